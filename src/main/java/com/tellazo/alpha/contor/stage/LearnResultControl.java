/*
 * Loads paged learning results and one result's detail, both filtered by test_rank. Each reply has
 * its login status checked on the raw response, then the body goes through checkModel and
 * transformer before delivery on the main thread.
 */
package com.tellazo.alpha.contor.stage;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.PhaseTestDataBO;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.stage.model.LearnResultDetailModel;
import com.tellazo.alpha.stage.model.LearnResultListModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LearnResultControl extends BaseController {
    public Observable<LearnResultListModel> getLearnResultList(int page, String testRank) {
        // Object values keep page and page_size numeric and test_rank a string; page_size is fixed
        // at 20.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", 20);
        map.put("test_rank", testRank);
        return getHttpService().learnResultList(createRequest(map))
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LearnResultDetailModel> getLearnResultDetail(String logId, String testRank) {
        // If body() returns null, map ends the stream with an error, since RxJava 3 forbids null
        // items; observeOn sits last, so every step above runs before the main-thread hop.
        return getHttpService().learnResultDetail(createRequest(PhaseTestDataBO.builder().log_id(logId).test_rank(testRank).build()))
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
