/*
 * Singleton entry point of the pen SDK: getInstance builds it once, and the constructor registers
 * it with the shared BTLEAdt and passes dicSupportDevice to AFRawDevice.AFDoState. A BLE scan
 * callback matches advertised names against the prefixes in dicSupportDevice. Each match is stored
 * as a PenInfo in foundPens under its customName and handed to adt.findPen, and connect later
 * looks the pen up by that name. The remaining methods forward listeners, status queries,
 * offline-data requests and firmware-update requests to the same adapter.
 */
package com.galvero.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.galvero.pen.penmsg.IAFPenDotListener;
import com.galvero.pen.penmsg.IAFPenMsgListener;
import com.galvero.pen.penmsg.IAFPenOfflineDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK facade: scans for supported pens and drives the shared BTLEAdt.
 */
public class DPenCtrl implements IPenCtrl {
    private static DPenCtrl instance;
    /**
     * Supported pen models, keyed by the name prefix their advertised name starts with. The
     * protocol engine fills it.
     */
    public Map<String, AFPeripheralSetting> dicSupportDevice = new HashMap<>();
    private ArrayList<PaperSize> paperSizes = new ArrayList<>();
    private boolean bJitter;
    /**
     * Filled only by the scan callback, keyed by customName.
     */
    private final Map<String, PenInfo> foundPens = new HashMap<>();
    private final BTLEAdt adt = BTLEAdt.getInstance();
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getDevice().getName();
            // Falls back to the name in the advertisement record when the device reports none.
            if (name == null && result.getScanRecord() != null) {
                name = result.getScanRecord().getDeviceName();
            }
            if (name == null) {
                return;
            }
            // HashMap order: if two prefixes both match a name, which one is used is not fixed.
            for (String key : dicSupportDevice.keySet()) {
                // the serial after the prefix must have at least 2 characters
                if (name.startsWith(key) && name.length() >= key.length() + 2) {
                    String address = result.getDevice().getAddress();
                    List<Byte> advData = new ArrayList<>();
                    if (result.getScanRecord() != null) {
                        for (byte b : result.getScanRecord().getBytes()) {
                            advData.add(b);
                        }
                    }
                    // customName is the prefix, a dash and the colon-free address, so prefix "PEN"
                    // with "AA:BB:CC:00:11:22" gives "PEN-AABBCC001122".
                    PenInfo info = new PenInfo(address, name, key, key, advData, key + "-" + address.replace(":", ""));
                    info.rssi = result.getRssi();
                    // Repeated advertisements replace the entry, so rssi stays current.
                    foundPens.put(info.customName, info);
                    adt.findPen(info);
                    // Stops after the first matching prefix, so a device is reported once per scan
                    // result.
                    return;
                }
            }
        }
    };

    /**
     * Private, so only getInstance creates it; registering with the adapter comes first.
     */
    private DPenCtrl() {
        adt.setIPenCtrl(this);
        AFRawDevice.AFDoState(_Util.MACZERO, 0, dicSupportDevice);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized DPenCtrl getInstance() {
        if (instance == null) {
            instance = new DPenCtrl();
        }
        return instance;
    }

    public void setContext(Context context) {
        adt.setContext(context);
        // Also points _Util.rootFolder at the app's internal files directory.
        _Util.rootFolder = context.getFilesDir().getPath();
    }

    public void setListener(IAFPenMsgListener listener) {
        adt.setListener(listener);
    }

    public void setDotListener(IAFPenDotListener listener) {
        adt.setDotListener(listener);
    }

    public void setOffLineDataListener(IAFPenOfflineDataListener listener) {
        adt.setOffLineDataListener(listener);
    }

    public void setUpdaterListener(IAFPenReport report) {
        adt.mConnectWatchDogThreadHandler.setiIAFReport(report);
    }

    public void enableJitter(boolean enable) {
        bJitter = enable;
    }

    public void SetPaperSize(ArrayList<PaperSize> sizes) {
        paperSizes = sizes;
    }

    /**
     * Each supported pen found is reported as a PenMsg of type 5; connect it by its customName.
     */
    public void btStartForPeripheralsList(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or with Bluetooth off, it returns without scanning or reporting.
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        // The scanner is kept so btStopSearchPeripheralsList stops the same scan with the same
        // callback.
        scanner.startScan(scanCallback);
    }

    public void btStopSearchPeripheralsList() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * False when no pen of that name was found by a scan or the adapter refuses to connect.
     */
    public boolean connect(String customName) {
        // Only names recorded by a scan callback resolve; anything else returns false without
        // touching the adapter.
        PenInfo info = foundPens.get(customName);
        return info != null && adt.connect(info);
    }

    public int disconnect() {
        return adt.disconnect();
    }

    public int getPenStatus() {
        return adt.getPenStatus();
    }

    public String getConnectedDevice() {
        return adt.getConnectedDevice();
    }

    public void requestBatInfo() {
        adt.requestBatInfo();
    }

    public void requestFWVer() {
        adt.requestFWVer();
    }

    public String getFWVer() {
        return adt.getFWVer();
    }

    public int getOfflineAvailableCnt() {
        return adt.getOfflineAvailableCnt();
    }

    public int requestAllOfflineData() {
        return adt.requestAllOfflineData();
    }

    public void requestDeleteOfflineData() {
        adt.requestDeleteOfflineData();
    }

    public void requestSetWorkingModeOTA() {
        // Mode 6 switches the pen to OTA mode, and requestSetWorkingModeNormal passes 1.
        adt.requestWorkingMode(6);
    }

    public void requestSetWorkingModeNormal() {
        adt.requestWorkingMode(1);
    }

    public void requestOTAWriteStart() {
        adt.requestOTASize();
    }

    public void requestOTAUpgradeStart() {
        adt.requestUpdateFW();
    }

    public void sendOTAFile(byte[] file) {
        // Hands the firmware bytes to the adapter's data session; requestOTAUpgradeStart starts
        // the actual upgrade.
        adt.mBLEDataSession.loadFile(file);
    }
}
