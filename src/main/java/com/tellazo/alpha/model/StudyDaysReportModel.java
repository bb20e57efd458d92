/*
 * Serializable pair of int day counts, total_day_num and continue_day_num, read only through
 * Lombok getters.
 */
package com.tellazo.alpha.model;

import java.io.Serializable;
import lombok.Getter;

@Getter
public class StudyDaysReportModel implements Serializable {
    private int total_day_num;
    private int continue_day_num;
}
