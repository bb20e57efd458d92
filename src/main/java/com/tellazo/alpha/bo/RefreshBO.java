/*
 * Wraps one refresh flag, set by the builder or by the setter.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public
class RefreshBO {
    /**
     * When the flag is never set on the builder, it arrives as false.
     */
    RefreshBO(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void setRefresh(boolean isRefresh)
    {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh()
    {
        return this.isRefresh;
    }

    boolean isRefresh;
}
