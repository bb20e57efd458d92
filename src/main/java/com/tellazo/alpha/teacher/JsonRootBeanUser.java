/*
 * Paged user response: the page carries its number, size, total page count and the UserRows of
 * that page, with Lombok getters.
 */
package com.tellazo.alpha.teacher;

import java.util.List;

import lombok.Getter;

@Getter
public class JsonRootBeanUser {
    private Page data;

    @Getter
    public static class Page {
        private int pageNo;
        private int pageSize;
        private int totalPage;
        private List<UserRows> rows;
    }
}
