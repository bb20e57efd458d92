/*
 * Read-only holder for a list of items, each item an inner record of fourteen fields with getters
 * only. Neither class has setters or a constructor, so in this code the list stays null and item
 * fields keep their defaults unless something outside fills them.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class HomeItemModel {

    /**
     * Null when never filled, so callers of getList should check before iterating.
     */
    private List<HomeItemCouseModel> list;

    public List<HomeItemCouseModel> getList() {
        return list;
    }

    /**
     * Non-static inner class: each instance is bound to an enclosing HomeItemModel, so creating
     * one with new needs an outer instance, as in outer.new HomeItemCouseModel().
     */
    public class HomeItemCouseModel{
        private String name;
        private int id;
        private String content;
        private String remark;
        private String background;
        private String icon;
        private String color;
        private String button_img;
        private String internal_background;
        private int type;
        private String font_library_name;
        private String font_url;
        private int version;
        private int font_library_id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public String getBackground() {
            return background;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public String getFont_library_name() {
            return font_library_name;
        }

        public String getFont_url() {
            return font_url;
        }

        public int getVersion() {
            return version;
        }

        public int getFont_library_id() {
            return font_library_id;
        }

        public String getInternal_background() {
            return internal_background;
        }

        public String getColor() {
            return color;
        }

        public String getButton_img() {
            return button_img;
        }
    }


}
