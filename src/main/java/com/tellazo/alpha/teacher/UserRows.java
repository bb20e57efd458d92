/*
 * One user entry, used by both user responses; all four fields are strings with Lombok getters.
 */
package com.tellazo.alpha.teacher;

import lombok.Getter;

@Getter
public class UserRows {
    private String uid;
    private String nickname;
    private String phone;
    private String avatar;
}
