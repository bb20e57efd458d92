/*
 * Fetches one page of write dates, returned as strings inside a BaseModel, filtered by test_rank.
 */
package com.tellazo.alpha.contor.stage;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteDateControl extends BaseController {
    public Observable<BaseModel<List<String>>> getWriteDateList(int page, String testRank) {
        // page_size is fixed at 20; Object values keep page numeric and test_rank a string.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", 20);
        map.put("test_rank", testRank);
        // No transformer, so the BaseModel wrapper reaches the subscriber, on the main thread.
        return getHttpService().writeDateList(createRequest(map))
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
