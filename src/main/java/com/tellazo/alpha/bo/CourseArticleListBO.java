/*
 * Paged article-list request for one course, category and course version, built by builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class CourseArticleListBO {
    private int page;
    private int page_size;
    private String course_id;
    private int category;
    private String course_version_id;
}
