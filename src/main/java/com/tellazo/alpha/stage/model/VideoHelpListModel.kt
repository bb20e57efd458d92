package com.tellazo.alpha.stage.model

/**
 * Page of help videos; data defaults to null.
 */
data class VideoHelpListModel(
    var data: MutableList<VideoHelpDetailModel>? = null
)
