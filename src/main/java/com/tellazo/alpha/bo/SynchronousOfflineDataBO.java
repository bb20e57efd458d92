/*
 * Builder-only holder wrapping a page_word list of SynOfflineItemBO items.
 */
package com.tellazo.alpha.bo;

import java.util.List;

import lombok.Builder;

@Builder
public class SynchronousOfflineDataBO {
    private List<SynOfflineItemBO> page_word;
}
