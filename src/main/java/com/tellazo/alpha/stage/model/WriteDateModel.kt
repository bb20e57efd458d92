package com.tellazo.alpha.stage.model

/**
 * One selectable practice date; year, date and time are display parts.
 */
data class WriteDateModel(
    var isSelect: Boolean? = null,
    var year: String? = null,
    var date: String? = null,
    var time: String? = null
)
