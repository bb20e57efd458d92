package com.tellazo.alpha.rxjava;

import android.util.Log;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 默认订阅者：只负责结束订阅，错误由调用方在 doOnError 里处理；showLog 为 true 时把错误写入日志。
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
        if (showLog) Log.e("EmRxJava", "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
