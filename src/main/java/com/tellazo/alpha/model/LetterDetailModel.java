/*
 * Read-only holder for one letter's detail: private fields with getters only and no setters or
 * constructor, so in this code values keep their defaults unless something outside fills them. A
 * static nested class repeats most of the same fields but lacks next, pre and background, and
 * stores video_progress as int where the outer class uses Double. The next and pre fields are
 * typed Object, so nothing here ties them to the nested class or any other type; a reader must
 * check the runtime type before casting.
 */
package com.tellazo.alpha.model;

public class LetterDetailModel {

    private int id;
    private String spell;
    private String name;
    private String strokes_order;
    private String strokes_order_gif;
    private String strokes_order_img;
    private String video_url;
    private String video_poster;
    private String word_image_url;
    private String radicals;
    private String structure;
    private int structure_type;
    private int learn_type;
    /**
     * Each status int and its _text string are separate fields with no link between them, so the
     * two can disagree; this class derives neither from the other.
     */
    private int is_free;
    private String is_free_text;
    private int category;
    private int unlock_status;
    private String unlock_status_text;
    private int practice_status;
    private String practice_status_text;
    private int num;
    private int course_id;
    private int course_article_id;
    /**
     * Boxed Double, unlike the int video_progress in the nested class and in LetterInfoModel, so
     * it can be null, and unboxing it into a double throws NullPointerException when it is unset.
     */
    private Double video_progress;
    private int is_word;
    private int page_layout;
    /**
     * next and pre are plain Object: whatever was stored comes back as is, so callers must test
     * with instanceof before casting, and must expect null when unset.
     */
    private Object next;
    private Object pre;
    private int is_paint;
    private int learn_status;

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

    public String getStrokes_order() {
        return strokes_order;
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

    public int getLearn_type() {
        return learn_type;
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

    public int getLearn_status() {
        return learn_status;
    }

    public String getPractice_status_text() {
        return practice_status_text;
    }

    /**
     * Returns the boxed value, possibly null; check before doing arithmetic with it or assigning
     * it to a double.
     */
    public Double getVideo_progress() {
        return video_progress;
    }

    public int getPage_layout() {
        return page_layout;
    }

    public Object getNext() {
        return next;
    }

    public Object getPre() {
        return pre;
    }

    public int getIs_word() {
        return is_word;
    }

    /**
     * Exists only in the outer class; the nested class has no background field or getter.
     */
    private String background;

    public String getBackground() {
        return background;
    }

    public int getIs_paint(){
        return this.is_paint;
    }

    /**
     * Static nested class, so it can be created without an outer LetterDetailModel instance. It
     * has the outer class's fields except next, pre and background, and its int video_progress
     * cannot tell an unset value from a real 0.
     */
    public static class NextLetterDetailModel {

        private int id;
        private String spell;
        private String name;
        private String strokes_order;
        private String strokes_order_gif;
        private String strokes_order_img;
        private String video_url;
        private String video_poster;
        private String word_image_url;
        private String radicals;
        private String structure;
        private int structure_type;
        private int learn_type;
        private int is_free;
        private String is_free_text;
        private int category;
        private int unlock_status;
        private String unlock_status_text;
        private int practice_status;
        private String practice_status_text;
        private int num;
        private int course_id;
        private int course_article_id;
        /**
         * int here versus Double in the outer class; converting a Double value with an int cast
         * drops the fraction, so 0.75 becomes 0.
         */
        private int video_progress;
        private int page_layout;
        private int learn_status;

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

        public int getPage_layout() {
            return page_layout;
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

        public String getStrokes_order() {
            return strokes_order;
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

        public int getLearn_status() {
            return learn_status;
        }

        /**
         * Declared after the getters, which Java allows; they default to 0 and are read by the
         * getters below like any other field.
         */
        private int is_word;
        private int is_paint;

        public int getIs_word() {
            return is_word;
        }

        public int getIs_paint(){
            return this.is_paint;
        }
    }

}
