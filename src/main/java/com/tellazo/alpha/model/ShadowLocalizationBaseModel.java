/*
 * Getter-only holder of a version number, a url and an md5 string.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class ShadowLocalizationBaseModel {
    private int version;
    private String url;
    private String md5;
}
