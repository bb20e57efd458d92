/*
 * Builder-only request holder of DealOfflineDataBO items and an int channel.
 */
package com.tellazo.alpha.bo;

import java.util.List;

import lombok.Builder;

@Builder
public class PostDealOfflineDataBO {
    private List<DealOfflineDataBO> data;
    private int channel;
}
