/*
 * Builder-only holder of business_id, business and video_progress, all strings.
 */
package com.tellazo.alpha.bo;

import lombok.Builder;

@Builder
public class VideoProgressBO {
    private String business_id;
    private String business;
    private String video_progress;
}
