/*
 * Named subclass of EmRxJava<Any> that adds no members or overrides.
 */
package com.tellazo.alpha.activity.task

import com.tellazo.alpha.rxjava.EmRxJava

class SaveSettingRefreshRxJava : EmRxJava<Any>()
