/*
 * Holds one writing record. Summary scores and flags sit on AreaPointModel, page details in the
 * nested AreaPointDataModel, and each area's content and result in AreaDataItemModel. Single pen
 * samples are WordPointDataItem objects, which DrawPlaybackRunnable casts and converts into AFDot
 * for replay. Every class here only stores and returns values, and getters return the stored
 * reference, so lists such as area_data and writList are shared with the caller. The one computed
 * value is WordPointDataItem.getTime, which parses the string time field and falls back to 0.
 */
package com.tellazo.alpha.model;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.bo.SquareAdapterBO;

import java.util.List;

/**
 * Unset int fields read as 0, while unset Double and String fields read as null. So getAvg_score
 * can return null where getStar_num returns 0.
 */
public class AreaPointModel {

    public String summary;
    public int log_id;
    public int status;
    public int channel;
    public int is_word;
    public int star_num;
    public int trophy_num;
    public Double avg_score;
    public int only_show;
    public String audio_url;
    public String background;
    public int have_not_score;
    public int dl;
    public int ql;
    public int type;
    public int letter_id;
    public int sl;
    public int tl;
    /**
     * write_duration, page_layout and strokeOrderVideoUrl are private and reachable only through
     * their setter and getter. The other fields can also be assigned directly.
     */
    private String write_duration;
    public int category;
    public String voice;
    private int page_layout;
    private String strokeOrderVideoUrl;
    /**
     * Nested page data, null until setData is called or the field is assigned.
     */
    public AreaPointDataModel data;

