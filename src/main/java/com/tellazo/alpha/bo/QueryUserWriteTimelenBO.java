/*
 * Builder-only holder of a log_id with start_date and end_date strings.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class QueryUserWriteTimelenBO {
    private String log_id;
    private String start_date;
    private String end_date;
}
