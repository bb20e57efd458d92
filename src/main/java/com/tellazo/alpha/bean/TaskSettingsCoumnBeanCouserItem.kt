/*
 * One row's id, name, status and initial tick state ("0", "1" or "2").
 */
package com.tellazo.alpha.bean

data class TaskSettingsCoumnBeanCouserItem(
    var id: Int,
    var name: String,
    var status: Int,
    var selectState: String
)
