/*
 * Builder-only holder of log_id and write_time_len, both strings.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class WriteTimeBO {
    private String log_id;
    private String write_time_len;
}
