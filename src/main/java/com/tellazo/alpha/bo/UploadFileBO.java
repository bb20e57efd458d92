/*
 * Builder-only holder of a file name and a dir string.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class UploadFileBO {
    private String name;
    private String dir;
}
