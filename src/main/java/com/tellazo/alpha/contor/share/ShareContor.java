/*
 * Wraps three server requests as RxJava Observables that send nothing until subscribed. Each
 * method builds its parameters, gets the call from the inherited getHttpService(), runs it on the
 * io scheduler and delivers results on the Android main thread. The share-result and letter-detail
 * calls pass every received model to IpiServiceHelper.checkModel before subscribers see it, and
 * letter-detail also goes through the inherited transformer; the category-name call does neither.
 */
package com.tellazo.alpha.contor.share;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.CategoryNameBO;
import com.tellazo.alpha.bo.QueryFontBO;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CategoryNameModel;
import com.tellazo.alpha.model.LetterDetailModel;
import com.tellazo.alpha.model.ShareWorkModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShareContor extends BaseController {

    /**
     * 结果分享
     */
    public Observable<BaseModel<ShareWorkModel>> shareLearnResult(int logId) {
        Map<String, String> param = new HashMap<>();
        // The id is sent as its decimal string, so logId 42 becomes "42"; new_format is always
        // "2".
        param.put("log_id", "" + logId);
        param.put("new_format", "2");
        return getHttpService().shareLearnResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {
                    // This sits after observeOn, so the check runs on the main thread just before
                    // the subscriber's onNext.
                    IpiServiceHelper.getInstance().checkModel(model);
                });
    }

    /**
     * 获取字藏详情
     */
    public Observable<LetterDetailModel> letterDetail(int letter_id, int category) {
        return getHttpService().letterDetail(createRequest(QueryFontBO.builder().letter_id(letter_id).category(category).build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(o -> transformer(o));
    }

    /**
     * Subscribers get the whole BaseModel wrapper, unchecked and not passed through the
     * transformer.
     */
    public Observable<BaseModel<CategoryNameModel>> getNameByCategory(int category) {
        return getHttpService().getNameByCategory(createRequest(CategoryNameBO.builder().category(category).build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
