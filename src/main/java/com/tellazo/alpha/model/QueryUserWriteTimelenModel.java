/*
 * Carries two time lengths as longs and two duration texts as strings, exposed only through
 * getters. Nothing here derives the texts from the numbers or checks that one length fits within
 * the other.
 */
package com.tellazo.alpha.model;

public class QueryUserWriteTimelenModel {

    private long total_time_len;
    private long write_time_len;
    private String time_duration;
    private String total_time_duration;

    public long getTotal_time_len() {
        return total_time_len;
    }

    public long getWrite_time_len() {
        return write_time_len;
    }

    public String getTime_duration() {
        return time_duration;
    }

    public String getTotal_time_duration() {
        return total_time_duration;
    }
}
