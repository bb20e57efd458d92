/*
 * Getter-only holder of one content string; nothing in the class assigns it.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class AgreementModel {
    private String content;
}
