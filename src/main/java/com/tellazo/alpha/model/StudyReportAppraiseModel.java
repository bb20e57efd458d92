/*
 * Holds one nested Comments object carrying good and bad texts, each with its own title string,
 * all read through Lombok getters.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class StudyReportAppraiseModel {
    private Comments comments;

    @Getter
    public static class Comments {
        private String good;
        private String good_title;
        private String bad;
        private String bad_title;
    }
}
