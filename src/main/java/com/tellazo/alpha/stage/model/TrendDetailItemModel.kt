package com.tellazo.alpha.stage.model

/**
 * One point of the score trend.
 */
data class TrendDetailItemModel(
    var test_date: String? = null,
    var avg_score: Double? = 0.0
)
