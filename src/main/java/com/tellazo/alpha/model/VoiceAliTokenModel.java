/*
 * Holds a nested access_token object whose only field is an id string.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class VoiceAliTokenModel {
    private AccessToken access_token;

    @Getter
    public static class AccessToken {
        private String id;
    }
}
