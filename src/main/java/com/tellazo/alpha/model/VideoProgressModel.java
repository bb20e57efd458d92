/*
 * Holds one integer video_progress value exposed through a Lombok getter.
 */
package com.tellazo.alpha.model;

import lombok.Getter;

@Getter
public class VideoProgressModel {
    private int video_progress;
}
