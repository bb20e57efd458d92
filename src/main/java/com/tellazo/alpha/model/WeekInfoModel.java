/*
 * Holds one week's data as a plain mutable bean: a week index, start and end dates and a current
 * date. Getters hand back the stored Date objects themselves, so changing one changes the model.
 */
package com.tellazo.alpha.model;

import java.util.Date;

public class WeekInfoModel {
    /**
     * Stays 0 until setIndexOfWeek is called; the three Date fields stay null until set.
     */
    private int indexOfWeek;
    private Date startDateOfWeek;
    private Date endDateOfWeek;
    private Date currDate;

    public void setCurrDate(Date currDate) {
        this.currDate = currDate;
    }

    public void setEndDateOfWeek(Date endDateOfWeek) {
        this.endDateOfWeek = endDateOfWeek;
    }

    public void setIndexOfWeek(int indexOfWeek) {
        this.indexOfWeek = indexOfWeek;
    }

    public void setStartDateOfWeek(Date startDateOfWeek) {
        this.startDateOfWeek = startDateOfWeek;
    }

    public int getIndexOfWeek() {
        return indexOfWeek;
    }

    public Date getStartDateOfWeek() {
        return startDateOfWeek;
    }

    public Date getEndDateOfWeek() {
        return endDateOfWeek;
    }

    public Date getCurrDate() {
        return currDate;
    }
}
