/*
 * Contract between a connected pen session and a protocol engine. The engine queries connection
 * state and sends AFWriterPackage bytes through write. It reports each decoded dot, message,
 * offline batch, flash and firmware detail, OTA page result and pass-through packet result back
 * through the on... callbacks.
 */
package com.galvero.pen;

import com.galvero.pen.penmsg.PenMsg;
import com.galvero.structure.AFDot;

/**
 * The session a protocol engine reports to: what it decoded from the pen, and the link it writes
 * to.
 */
interface IConnectedThread {
    PenInfo getConnected();

    boolean getIsEstablished();

    String getMacAddress();

    boolean getAllowOffline();

    int getPenStatus();

    boolean isReqUsedAmount();

    void write(AFWriterPackage writerPackage);

    void unbind();

    void unbind(boolean regularDisconnect);

    void onCreateDot(AFDot dot);

    void onCreateMsg(PenMsg msg);

    void onCreateOfflineData(OfflineReportData offlineReportData);

    void onGetOfflineDotsCnt();

    void onGetTotalSpace(int totalFlashSize);

    void onGetFWVer();

    void onAuthorized();

    void onAfterEnNotifyEnd();

    void onStartUpdateFW(boolean bStart);

    void onUpdateFWProgress(byte currentProgress);

    void onOTASizeReceived(int size);

    void onOTAWriteUpdate(short pageId, boolean result, int errCode);

    void onPktThrough(short pktid, boolean result, int reason);
}
