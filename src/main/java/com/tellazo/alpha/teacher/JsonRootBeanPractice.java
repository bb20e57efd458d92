/*
 * Response whose data is a page holding rows of FontModdel; Lombok generates all getters.
 */
package com.tellazo.alpha.teacher;

import com.tellazo.alpha.model.FontModdel;
import java.util.List;

import lombok.Getter;

@Getter
public class JsonRootBeanPractice {
    private Page data;

    @Getter
    public static class Page {
        private List<FontModdel> rows;
    }
}
