package com.tellazo.alpha.toycloud;

import android.content.Context;

import com.galvero.structure.AFDot;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;

/**
 * Handwriting recognition of the raw pen dots of one writing area. The recognition engine is not part of
 * this build: start() consumes the dots and leaves no result (getToyResult() is null, as for "nothing
 * recognised").
 */
public class ToyCloudTools {
    private static ToyCloudTools toyCloudTools;
    /** Dots handed in for the next recognition. */
    @Getter
    private final List<AFDot> orgDotList = new ArrayList<>();
    /** Every raw dot since the last errorClear. */
    private final List<AFDot> mOrgDotList = new ArrayList<>();
    private final TCData mTCData = new TCData();
    @Getter
    private boolean authState;
    @Getter
    private String toyResult;

    public static synchronized ToyCloudTools getToyCloudTools() {
        if (toyCloudTools == null) toyCloudTools = new ToyCloudTools();
        return toyCloudTools;
    }

    public List<AFDot> getmOrgDotList() {
        return mOrgDotList;
    }

    public TCData getmTCData() {
        return mTCData;
    }

    /** No engine here to authorise, so authState stays false. */
    public void initToyCloud(Context context) {
    }

    public void start() {
        toyResult = null;
        orgDotList.clear();
    }

    public void errorClear() {
        orgDotList.clear();
        mOrgDotList.clear();
        toyResult = null;
    }

    @Getter
    public static class TCData {
        private final WriteArea writeArea = new WriteArea();
    }

    @Data
    public static class WriteArea {
        private int left, top, right, bottom;
    }
}
