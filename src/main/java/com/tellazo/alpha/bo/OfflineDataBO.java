/*
 * Holds current and max counts with a DealOfflineDataBO list, set only through the constructor.
 */
package com.tellazo.alpha.bo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class OfflineDataBO {
    private int current;
    private int max;
    private List<DealOfflineDataBO> list;
}
