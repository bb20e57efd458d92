/*
 * Describes one score band: a label, a minimum and a maximum integer score, and a level string.
 * The fields are public and also have setters and getters, so they can be changed directly without
 * going through the setters.
 */
package com.tellazo.alpha.model;

public class ScoreLevelDataModel {

    public String label;
    /**
     * Nothing in the class checks that min_score is not above max_score, or whether either bound
     * is inclusive.
     */
    public int min_score;
    public int max_score;
    public String score_level;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMax_score(int max_score) {
        this.max_score = max_score;
    }

    public void setMin_score(int min_score) {
        this.min_score = min_score;
    }

    public void setScore_level(String score_level) {
        this.score_level = score_level;
    }

    public String getLabel() {
        return label;
    }

    public int getMin_score() {
        return min_score;
    }

    public int getMax_score() {
        return max_score;
    }

    public String getScore_level() {
        return score_level;
    }



}
