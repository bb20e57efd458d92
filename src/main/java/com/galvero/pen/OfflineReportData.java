package com.galvero.pen;

import com.galvero.structure.AFDot;

import org.json.JSONObject;

import java.util.List;

/**
 * One batch of offline dots; info holds readCnt, readedCnt and totalCnt.
 */
public class OfflineReportData {
    public List<AFDot> dots;
    public JSONObject info;

    public OfflineReportData(List<AFDot> dots, JSONObject info) {
        this.dots = dots;
        this.info = info;
    }
}
