/*
 * Callback that receives each PenMsg passed on by the pen SDK.
 */
package com.galvero.pen.penmsg;

public interface IAFPenMsgListener {
    void onReceiveMessage(PenMsg msg);
}
