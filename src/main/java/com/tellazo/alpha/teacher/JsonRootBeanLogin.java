/*
 * Response wrapper whose data is a single string; Lombok generates getData().
 */
package com.tellazo.alpha.teacher;

import lombok.Getter;

@Getter
public class JsonRootBeanLogin {
    private String data;
}
