/*
 * onResponse hands every response, HTTP error statuses included, to onSuccess; subclasses still
 * implement Callback.onFailure and onLoading, whose progress must be delivered by whatever uploads
 * the body.
 */
package com.tellazo.alpha.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 带上传进度的 Retrofit 回调：onResponse 转给 onSuccess
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onLoading(long total, long current);
}
