package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

import org.json.JSONObject;

import java.util.List;

/**
 * One batch of offline dots. info holds readCnt (dots in this batch), readedCnt and totalCnt.
 */
public interface IAFPenOfflineDataListener {
    void offlineDataDidReceivePenData(List<AFDot> dots, JSONObject info);
}
