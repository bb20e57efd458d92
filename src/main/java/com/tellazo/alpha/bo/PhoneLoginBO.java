/*
 * Holds phone login request fields, set once through the Lombok builder and exposed only by
 * read-only getters.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;
import lombok.Getter;

@Builder
public class PhoneLoginBO {
    /**
     * Lombok's build() calls this constructor with the fields in declaration order, so the
     * parameters must keep that order; check_register arrives as 0 when never set.
     */
    PhoneLoginBO(String phone, String type, String code, String login_type, String password, String platform, int check_register) {
        this.phone = phone;
        this.type = type;
        this.code = code;
        this.login_type = login_type;
        this.password = password;
        this.platform = platform;
        this.check_register = check_register;
    }
    /**
     * phone
     */
    @Getter
    private String phone;

    /**
     * type
     */
    @Getter
    private String type;

    /**
     * code
     */
    @Getter
    private String code;

    /**
     * login_type
     */
    @Getter
    private String login_type;

    /**
     * password
     */
    @Getter
    private String password;

    /**
     * platform
     */
    @Getter
    private String platform;

    /**
     * check_register
     */
    @Getter
    private int check_register;
}
