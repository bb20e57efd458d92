/*
 * Getter-only holder of version, url and log strings plus an int state.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class AppVersionCheckNewModel {
    private String version;
    private String url;
    private String log;
    private int state;
}
