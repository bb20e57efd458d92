package com.tellazo.alpha.paint;

import android.text.TextUtils;

import com.galvero.structure.AFDot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellazo.alpha.bo.LocalConnectRecordBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.imp.PaintImp;
import com.tellazo.alpha.paint.paint1.Paint1;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the pen implementation, the pen state flags shared by the screens, the queue of dots
 * waiting for a page to open, and the saved connect records.
 */
public class PaintManager {
    private static PaintManager paintManager;
    private Paint1 paint1;
    /**
     * Dots kept while the save-write state is on, until a writing page takes them.
     */
    public Queue<AFDot> mDotQueueForBroadcast = new ConcurrentLinkedQueue<>();
    private boolean saveWirtState = true;
    private boolean autoQueryBat;
    private boolean delectOffline;
    private boolean loadOffline;
    private boolean connectIng;

    public static synchronized PaintManager getPaintManager() {
        if (paintManager == null) {
            paintManager = new PaintManager();
        }
        return paintManager;
    }

    /**
     * Type 2 is the Bluetooth pen (Paint1), the only kind there is.
     */
    public PaintImp getPaint(int type) {
        if (paint1 == null) {
            paint1 = new Paint1();
        }
        return paint1;
    }

    public Queue<AFDot> getmDotQueueForBroadcast() {
        return mDotQueueForBroadcast;
    }

    public void addAfDot(AFDot dot) {
        mDotQueueForBroadcast.offer(dot);
    }

    public boolean getisSaveWirtState() {
        return saveWirtState;
    }

    public void changeSaveWirtSate(boolean state) {
        saveWirtState = state;
    }

    public boolean isAutoQueryBat() {
        return autoQueryBat;
    }

    public void setAutoQueryBat(boolean autoQueryBat) {
        this.autoQueryBat = autoQueryBat;
    }

    public boolean isDelectOffline() {
        return delectOffline;
    }

    public void setDelectOffline(boolean delectOffline) {
        this.delectOffline = delectOffline;
    }

    public void setLoadOffline(boolean loadOffline) {
        this.loadOffline = loadOffline;
    }

    public boolean isConnectIng() {
        return connectIng;
    }

    public void setConnectIngState(boolean connectIng) {
        this.connectIng = connectIng;
    }

    /**
     * The pens connected before, read from storage: a new list on every call.
     */
    public List<LocalConnectRecordBO> getPaintRecord() {
        String json = MMKVManager.getConnectRecord();
        List<LocalConnectRecordBO> list = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<List<LocalConnectRecordBO>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Replaces the record of the same pen (orgOnlyId), or adds it.
     */
    public void savePaintRecord(LocalConnectRecordBO record) {
        List<LocalConnectRecordBO> list = getPaintRecord();
        list.removeIf(item -> TextUtils.equals(item.getOrgOnlyId(), record.getOrgOnlyId()));
        list.add(record);
        MMKVManager.changeConnectRecord(new Gson().toJson(list));
    }

    /**
     * The firmware part of the pen's version, "fw_ble" -> "fw".
     */
    public String convertFWVer(String fwVer) {
        return fwVer.split("_")[0];
    }
}
