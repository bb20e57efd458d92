/*
 * Request wrapping a list of per-page entries; the nested item has its own builder, so each entry
 * is built before the list.
 */
package com.tellazo.alpha.bo;

import java.util.List;

import lombok.Builder;

@Builder
public class DelectOfflineDataBO {
    private List<DDelectOfflineDataItemBO> pageWord;

    @Builder
    public static class DDelectOfflineDataItemBO {
        private String practice_index;
        private int page_id;
        private int page_type;
        private String score_word;
        private String template;
    }
}
