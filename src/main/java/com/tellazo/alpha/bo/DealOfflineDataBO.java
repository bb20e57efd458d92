/*
 * Mutable record for one pen point. Lombok @Data adds getters, setters, equals and hashCode, and
 * the public clone returns a shallow field-by-field copy.
 */
package com.tellazo.alpha.bo;

import lombok.Data;

@Data
public class DealOfflineDataBO implements Cloneable {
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

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
