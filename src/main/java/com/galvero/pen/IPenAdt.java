/*
 * Operations a pen transport offers its controller: connecting by PenInfo, state and identity
 * queries, listener registration, and requests to the pen for battery, firmware, standby and
 * power-down times, pen-grip notifications, RSSI, offline data and firmware update. DPenCtrl
 * registers itself through setIPenCtrl and forwards several of its public calls to same-named
 * methods here.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.pen.penmsg.IAFPenBLEDataListener;
import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import org.json.JSONObject;

/**
 * A pen transport (BTLEAdt for Bluetooth LE).
 */
interface IPenAdt {
    /**
     * Returns an int result; the overload below also takes a timeout.
     */
    int connectToDevice(PenInfo penInfo);

    int connectToDevice(PenInfo penInfo, int timeout);

    /**
     * Boolean form; DPenCtrl.connect returns its result directly.
     */
    boolean connect(PenInfo penInfo);

    int disconnect();

    void findPen(PenInfo info);

    /**
     * Declares ProtocolNotSupportedException, so callers must catch or propagate it.
     */
    String getConnectDeviceName() throws ProtocolNotSupportedException;

    String getConnectedDevice();

    String getConnectingDevice();

    String getPenAddress();

    String getPenBtName();

    int getPenStatus();

    int getProtocolVersion();

    boolean isConnected();

    String getFWVer();

    Context getContext();

    void setContext(Context context);

    IAFPenDotListener getDotListener();

    void setDotListener(IAFPenDotListener dotListener);

    IAFPenMsgListener getListener();

    void setListener(IAFPenMsgListener listener);

    IAFPenOfflineDataListener getOffLineDataListener();

    void setOffLineDataListener(IAFPenOfflineDataListener offlineDataListener);

    IAFPenBLEDataListener getBLEDataListener();

    void setBLEDataListener(IAFPenBLEDataListener listener);

    void setIPenCtrl(IPenCtrl iPenCtrl);

    long GetFlashCapacity();

    void GetFlashUsedAmount();

    int getOfflineAvailableCnt();

    int requestAllOfflineData();

    void requestDeleteOfflineData();

    void requestOfflineDataInfo();

    /**
     * Asks for part of the offline data, starting at offset and spanning length.
     */
    boolean requestOfflineDataWithRange(int offset, long length);

    void requestOfflineSectionInfoAsync(String deviceName);

    void setOfflineSectionInfoAsync(String deviceName, JSONObject sectionInfo);

    void requestMemoryInfo();

    void requestBLEVer();

    void requestBatInfo();

    void requestEnablePenGripNotify(boolean enable);

    void requestFWVer();

    void requestGetPenGripNotifySetting();

    void requestGetStandbyTime();

    void requestSetPowerDown_StandbyTime(int powerdowntime, int standbytime);

    void requestSetPowerdownTime(int min_powerdown);

    void requestSetStandbyTime(int sec_standby);

    void requestRssi();

    void requestOTASize();

    void requestUpdateFW();

    /**
     * Sends arbitrary bytes under a packet id; IConnectedThread.onPktThrough reports the outcome
     * for that id.
     */
    void requestPktThrough(short pktthrought_pktid, byte[] pktthrought_data);
}
