/*
 * Turns server replies into exceptions and error messages into toasts: checkModel returns normally
 * only on success, and convertOtherError shows network failures with one shared text.
 */
package com.tellazo.alpha.net;

import android.text.TextUtils;
import android.util.Log;

import com.tellazo.alpha.exception.IpiException;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.utils.ToastUtils;

/**
 * 统一检查服务端返回：success 不为 true 时抛出带服务端 msg 的 IpiException
 */
public class IpiServiceHelper {

    private static IpiServiceHelper ipiServiceHelper;

    public static IpiServiceHelper getInstance() {
        if (ipiServiceHelper == null) ipiServiceHelper = new IpiServiceHelper();
        return ipiServiceHelper;
    }

    public void checkModel(BaseModel<?> model) {
        checkModel(model, true);
    }

    /**
     * @param showLog 为 true 时把失败的 msg 写入日志
     */
    public void checkModel(BaseModel<?> model, boolean showLog) {
        // A null success value counts as failure, and so does a null model.
        if (model != null && Boolean.TRUE.equals(model.getSuccess())) return;
        // A null model throws an IpiException whose message is null.
        String msg = model == null ? null : model.getMsg();
        if (showLog) Log.w("IpiServiceHelper", "checkModel: " + msg);
        throw new IpiException(msg);
    }

    /**
     * 提示错误：网络类异常换成统一文字，其余（如服务端 msg）原样提示
     */
    public static void convertOtherError(String msg) {
        // A null or empty message shows no toast at all.
        if (TextUtils.isEmpty(msg)) return;
        // Matching is by substring, so "connect timed out" or "Failed to connect to host" both
        // become the network text.
        if (msg.contains("Unable to resolve host") || msg.contains("Failed to connect")
                || msg.contains("timeout") || msg.contains("timed out")) {
            msg = "网络已断开,请检查网络";
        }
        ToastUtils.toastMessage(msg);
    }
}
