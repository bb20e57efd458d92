/*
 * Wraps a single result that carries a status, a url and an md5 string.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class CheckFrawModel {
    private FrawResultModel result;

    @Getter
    public static class FrawResultModel {
        private String status;
        private String url;
        private String md5;
    }
}
