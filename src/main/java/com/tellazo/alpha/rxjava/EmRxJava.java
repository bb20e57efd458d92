/*
 * Observer that acts only on errors; items, subscription and completion are ignored, so the
 * Disposable is not kept and the stream cannot be cancelled through it.
 */
package com.tellazo.alpha.rxjava;

import android.util.Log;

import com.tellazo.alpha.exception.IpiException;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 默认订阅者：showLog 为 true 时把错误写入日志，并提示服务端拒绝的 msg；为 false 时由调用方自行提示。
 * 接收任意类型，T 只作标注
 */
public class EmRxJava<T> implements Observer<T> {

    private final boolean showLog;

    public EmRxJava() {
        this(true);
    }

    public EmRxJava(boolean showLog) {
        this.showLog = showLog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // With showLog false the error is dropped here without a log or toast.
        if (!showLog) return;
        Log.e("EmRxJava", "onError", e);
        // Other errors, such as network failures, are logged but show no toast.
        if (e instanceof IpiException) IpiServiceHelper.convertOtherError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
