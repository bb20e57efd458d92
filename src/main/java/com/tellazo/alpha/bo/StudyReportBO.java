/*
 * Holds a study report's date range as two strings.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class StudyReportBO {
    /**
     * End date comes before start date here, matching the field order that build() uses.
     */
    StudyReportBO(String end_date, String start_date) {
        this.end_date = end_date;
        this.start_date = start_date;
    }
    /**
     * end_date
     */
    private String end_date;

    /**
     * start_date
     */
    private String start_date;
}
