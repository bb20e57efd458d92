/*
 * Mutable holder for one offline record, with a setter and a getter for each private field and a
 * nested DATADetailModel for further detail. Setters store values as given, with no checks. Time
 * values here are strings (create_time, format_date, format_time), unlike the long create_time in
 * FontModdel, so any parsing or ordering is left to the caller.
 */
package com.tellazo.alpha.model;

public class OfflineDataModel {

    private String word;
    private String word_image_url;
    private int page_type;
    private int page_id;
    private int question_id;
    /**
     * Strings compare character by character, so sorting on create_time matches time order only
     * when every value uses the same fixed-width format.
     */
    private String create_time;
    private String format_date;
    private int matts_index;
    private int category;
    private int practice_index;
    private String format_time;
    /**
     * DATADetailModel has its own course_name; the two are separate fields and nothing keeps them
     * in step.
     */
    private String course_name;
    private String template;
    private int poetry;
    /**
     * DATADetailModel has no setters, so its contents cannot be changed through this class;
     * setDetail only swaps the reference. It can be null, so callers of getDetail must check
     * before reading it.
     */
    private DATADetailModel detail;
    private int score_code;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDetail(DATADetailModel detail) {
        this.detail = detail;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    public void setMatts_index(int matts_index) {
        this.matts_index = matts_index;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public void setPoetry(int poetry) {
        this.poetry = poetry;
    }

    public void setPractice_index(int practice_index) {
        this.practice_index = practice_index;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setScore_code(int score_code) {
        this.score_code = score_code;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWord_image_url(String word_image_url) {
        this.word_image_url = word_image_url;
    }

    public String getWord() {
        return word;
    }

    public String getWord_image_url() {
        return word_image_url;
    }

    public int getPage_type() {
        return page_type;
    }

    public int getPage_id() {
        return page_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public int getMatts_index() {
        return matts_index;
    }

    public int getCategory() {
        return category;
    }

    public int getPractice_index() {
        return practice_index;
    }

    public DATADetailModel getDetail() {
        return detail;
    }

    public int getScore_code() {
        return score_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFormat_date() {
        return format_date;
    }

    public String getFormat_time() {
        return format_time;
    }

    public int getPoetry() {
        return poetry;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getTemplate() {
        return template;
    }
}
