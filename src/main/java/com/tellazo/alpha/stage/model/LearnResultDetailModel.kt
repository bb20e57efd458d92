/*
 * Holds a stage test outcome: the pass fields plus two TimeResult snapshots, this attempt and the
 * one before, either of which may be null.
 */
package com.tellazo.alpha.stage.model

import com.tellazo.alpha.model.StudyReportModel

/**
 * Result of one stage test, compared with the previous attempt.
 */
data class LearnResultDetailModel(
    var first_pass: Int? = 0,
    var pass_score: Int? = 0,
    var nowTimeResult: TimeResult? = null,
    var lastTimeResult: TimeResult? = null
) {
    /**
     * Per-attempt figures; score and summary are strings, and dimension reuses StudyReportModel's
     * type.
     */
    data class TimeResult(
        var score: String? = null,
        var summary: String? = null,
        var is_pass: Int? = 0,
        var surplus_pass_score: Int? = 0,
        var less_score_word_num: Int? = 0,
        var add_score: Int? = 0,
        var dimension: MutableList<StudyReportModel.Dimension>? = null
    )
}
