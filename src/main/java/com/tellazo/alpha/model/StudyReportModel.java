/*
 * Serializable report data read through Lombok getters: integer counts and an average score, a
 * list of items needing practice, and scoring dimensions that each hold a score, a full score, a
 * description and child scores. Only getters exist, so every field keeps its default unless
 * something sets it by reflection.
 */
package com.tellazo.alpha.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class StudyReportModel implements Serializable {
    private int practice_num;
    private int avg_score;
    private int word_num;
    private int star_num;
    private int trophy_num;
    private List<NeedPractice> need_practice;
    private List<Dimension> dimension;

    @Getter
    public static class NeedPractice implements Serializable {
        private String word;
        private String spell;
        private int letter_id;
        private int category;
    }

    @Getter
    public static class Dimension implements Serializable {
        private String item;
        private String name;
        /**
         * Boxed, so a score can be null, while full_score is a primitive int that defaults to 0.
         */
        private Double score;
        private int full_score;
        private String describe;
        private List<DimensionItem> item_child;
    }

    @Getter
    public static class DimensionItem implements Serializable {
        private String name;
        private Double score;
        private int full_score;
    }
}
