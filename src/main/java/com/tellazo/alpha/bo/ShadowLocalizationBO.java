/*
 * Builder-only holder of channel, device_type and version strings, no getters declared.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class ShadowLocalizationBO {
    private String channel;
    private String device_type;
    private String version;
}
