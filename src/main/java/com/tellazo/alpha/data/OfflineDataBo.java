/*
 * Holds one row of the offline table. Each field matches a column of OfflineDataHelper's table in
 * the same order, so the all-args constructor takes values in column order.
 */
package com.tellazo.alpha.data;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class OfflineDataBo {
    private int id;
    private int islast;
    private int page_id;
    private int paper_type;
    private int press;
    private String time;
    private Double width;
    private Double x;
    private Double y;
    private int type;
    private int pr;
    private int book_width;
    private int book_height;
    private int shadow_id;
    private String template;
}
