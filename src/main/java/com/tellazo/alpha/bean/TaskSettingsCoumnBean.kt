/*
 * Groups a named, categorized column's select state, its item list and an optional strength model.
 */
package com.tellazo.alpha.bean

import com.tellazo.alpha.model.TodayTaskStrengthModel

data class TaskSettingsCoumnBean(
    var selectState: String,
    var name: String,
    var category: Int,
    var couseListModel: TaskSettingsCoumnBeanCouser,
    var taskSettingsCoumnBeanCouser: TodayTaskStrengthModel? = null
)
