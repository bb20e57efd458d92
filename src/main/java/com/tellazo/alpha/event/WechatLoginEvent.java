/*
 * The code is fixed by the constructor and can only be read afterwards.
 */
package com.tellazo.alpha.event;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 微信授权回调的 code
 */
@Getter
@AllArgsConstructor
public class WechatLoginEvent {
    private String code;
}
