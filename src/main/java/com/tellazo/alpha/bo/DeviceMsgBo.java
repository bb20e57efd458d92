/*
 * Device request with name, mac and hardware version, built by builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class DeviceMsgBo {
    private String device_name;
    private String mac;
    private String hardware_version;
}
