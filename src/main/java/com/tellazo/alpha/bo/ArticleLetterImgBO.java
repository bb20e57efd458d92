/*
 * Builder-made request holding a single name, serialized by field name.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class ArticleLetterImgBO {
    private String name;
}
