/*
 * Mutable record of paintName, onlyId, orgOnlyId, paintRrsi and a long connectTime, made by
 * builder or either constructor.
 */
package com.tellazo.alpha.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LocalConnectRecordBO {
    private String paintName;
    private String onlyId;
    private String orgOnlyId;
    private String paintRrsi;
    private long connectTime;
}
