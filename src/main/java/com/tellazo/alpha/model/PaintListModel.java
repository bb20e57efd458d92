/*
 * Read-only holder for one page of a paged list: total, per_page and current_page describe the
 * paging, and data holds that page's items. Nothing here checks that data's size fits per_page or
 * computes a page count; a caller that needs one can use (total + per_page - 1) / per_page, so
 * total 45 with per_page 20 gives 64 / 20 = 3, and must guard per_page 0.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class PaintListModel {

    private int total ;
    private int per_page;
    private int current_page;
    private List<PaintListItemModel> data;

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<PaintListItemModel> getData() {
        return data;
    }

    /**
     * Static nested item type; power is the only item field with a setter, so it is the one field
     * that code can change through a method after the item is filled.
     */
    public static class PaintListItemModel{

        private String name;
        private String mac;
        private String recent_connect_time;
        private int status;
        private String status_text;
        private String activate_status_text;
        private int power;

        public String getName() {
            return name;
        }

        public String getMac() {
            return mac;
        }

        public String getRecent_connect_time() {
            return recent_connect_time;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getActivate_status_text() {
            return activate_status_text;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public int getPower() {
            return power;
        }
    }


}
