/*
 * Consumer that copies the data of each received result into the activity's
 * taskSettingsCoumnBeanCouser field, replacing whatever value that field held before.
 */
package com.tellazo.alpha.activity.task

import com.tellazo.alpha.model.BaseModel
import com.tellazo.alpha.model.TodayTaskStrengthModel
import io.reactivex.rxjava3.functions.Consumer

internal class SaveSettingDataConsumer(private val activity: TodayTaskSettingsActivity) : Consumer<BaseModel<TodayTaskStrengthModel>> {
    override fun accept(t: BaseModel<TodayTaskStrengthModel>) {
        activity.taskSettingsCoumnBeanCouser = t.data
    }
}
