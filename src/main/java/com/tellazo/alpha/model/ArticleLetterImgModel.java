/*
 * Getter-only holder of one url string; no setter or constructor.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class ArticleLetterImgModel {
    private String url;
}
