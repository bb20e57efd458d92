/*
 * Builder-only holder of one voice string, with no getters declared.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class TextChangeVoiceBO {
    private String voice;
}
