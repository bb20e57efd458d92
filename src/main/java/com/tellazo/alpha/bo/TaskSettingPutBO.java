/*
 * Holds an int type and a map keyed by Integer, set via constructor.
 */
package com.tellazo.alpha.bo;

import java.util.Map;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class TaskSettingPutBO {
    private int type;
    private Map<Integer, Object> value;
}
