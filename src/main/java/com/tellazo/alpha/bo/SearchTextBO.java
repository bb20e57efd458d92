/*
 * Builder-only search holder: keyword, int category and course_version_id string.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class SearchTextBO {
    private String keyword;
    private int category;
    private String course_version_id;
}
