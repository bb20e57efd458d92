/*
 * Submission result created through Lombok's builder or either constructor; only getters exist, so
 * its values do not change after it is built.
 */
package com.tellazo.alpha.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SubmitWorkModel {
    private String log_id;
    private double avg_score;
    private int star_num;
    private int trophy_num;
    private String summary;
    private String time_duration;
    private long write_time_len;
}
