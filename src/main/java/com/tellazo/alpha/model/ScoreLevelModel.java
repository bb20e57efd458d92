/*
 * Groups a list of score bands with ids for a sales channel and a brand, an open flag as an int,
 * and int create and update times. Every field has a plain setter and getter, and the list is kept
 * and returned by reference.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class ScoreLevelModel {


    private int id;
    private int sale_channel_id;
    private int brand_id;
    /**
     * Null until setScore_levels is called. The bands are not sorted or checked for overlap here.
     */
    private List<ScoreLevelDataModel> score_levels;
    private int open;
    /**
     * Both times are stored as int. This is a different type from the Long and String times used
     * by the sales channel models.
     */
    private int create_time;
    private int update_time;

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setSale_channel_id(int sale_channel_id) {
        this.sale_channel_id = sale_channel_id;
    }

    public void setScore_levels(List<ScoreLevelDataModel> score_levels) {
        this.score_levels = score_levels;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getId() {
        return id;
    }

    public int getSale_channel_id() {
        return sale_channel_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public List<ScoreLevelDataModel> getScore_levels() {
        return score_levels;
    }

    public int getOpen() {
        return open;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

}
