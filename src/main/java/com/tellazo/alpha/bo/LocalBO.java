/*
 * Mutable latitude and longitude pair; Lombok @Data supplies accessors, equals and toString.
 */
package com.tellazo.alpha.bo;

import lombok.Data;

@Data
public class LocalBO {
    private Double lat;
    private Double lon;
}
