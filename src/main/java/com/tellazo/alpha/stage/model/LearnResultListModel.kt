/*
 * Holds one page of ResultListModel items with its paging counters.
 */
package com.tellazo.alpha.stage.model

data class LearnResultListModel (
    var total: Int?= 0,
    var per_page: Int?= 0,
    var current_page: Int = 0,
    var last_page: Int?= 0,
    var data: MutableList<ResultListModel>?= null
)
