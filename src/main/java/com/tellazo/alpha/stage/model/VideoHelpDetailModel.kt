package com.tellazo.alpha.stage.model

/**
 * One help video.
 */
data class VideoHelpDetailModel(
    var name: String? = null,
    var video_url: String? = null,
    var video_poster: String? = null
)