    /**
     * The setters only assign; none of them checks or adjusts its argument.
     */
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setAvg_score(Double avg_score) {
        this.avg_score = avg_score;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setData(AreaPointDataModel data) {
        this.data = data;
    }

    public void setDl(int dl) {
        this.dl = dl;
    }


    public void setHave_not_score(int have_not_score) {
        this.have_not_score = have_not_score;
    }

    public void setIs_word(int is_word) {
        this.is_word = is_word;
    }

    public void setLetter_id(int letter_id) {
        this.letter_id = letter_id;
    }


    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public void setOnly_show(int only_show) {
        this.only_show = only_show;
    }

    public void setPage_layout(int page_layout) {
        this.page_layout = page_layout;
    }

    public void setQl(int ql) {
        this.ql = ql;
    }

    public void setSl(int sl) {
        this.sl = sl;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrokeOrderVideoUrl(String strokeOrderVideoUrl) {
        this.strokeOrderVideoUrl = strokeOrderVideoUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTl(int tl) {
        this.tl = tl;
    }

    public void setTrophy_num(int trophy_num) {
        this.trophy_num = trophy_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setWrite_duration(String write_duration) {
        this.write_duration = write_duration;
    }

    public int getType() {
        return type;
    }

    public int getStar_num() {
        return star_num;
    }

    public int getLetter_id() {
        return letter_id;
    }

    public int getCategory() {
        return category;
    }

    public String getVoice() {
        return voice;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getSummary() {
        return summary;
    }

    public int getTrophy_num() {
        return trophy_num;
    }

    public Double getAvg_score() {
        return avg_score;
    }

    public int getStatus() {
        return status;
    }

    public int getLog_id() {
        return log_id;
    }

    public int getChannel() {
        return channel;
    }

    public String getBackground() {
        return background;
    }

    public int getHave_not_score() {
        return have_not_score;
    }

    public int getIs_word() {
        return is_word;
    }

    public int getOnly_show() {
        return only_show;
    }

    public int getQl() {
        return ql;
    }

    public int getDl() {
        return dl;
    }

    public int getSl() {
        return sl;
    }

    public int getTl() {
        return tl;
    }

    public String getWrite_duration() {
        return write_duration;
    }

    public int getPage_layout() {
        return page_layout;
    }

    public String getStrokeOrderVideoUrl() {
        return strokeOrderVideoUrl;
    }

    public AreaPointDataModel getData() {
        return data;
    }

    /**
     * One pen sample. x and y are boxed Doubles, so a missing coordinate is null rather than 0;
     * replay converts them with the user top offsets through DrawBusinessUtils. Only islast, x and
     * y have setters, but every field is public and can be written directly.
     */
    public static class WordPointDataItem {
        public int id;
        public int page_id;
        public int islast;
        public Double x;
        public Double y;
        public int type;
        public int pr;
        public int press;
        public int book_width;
        public int book_height;
        public int paper_type;
        /**
         * Kept as the text it arrived in; getTime converts it on every call.
         */
        public String time;

        public int getId() {
            return id;
        }

        public void setIslast(int islast) {
            this.islast = islast;
        }

        public int getIslast() {
            return islast;
        }

        public int getPage_id() {
            return page_id;
        }

        public void setX(Double x) {
            this.x = x;
        }

        public Double getX() {
            return x;
        }

        public void setY(Double y) {
            this.y = y;
        }

        public Double getY() {
            return y;
        }

        public int getType() {
            return type;
        }

        public int getPr() {
            return pr;
        }

        public int getPress() {
            return press;
        }

        public int getBook_width() {
            return book_width;
        }

        public int getBook_height() {
            return book_height;
        }

        public int getPaper_type() {
            return paper_type;
        }

        /**
         * Parses time with Long.valueOf on every call, without caching. A null, empty or
         * non-integer string throws NumberFormatException, which is caught, so the result is 0.
         * For example, "1500" gives 1500, while "15.0", "abc" and a number beyond the long range
         * all give 0. Callers cannot tell a missing or bad time from a real 0.
         */
        public long getTime() {
            try {
                return Long.valueOf(time);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Page-level data. Its corner values top_x, top_y, bottom_x and bottom_y are ints, while the
     * same names in AreaDataItemModel are Doubles, so values moved between the two need a
     * conversion.
     */
    public static class AreaPointDataModel {

        public int page_type;
        public int page_id;
        public String page_number;
        public int top_x;
        public int top_y;
        public int bottom_x;
        public int bottom_y;
        public String yq_id;
        /**
         * old_submit_msg and old_not_score are private and have getters but no setters in this
         * class.
         */
        private String old_submit_msg;
        public int question_id;
        public int child_question_id;
        public String book_code;
        public String template;
        public String template_id;
        /**
         * Times are longs here and in AreaDataItemModel; this class fixes no unit for them.
         */
        public long create_time;
        public long update_time;
        private int old_not_score;
        /**
         * getArea_data returns this same list object, or null when it was never set.
         */
        public List<AreaDataItemModel> area_data;

        public int getPage_type() {
            return page_type;
        }

        public int getPage_id() {
            return page_id;
        }

        /**
         * page_number is the only field in this class with a setter; the rest are public fields or
         * private fields with getters.
         */
        public void setPage_number(String page_number) {
            this.page_number = page_number;
        }

        public String getPage_number() {
            return page_number;
        }

        public int getTop_x() {
            return top_x;
        }

        public int getTop_y() {
            return top_y;
        }

        public int getBottom_x() {
            return bottom_x;
        }

        public int getBottom_y() {
            return bottom_y;
        }

        public String getYq_id() {
            return yq_id;
        }

        public String getOld_submit_msg() {
            return old_submit_msg;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public int getChild_question_id() {
            return child_question_id;
        }

        public String getBook_code() {
            return book_code;
        }

        public String getTemplate() {
            return template;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public int getOld_not_score() {
            return old_not_score;
        }

        public List<AreaDataItemModel> getArea_data() {
            return area_data;
        }
    }

    /**
     * One area on the page together with its result: text fields, a score kept as a String, a
     * score_status int, the raw word_point_data string and a writList of AFDot. Nothing here keeps
     * word_point_data and writList in step, so setting one leaves the other unchanged.
     */
    public static class AreaDataItemModel {

        public int page_type;
        public int page_id;
        public String page_number;
        public Double top_x;
        public Double top_y;
        public Double bottom_x;
        public Double bottom_y;
        public String yq_id;
        public int question_id;
        public int child_question_id;
        public String book_code;
        public String template;
        public String template_id;
        public long create_time;
        public long update_time;
        public String err_msg;
        public String text;
        public String test_word;
        /**
         * current_orc_index is not checked against the size of ocr_word; any int, negatives
         * included, is accepted, and setting either field leaves the other unchanged.
         */
        private int current_orc_index;
        /**
         * Typed Object, so whatever is stored comes back as is and callers must check its type
         * themselves.
         */
        private Object can_switch_orc;
        private String child_word;
        private int stroke;
        private int offline_id;
        public int matts_id;
        public String image;
        public String summary;
        /**
         * Stored as text; nothing here parses or checks it.
         */
        public String score;
        public int score_status;
        public String word_point_data;
        /**
         * A public field with bean-style setShowHelp and isShowHelp accessors. The setter needs no
         * this because its parameter name differs from the field.
         */
        public boolean isShowHelp;
        private List<String> ocr_word;
        /**
         * Stored and returned by reference, so edits made through getWritList change this item's
         * own list.
         */
        public List<AFDot> writList;
        private SquareAdapterBO squareAdapterBO;

        public void setBook_code(String book_code) {
            this.book_code = book_code;
        }

        public void setBottom_x(Double bottom_x) {
            this.bottom_x = bottom_x;
        }

        public void setBottom_y(Double bottom_y) {
            this.bottom_y = bottom_y;
        }

        public void setCan_switch_orc(Object can_switch_orc) {
            this.can_switch_orc = can_switch_orc;
        }

        public void setChild_question_id(int child_question_id) {
            this.child_question_id = child_question_id;
        }

        public void setChild_word(String child_word) {
            this.child_word = child_word;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMatts_id(int matts_id) {
            this.matts_id = matts_id;
        }

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }

        public void setPage_number(String page_number) {
            this.page_number = page_number;
        }

        public void setPage_type(int page_type) {
            this.page_type = page_type;
        }

        public void setQuestion_id(int question_id) {
            this.question_id = question_id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShowHelp(boolean showHelp) {
            isShowHelp = showHelp;
        }

        public void setStroke(int stroke) {
            this.stroke = stroke;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public void setTest_word(String test_word) {
            this.test_word = test_word;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTop_x(Double top_x) {
            this.top_x = top_x;
        }

        public void setTop_y(Double top_y) {
            this.top_y = top_y;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setWord_point_data(String word_point_data) {
            this.word_point_data = word_point_data;
        }

        public void setYq_id(String yq_id) {
            this.yq_id = yq_id;
        }

        public int getPage_type() {
            return page_type;
        }

        public int getPage_id() {
            return page_id;
        }

        public String getPage_number() {
            return page_number;
        }

        public Double getTop_x() {
            return top_x;
        }

        public Double getTop_y() {
            return top_y;
        }

        public Double getBottom_x() {
            return bottom_x;
        }

        public Double getBottom_y() {
            return bottom_y;
        }

        public String getYq_id() {
            return yq_id;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public int getChild_question_id() {
            return child_question_id;
        }

        public String getBook_code() {
            return book_code;
        }

        public String getTemplate() {
            return template;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public String getScore() {
            return score;
        }

        public String getImage() {
            return image;
        }

        public void setErr_msg(String err_msg) {
            this.err_msg = err_msg;
        }

        public String getErr_msg() {
            return err_msg;
        }

        public int getMatts_id() {
            return matts_id;
        }

        public String getSummary() {
            return summary;
        }

        public void setScore_status(int score_status) {
            this.score_status = score_status;
        }

        public int getScore_status() {
            return score_status;
        }

        public String getWord_point_data() {
            return word_point_data;
        }

        public String getText() {
            return text;
        }

        public String getTest_word() {
            return test_word;
        }

        /**
         * Stores the given list reference; getOcr_word returns that same list.
         */
        public void setOcr_word(List<String> ocr_word) {
            this.ocr_word = ocr_word;
        }

        public List<String> getOcr_word() {
            return ocr_word;
        }

        public void setCurrent_orc_index(int current_orc_index) {
            this.current_orc_index = current_orc_index;
        }

        public int getCurrent_orc_index() {
            return current_orc_index;
        }

        public Object getCan_switch_orc() {
            return can_switch_orc;
        }

        public String getChild_word() {
            return child_word;
        }

        public boolean isShowHelp() {
            return isShowHelp;
        }

        public int getStroke() {
            return stroke;
        }

        public void setOffline_id(int offline_id) {
            this.offline_id = offline_id;
        }

        public int getOffline_id() {
            return offline_id;
        }

        public void setWritList(List<AFDot> writList) {
            this.writList = writList;
        }

        public List<AFDot> getWritList() {
            return writList;
        }

        /**
         * Private, with only this setter and its getter; null until set.
         */
        public void setSquareAdapterBO(SquareAdapterBO squareAdapterBO) {
            this.squareAdapterBO = squareAdapterBO;
        }

        public SquareAdapterBO getSquareAdapterBO() {
            return squareAdapterBO;
        }
    }
}
