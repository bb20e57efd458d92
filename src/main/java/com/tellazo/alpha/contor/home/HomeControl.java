/*
 * Gathers home requests: home items, point columns, categories per sale channel, channel unlock
 * checks and firmware checks, plus two lookups forwarded to course controllers. Every method that
 * calls the HTTP service itself, except checkFramWork, subscribes on io and delivers on the main
 * thread. Replies pass checkModel after observeOn, and only getHomeItem2 and getCategoryToChannel
 * add transformer.
 */
package com.tellazo.alpha.contor.home;

import com.tellazo.alpha.bo.CategoryBO;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.contor.couse.WritingController;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.CheckFrawModel;
import com.tellazo.alpha.model.HomeItemModel;
import com.tellazo.alpha.model.PointColumnsModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeControl extends PublicControll {
    public Observable<HomeItemModel> getHomeItem2() {
        // checkModel and transformer run after observeOn, so on the main thread.
        return getHttpService().homeItem().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer);
    }

    public Observable<BaseModel<List<PointColumnsModel>>> getPointColumns() {
        // No transformer here, and the return type keeps the BaseModel wrapper for the caller.
        return getHttpService().getPointColumns().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model));
    }

    public Observable<HomeItemModel> getCategoryToChannel(int saleChannelId) {
        // For id 5 the request holds the single key sale_channel_id with the number 5.
        Map<String, Integer> map = new HashMap<>();
        map.put("sale_channel_id", saleChannelId);
        return getHttpService().categoryToChannel(createRequest(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer);
    }

    // data must be a JSON boolean; anything else ends in JsonSyntaxException, which the caller handles.
    public Observable<BaseModel<Boolean>> checkChannelUnlock(int type) {
        // The type goes as a string, so 3 becomes category_type "3". The map step serializes the
        // reply to a JSON tree and parses it back as BaseModel<Boolean>, retyping data; it runs on
        // the main thread, after checkModel.
        return getHttpService().checkChannelUnlock(createRequest(CategoryBO.builder().category_type(String.valueOf(type)).build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .map(model -> new Gson().<BaseModel<Boolean>>fromJson(new Gson().toJsonTree(model), new TypeToken<BaseModel<Boolean>>() {
                }.getType()));
    }

    public Observable<CateGoryDetailModel> categoryDetail(String categoryType) {
        // Forwards to a new CouseColumnControll, as CouseIntroduceControll does.
        return new CouseColumnControll().categoryDetail(categoryType);
    }

    public Observable<BaseModel<AreaPointModel>> areaPointDataBook(String logId, String pageId, String pageType, String x, String y) {
        // Forwards all five strings unchanged to a new WritingController.
        return new WritingController().areaPointDataBook(logId, pageId, pageType, x, y);
    }

    // The pen firmware check; the caller sets the schedulers.
    public Observable<CheckFrawModel> checkFramWork(String fwVersion) {
        // The version is appended as given, so "1.2" yields checkFirmware?version=1.2 after the
        // base URL.
        return getHttpService().checkPaintFramWork(getBaseUrl() + "api/device/checkFirmware?version=" + fwVersion);
    }
}
