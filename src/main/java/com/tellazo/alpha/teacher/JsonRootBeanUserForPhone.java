/*
 * Response whose data is a plain list of UserRows with no paging; Lombok generates getData().
 */
package com.tellazo.alpha.teacher;

import java.util.List;

import lombok.Getter;

@Getter
public class JsonRootBeanUserForPhone {
    private List<UserRows> data;
}
