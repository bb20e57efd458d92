/*
 * Mutable pair of tag id and content, with @Data getters, setters, equals and hashCode.
 */
package com.tellazo.alpha.bo;

import lombok.Data;

@Data
public class FeedbackCommitDetailBo {
    private int tag_id;
    private String content;
}
