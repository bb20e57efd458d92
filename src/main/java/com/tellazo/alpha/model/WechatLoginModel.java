/*
 * Holds an access_token and openid pair of strings, read through getters.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class WechatLoginModel {
    private String access_token;
    private String openid;
}
