/*
 * One page of records: paging numbers plus a list of FontModdel.
 */
package com.tellazo.alpha.model;

import java.util.List;

import lombok.Getter;

@Getter
public class PracticeRecordModel {
    private int current_page;
    private int last_page;
    private List<FontModdel> data;
}
