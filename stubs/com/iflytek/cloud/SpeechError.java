// Stands in for iFlytek MSC's SpeechError (SDK not served); KDXFUtils speaks through Android's TextToSpeech.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
