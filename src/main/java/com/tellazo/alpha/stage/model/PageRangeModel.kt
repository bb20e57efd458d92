package com.tellazo.alpha.stage.model

/**
 * Pairs a name and url with a required min and optional max.
 */
data class PageRangeModel (
    var max: Int?,
    var min: Int,
    var name: String,
    var url: String
)
