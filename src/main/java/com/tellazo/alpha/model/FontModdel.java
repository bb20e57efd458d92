/*
 * Mutable holder for one record, with a setter and a getter for each of its twenty-one private
 * fields and no other logic. Setters store the argument as given, with no range or null checks, so
 * score, status, the flags and the time fields carry whatever the caller passes. Nothing ties
 * fields together: setting create_time does not change create_time_text, and setting category does
 * not change category_text, so callers must keep each value and its text consistent themselves.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class FontModdel {

    private int id;
    private int letter_id;
    private int channel;
    private int status;
    private int category;
    private int page_id;
    private String uid;
    /**
     * create_time, write_time_len and submit_time are long, so values beyond the int range fit;
     * this class fixes no unit for them.
     */
    private long create_time;
    private String create_time_text;
    private String category_text;
    private int page_type;
    private long write_time_len;
    private int score;
    private int score_status;
    private long submit_time;
    private String word;
    private int log_id;
    private String word_image_url;
    private int is_review;
    private int is_paint;
    /**
     * Raw List, so the element type is not checked: any objects can be stored, and readers must
     * cast each element they take out.
     */
    private List origin_word_point;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategory_text(String category_text) {
        this.category_text = category_text;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_paint(int is_paint) {
        this.is_paint = is_paint;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public void setLetter_id(int letter_id) {
        this.letter_id = letter_id;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * show through the getter; a null argument is stored as null.
     */
    public void setOrigin_word_point(List origin_word_point) {
        this.origin_word_point = origin_word_point;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScore_status(int score_status) {
        this.score_status = score_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWord_image_url(String word_image_url) {
        this.word_image_url = word_image_url;
    }

    public void setWrite_time_len(long write_time_len) {
        this.write_time_len = write_time_len;
    }

    public int getId() {
        return id;
    }

    public int getLog_id() {
        return log_id;
    }

    public String getWord() {
        return word;
    }

    public int getChannel() {
        return channel;
    }

    public int getPage_id() {
        return page_id;
    }

    public int getPage_type() {
        return page_type;
    }

    public String getUid() {
        return uid;
    }

    public int getLetter_id() {
        return letter_id;
    }

    public int getStatus() {
        return status;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getWrite_time_len() {
        return write_time_len;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public int getScore() {
        return score;
    }

    public int getScore_status() {
        return score_status;
    }

    public int getCategory() {
        return category;
    }

    public String getCategory_text() {
        return category_text;
    }

    public String getWord_image_url() {
        return word_image_url;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * model's data, and the result is null when nothing was set.
     */
    public List getOrigin_word_point() {
        return origin_word_point;
    }

    public int getIs_review() {
        return is_review;
    }

    public int getIs_paint() {
        return is_paint;
    }
}
