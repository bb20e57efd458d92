/*
 * Scoring request for one page and question that carries a list of DealOfflineDataBO points as
 * origin_point.
 */
package com.tellazo.alpha.bo;

import java.util.List;

import lombok.Builder;

@Builder
public class HgridScoreBO {
    private int page_id;
    private int page_type;
    private int question_id;
    private int child_question_id;
    private List<DealOfflineDataBO> origin_point;
}
