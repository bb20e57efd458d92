/*
 * Fetches paged stage tests, 20 per page, checking login on the raw reply and the model on its
 * body.
 */
package com.tellazo.alpha.contor.stage;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.stage.model.StageTestListModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StageTestControl extends BaseController {
    public Observable<StageTestListModel> getStageTestList(int page) {
        // Both values are Integers, so page 3 and page_size 20 go as numbers, not strings.
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", 20);
        // observeOn comes last, so every step above runs before the main-thread hop; a null body
        // ends the stream with an error.
        return getHttpService().stageTestList(createRequest(map))
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
