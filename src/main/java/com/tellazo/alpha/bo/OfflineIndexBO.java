/*
 * Builder-only holder of one channel string, with no getters declared.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class OfflineIndexBO {
    private String channel;
}
