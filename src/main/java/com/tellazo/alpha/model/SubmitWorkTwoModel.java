/*
 * Plain submission result with public mutable fields and no accessors.
 */
package com.tellazo.alpha.model;

public class SubmitWorkTwoModel {
    public int is_pass;
    public int log_id;
    public String submit_time;
}
