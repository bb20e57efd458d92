/*
 * Builder-made Bluetooth entry: public int type plus name, address and Rrsi strings with getters.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class PaintBluetoothBO {
    public int type;
    private String blueToothName;
    private String bluetoothAddress;
    private String bluetoothRrsi;
}
