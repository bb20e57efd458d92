/*
 * Holds a total count and a list of column items.
 */
package com.tellazo.alpha.bean

data class TaskSettingsCoumnBeanCouser(var total: Int, var data: List<TaskSettingsCoumnBeanCouserItem>)
