/*
 * Wraps a single platform TextToSpeech engine behind a lazily created singleton. The engine starts
 * asynchronously, so text2Video keeps the latest text in pending until the init callback marks the
 * engine ready and replays that text. Each spoken text gets the next value of the utterance
 * counter as its id, and stopPlay also bumps that counter, so onBegin and onEnd drop progress
 * callbacks for any older id. File synthesis uses the output path as its id and keeps the caller's
 * emitter in fileEmitters until the engine reports done or error.
 */
package com.tellazo.alpha.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.iflytek.cloud.SpeechError;
import io.reactivex.rxjava3.core.ObservableEmitter;
import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.lister.KdxfPlayListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Speaks prompts through Android's TextToSpeech (in place of the iFlytek TTS SDK). One utterance at a time:
 * a new text interrupts the one being spoken. Listener calls arrive on the main thread.
 */
public class KDXFUtils {
    private static KDXFUtils kdxfUtils;
    /**
     * Engine callbacks arrive on an engine thread; posting them through this main-looper handler
     * keeps the state they touch, and the listener calls, on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    private boolean ready, play;
    private String text, pending;
    private int utterance;
    private KdxfPlayListener kdxfPlayListener;
    /**
     * Keyed by output file path, which is also the utterance id given to synthesizeToFile; access
     * is synchronized on the map because onDone and onError run off the main thread.
     */
    private final Map<String, ObservableEmitter<String>> fileEmitters = new HashMap<>();
    private int fileSeq;

    public static synchronized KDXFUtils getKdxfUtils() {
        if (kdxfUtils == null) kdxfUtils = new KDXFUtils();
        return kdxfUtils;
    }

    private KDXFUtils() {
        // The language is set only after a successful init, and only then is a text queued before
        // that point spoken. Several texts sent before init leave just the last one in pending.
        tts = new TextToSpeech(MyApp.getInstance(), status -> handler.post(() -> {
            ready = status == TextToSpeech.SUCCESS;
            if (!ready) return;
            tts.setLanguage(Locale.CHINESE);
            if (pending != null) text2Video(pending);
        }));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                handler.post(() -> onBegin(id));
            }

            @Override
            public void onDone(String id) {
                ObservableEmitter<String> emitter;
                synchronized (fileEmitters) {
                    emitter = fileEmitters.remove(id);
                }
                // Emitters are signalled directly on the engine's callback thread, not posted. For
                // a file id, the posted onEnd below never matches the numeric utterance id and
                // does nothing.
                if (emitter != null) {
                    emitter.onNext(Uri.fromFile(new File(id)).toString());
                    emitter.onComplete();
                }
                handler.post(() -> onEnd(id, null));
            }

            @Override
            public void onError(String id) {
                ObservableEmitter<String> emitter;
                synchronized (fileEmitters) {
                    emitter = fileEmitters.remove(id);
                }
                if (emitter != null) emitter.onError(new SpeechError("speech failed"));
                handler.post(() -> onEnd(id, new SpeechError("speech failed")));
            }
        });
    }

    public void setKdxfPlayListener(KdxfPlayListener kdxfPlayListener) {
        this.kdxfPlayListener = kdxfPlayListener;
    }

    public boolean isPlay() {
        return play;
    }

    public void text2Video(String text) {
        // play turns true even while the engine is still starting, so isPlay reports a queued text
        // as playing.
        play = true;
        if (!ready) {
            pending = text;
            return;
        }
        pending = null;
        this.text = text;
        // QUEUE_FLUSH drops whatever is being spoken. Pre-incrementing gives each call a new id,
        // e.g. 3 becomes "4", so late callbacks for "3" are ignored.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(++utterance));
    }

    public void text2Video(String text, int type) {
        text2Video(text);
    }

    /** Speaks the text into a wave file and emits its uri. */
    public void text2UriVideo(String text, ObservableEmitter<String> emitter) {
        // The same text always gives the same name. If a request with that name is still waiting,
        // a counter suffix is added, e.g. tts_<hash>_1.wav, so two emitters never share a key.
        String file = new File(MyApp.getInstance().getCacheDir(), "tts_" + text.hashCode() + ".wav").getPath();
        synchronized (fileEmitters) {
            if (fileEmitters.containsKey(file))
                file = new File(MyApp.getInstance().getCacheDir(), "tts_" + text.hashCode() + "_" + (++fileSeq) + ".wav").getPath();
            fileEmitters.put(file, emitter);
        }
        // If the engine refuses the job, the map entry is removed before the emitter fails, so no
        // later callback can reach that emitter.
        if (tts.synthesizeToFile(text, null, new File(file), file) != TextToSpeech.SUCCESS) {
            synchronized (fileEmitters) {
                fileEmitters.remove(file);
            }
            emitter.onError(new SpeechError("speech failed"));
        }
    }

    public void stopPlay() {
        play = false;
        pending = null;
        // Bumping the id without speaking makes callbacks of the stopped utterance mismatch, so no
        // completion is reported for it.
        utterance++;
        tts.stop();
    }

    /**
     * Only the current utterance reaches the listener: start() comes first, then the spoken text
     * through whichever sub-interface the listener implements.
     */
    private void onBegin(String id) {
        KdxfPlayListener l = kdxfPlayListener;
        if (!id.equals(String.valueOf(utterance)) || l == null) return;
        l.start();
        if (l instanceof OnKdxfPlayListener) ((OnKdxfPlayListener) l).onTextChanage(text);
        if (l instanceof KDXFPlayListener) ((KDXFPlayListener) l).onSpeakBegin(text);
    }

    private void onEnd(String id, SpeechError error) {
        // Stale ids return before play is cleared, so stopping and then speaking again keeps play
        // true for the new text. A KDXFPlayListener receives the error; any other listener gets
        // onComp() without it.
        if (!id.equals(String.valueOf(utterance))) return;
        play = false;
        KdxfPlayListener l = kdxfPlayListener;
        if (l instanceof KDXFPlayListener) ((KDXFPlayListener) l).onCompleted(error);
        else if (l != null) l.onComp();
    }

    /** Finish and spoken-text events. */
    public interface OnKdxfPlayListener extends KdxfPlayListener {
        /**
         * Reached through the default onComp once an utterance ends, whether or not it failed.
         */
        void onPlayFinish();

        void onTextChanage(String text);

        @Override
        default void onComp() {
            onPlayFinish();
        }
    }

    /** Speak-begin and completion (with the error, or null) events. */
    public interface KDXFPlayListener extends KdxfPlayListener {
        void onSpeakBegin(String text);

        void onCompleted(SpeechError error);

        @Override
        default void onComp() {
            // Lets code that calls onComp() reach onCompleted with no error; onEnd itself calls
            // onCompleted directly, passing the error.
            onCompleted(null);
        }
    }
}
