/*
 * Builder-only unlock request: code, type and course_id strings plus int force.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class UnlockBO {
    private String code;
    private String type;
    private String course_id;
    private int force;
}
