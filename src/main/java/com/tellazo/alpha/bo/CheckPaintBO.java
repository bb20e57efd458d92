/*
 * Device request by mac and name; boxed lat and lon stay null, and Gson omits them when unset.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class CheckPaintBO {
    private String mac;
    private String name;
    private Double lat;
    private Double lon;
    private int sale_channel_id;
}
