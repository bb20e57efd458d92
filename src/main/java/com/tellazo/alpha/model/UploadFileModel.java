/*
 * Holds a single data string, exposed through a Lombok getter.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class UploadFileModel {
    private String data;
}
