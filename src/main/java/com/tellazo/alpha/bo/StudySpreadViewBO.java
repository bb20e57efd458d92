/*
 * Builder-made item with nullable Double current, int max, id and title.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class StudySpreadViewBO {
    private Double current;
    private int max;
    private String id;
    private String title;
}
