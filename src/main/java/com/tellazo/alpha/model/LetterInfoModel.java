/*
 * Mutable holder for letter data whose fields are all public and each also has a setter and a
 * getter, so writing through a setter or straight to the field has the same effect. Setters store
 * values as given, with no checks. Compared with LetterDetailModel it adds only_show, keeps
 * video_progress as int, and has no next, pre, strokes_order or learn_status fields.
 */
package com.tellazo.alpha.model;

public class LetterInfoModel {

    /**
     * All fields are public, so the setters can be bypassed; any check later added to a setter
     * would not hold for code that writes a field directly.
     */
    public int id;
    public int course_article_id;
    public String spell;
    public int is_free;
    public String is_free_text;
    public int course_id;
    public String name;
    public String strokes_order_img;
    public String strokes_order_gif;
    public String radicals;
    public String structure;
    public int structure_type;
    public int category;
    public int num;
    public String video_url;
    public String video_poster;
    public String word_image_url;
    public int unlock_status;
    public String unlock_status_text;
    public int practice_status;
    public String practice_status_text;
    /**
     * int progress: filling it from LetterDetailModel's Double needs a null check before unboxing
     * and an explicit conversion that drops any fraction.
     */
    public int video_progress;
    public int learn_type;
    public int is_word;
    public int is_paint;
    public String background;
    /**
     * Among the letter models only this one has only_show; it stays 0 when never set.
     */
    public int only_show;
    /**
     * Stores the reference as given; passing null clears the background.
     */
    public void setBackground(String background) {
        this.background = background;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCourse_article_id(int course_article_id) {
        this.course_article_id = course_article_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setIs_free_text(String is_free_text) {
        this.is_free_text = is_free_text;
    }

    public void setIs_paint(int is_paint) {
        this.is_paint = is_paint;
    }

    public void setIs_word(int is_word) {
        this.is_word = is_word;
    }

    public void setLearn_type(int learn_type) {
        this.learn_type = learn_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOnly_show(int only_show) {
        this.only_show = only_show;
    }

    /**
     * Writes the page_layout field declared at the end of the class; it defaults to 0 like the
     * other ints.
     */
    public void setPage_layout(int page_layout) {
        this.page_layout = page_layout;
    }

    public void setPractice_status(int practice_status) {
        this.practice_status = practice_status;
    }

    public void setPractice_status_text(String practice_status_text) {
        this.practice_status_text = practice_status_text;
    }

    public void setRadicals(String radicals) {
        this.radicals = radicals;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setStrokes_order_gif(String strokes_order_gif) {
        this.strokes_order_gif = strokes_order_gif;
    }

    public void setStrokes_order_img(String strokes_order_img) {
        this.strokes_order_img = strokes_order_img;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setStructure_type(int structure_type) {
        this.structure_type = structure_type;
    }

    public void setUnlock_status(int unlock_status) {
        this.unlock_status = unlock_status;
    }

    public void setUnlock_status_text(String unlock_status_text) {
        this.unlock_status_text = unlock_status_text;
    }

    public void setVideo_poster(String video_poster) {
        this.video_poster = video_poster;
    }

    public void setVideo_progress(int video_progress) {
        this.video_progress = video_progress;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWord_image_url(String word_image_url) {
        this.word_image_url = word_image_url;
    }

    public int getId() {
        return id;
    }

    public int getCourse_article_id() {
        return course_article_id;
    }

    public String getSpell() {
        return spell;
    }

    public int getIs_free() {
        return is_free;
    }

    public String getIs_free_text() {
        return is_free_text;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getName() {
        return name;
    }

    public String getStrokes_order_img() {
        return strokes_order_img;
    }

    public String getStrokes_order_gif() {
        return strokes_order_gif;
    }

    public String getRadicals() {
        return radicals;
    }

    public String getStructure() {
        return structure;
    }

    public int getStructure_type() {
        return structure_type;
    }

    public int getCategory() {
        return category;
    }

    public int getNum() {
        return num;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_poster() {
        return video_poster;
    }

    public String getWord_image_url() {
        return word_image_url;
    }

    public int getUnlock_status() {
        return unlock_status;
    }

    public String getUnlock_status_text() {
        return unlock_status_text;
    }

    public int getPractice_status() {
        return practice_status;
    }

    public String getPractice_status_text() {
        return practice_status_text;
    }

    public int getVideo_progress() {
        return video_progress;
    }

    public int getLearn_type() {
        return learn_type;
    }

    public int getIs_word() {
        return is_word;
    }

    public String getBackground() {
        return background;
    }

    public int getOnly_show() {
        return only_show;
    }

    public int getPage_layout() {
        return page_layout;
    }

    public int getIs_paint(){
        return this.is_paint;
    }

    /**
     * Declared after the methods, which Java allows; the setter and getter above refer to it
     * normally.
     */
    public int page_layout;

}
