/*
 * After each save result, calls the activity's saveDialog(true) when built with isExit, otherwise
 * againGetSettings; the received result itself is never read.
 */
package com.tellazo.alpha.activity.task

import com.tellazo.alpha.model.BaseModel
import io.reactivex.rxjava3.functions.Consumer

internal class SaveSettingRefreshConsumer(private val isExit: Boolean, private val activity: TodayTaskSettingsActivity) : Consumer<BaseModel<Any>> {
    override fun accept(it: BaseModel<Any>) {
        if (isExit) {
            activity.saveDialog(true)
        } else {
            activity.againGetSettings()
        }
    }
}
