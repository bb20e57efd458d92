package com.tellazo.alpha.stage.model

/**
 * One stage test report in the report list.
 */
data class ResultListModel(
    var log_id: Int? = 0,
    var test_rank: String? = null,
    var avg_score: String? = null,
    var update_time: Int? = 0,
    var submit_time_text: String? = null,
    var image: String? = null
)
