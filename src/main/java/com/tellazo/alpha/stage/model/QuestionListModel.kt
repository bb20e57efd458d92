package com.tellazo.alpha.stage.model

/**
 * Holds one page of QuestionDetailModel items; only current_page cannot be null.
 */
data class QuestionListModel (
        var total: Int?= 0,
        var per_page: Int?= 0,
        var current_page: Int = 0,
        var last_page: Int?= 0,
        var data: MutableList<QuestionDetailModel>?= null
)
