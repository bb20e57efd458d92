package com.tellazo.alpha.stage.model

/**
 * One test level with its status and words.
 */
data class StageTestItemModel(
    var log_id: Int = 0,
    var name: String? = null,
    var img: String? = null,
    var test_rank: String? = null,
    var test_status: Int = 0,
    var unlock_status: Int = 0,
    var words: MutableList<String>? = null
)
