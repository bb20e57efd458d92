package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

/**
 * Live dots and grip-style changes, delivered on the main thread.
 */
public interface IAFPenDotListener {
    void onReceiveDot(AFDot dot);

    void onReceiveGripStyle(PenGripStyle style);
}
