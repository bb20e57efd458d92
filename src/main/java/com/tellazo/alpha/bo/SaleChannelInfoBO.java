/*
 * Groups a mac, a channel id and a recency string, all set through the Lombok builder.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class SaleChannelInfoBO {
    /**
     * The parameters follow field order, which build() relies on.
     */
    SaleChannelInfoBO(String mac, String channel_id, String recently) {
        this.mac = mac;
        this.channel_id = channel_id;
        this.recently = recently;
    }
    /**
     * mac
     */
    private String mac;

    /**
     * channel_id
     */
    private String channel_id;

    /**
     * recently
     */
    private String recently;
}
