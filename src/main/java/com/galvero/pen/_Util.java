package com.galvero.pen;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class _Util {
    /**
     * Device handles passed to the protocol engine; one pen at a time.
     */
    public static final String MACZERO = "00:00:00:00:00:00";
    public static final String MAC_ZERO = MACZERO;
    /**
     * Command that resumes the pen's storage; set by an engine that supports disabling storage.
     */
    public static String HexStringCmdResumeStorage;
    /**
     * Average notification gap (ms) above which a higher connection priority is requested.
     */
    public static int curConnectionInterval = 15;
    public static int CONNECTION_INTERVAL_THRESHOLD_OFFLINE = 10;
    public static long lstDisTimestamp;
    /**
     * Folder under which each pen keeps its "_ono" and "sections" files; set from the context.
     */
    public static String rootFolder;
    public static String penVarFolder;
    public static FileWriter logOrigPktFileWriter;
    public static FileWriter logOrigDotFileWriter;
    public static FileWriter logDotPktFileWriter;

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static String bytesToHexSpace(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

    public static byte[] hexStringToByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static boolean isCharacterisiticNotifiable(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public static boolean isCharacteristicWriteWithResponse(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

    public static boolean isCharacteristicWriteWithoutResponse(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    public static String findPenVarFolder(String customName) {
        return new File(rootFolder, "pen_" + customName).getPath();
    }

    /**
     * The pen's id: the part of customName after the "-".
     */
    public static String findPenId(String customName) {
        return customName.substring(customName.indexOf('-') + 1);
    }

    public static void createPenVarFolder(String customName) {
        penVarFolder = findPenVarFolder(customName);
        new File(penVarFolder).mkdirs();
    }

    public static BufferedOutputStream createFileToExternal(Context context, String fileName) throws IOException {
        return new BufferedOutputStream(new FileOutputStream(new File(context.getExternalFilesDir(""), fileName)));
    }
}
