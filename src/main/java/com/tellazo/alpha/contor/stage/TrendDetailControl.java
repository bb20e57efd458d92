/*
 * Fetches trend detail lists for a date range, either per item and word or for the study report.
 * Both methods check login on the raw response and the model on the body, skip transformer, and
 * deliver the BaseModel on the main thread.
 */
package com.tellazo.alpha.contor.stage;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.stage.model.TrendDetailItemModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendDetailControl extends BaseController {
    // item: total, base, stroke, shape or face; word: one character or "" for all.
    public Observable<BaseModel<List<TrendDetailItemModel>>> getTrendDetail(String startDate, String endDate, String item, String word, String testRank) {
        // All five values are strings, put into the map unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("item", item);
        map.put("word", word);
        map.put("test_rank", testRank);
        // This map goes through createRequest, while getTrendDetail4StudyReport hands its map over
        // directly.
        return getHttpService().trendDetail(createRequest(map))
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // type "1" asks for raw scores (share chart), "" for the report chart.
    public Observable<BaseModel<List<TrendDetailItemModel>>> getTrendDetail4StudyReport(String startDate, String endDate, String type) {
        // Only the date range and type are sent; no item, word or test_rank.
        Map<String, String> map = new HashMap<>();
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("type", type);
        // A null body ends the stream with an error, since RxJava 3 forbids null items in map.
        return getHttpService().trendDetail4StudyReport(map)
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
