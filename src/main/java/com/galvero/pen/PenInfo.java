package com.galvero.pen;

import java.util.List;

/**
 * A pen found by the scan. name is keyForSetting followed by the pen's serial; customName is the
 * id the app shows and stores, "key-serial".
 */
public class PenInfo {
    public String address;
    public String name;
    public String namePrefix;
    public String keyForSetting;
    public List<Byte> advData;
    public String customName;
    public int rssi;
    /**
     * 2 = write with response, 1 = write without response.
     */
    public int writeType;

    public PenInfo(String address, String name, String namePrefix, String keyForSetting, List<Byte> advData,
                   String customName) {
        this.address = address;
        this.name = name;
        this.namePrefix = namePrefix;
        this.keyForSetting = keyForSetting;
        this.advData = advData;
        this.customName = customName;
    }
}
