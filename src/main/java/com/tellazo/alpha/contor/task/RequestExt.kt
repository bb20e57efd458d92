package com.tellazo.alpha.contor.task

import com.tellazo.alpha.base.BaseController
import okhttp3.RequestBody

/**
 * 对象转 JSON 请求体，同 BaseController.createRequest
 */
internal fun Any.createRequest(): RequestBody = BaseController.createRequest(this)
