/*
 * Version-check request built with Lombok's builder; Gson serializes the fields by name.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class AppCheckVersionBO {
    private String version;
    private String terminal_type;
    private int channel_id;
}
