package com.galvero.pen;

public class Const {
    public static final int PenOfflineModeOfflineOnly = 1;

    /**
     * INT_CONNECT_FAILURE_REASON values. NOT_IN_IDLE and DISCONNECTED_BUT_NOT_IN_IDLE are added to
     * the pen status, GATT_ERROR_CODE_START_OFFSET to the GATT status.
     */
    public static class PenConnectionFailureInfo {
        public static final int BLE_ADAPTER_NOT_ENABLE = 1;
        public static final int BLE_ADAPTER_NOT_FOUND = 2;
        public static final int BLE_ADAPTER_TYPE_UNKNOWN = 3;
        public static final int CONNECTED_MISMATCH = 4;
        public static final int TIMEOUT = 5;
        public static final int NOT_IN_IDLE = 100;
        public static final int DISCONNECTED_BUT_NOT_IN_IDLE = 200;
        public static final int GATT_ERROR_CODE_START_OFFSET = 1000;
    }
}
