/*
 * Consumer of a result carrying a TodayTaskStrengthModel; its accept only creates an anonymous
 * EmRxJava<Any> instance and reads nothing from the result.
 */
package com.tellazo.alpha.activity.task

import com.tellazo.alpha.model.BaseModel
import com.tellazo.alpha.model.TodayTaskStrengthModel
import com.tellazo.alpha.rxjava.EmRxJava
import io.reactivex.rxjava3.functions.Consumer

internal object AgainGetSettingsConsumer : Consumer<BaseModel<TodayTaskStrengthModel>> {
    override fun accept(it: BaseModel<TodayTaskStrengthModel>) {
        object : EmRxJava<Any>() {
        }
    }
}
