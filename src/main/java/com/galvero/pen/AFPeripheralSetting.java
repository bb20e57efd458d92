package com.galvero.pen;

import java.util.ArrayList;
import java.util.List;

/**
 * GATT characteristics of one pen model: parallel lists of lower-case UUID strings, the notify
 * (read) one and the write one of each pair at the same index.
 */
public class AFPeripheralSetting {
    public List<String> readCharacteristic = new ArrayList<>();
    public List<String> writeCharacteristic = new ArrayList<>();
}
