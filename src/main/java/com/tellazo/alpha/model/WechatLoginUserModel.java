/*
 * Holds openid, nickname, an integer sex value and headimgurl, read through getters.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class WechatLoginUserModel {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
}
