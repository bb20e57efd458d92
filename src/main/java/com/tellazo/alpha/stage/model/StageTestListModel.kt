package com.tellazo.alpha.stage.model

/**
 * Page of test levels; data defaults to null.
 */
data class StageTestListModel(
    var data: MutableList<StageTestItemModel>? = null
)
