package com.tellazo.alpha.stage.model

/**
 * One help question and its answer text.
 */
data class QuestionDetailModel(
    var title: String? = null,
    var content: String? = null
)
