/*
 * Requests one page of records through the HTTP service, unwraps the reply and delivers it on the
 * main thread.
 */
package com.tellazo.alpha.contor.center;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.PracticeRecordBO;
import com.tellazo.alpha.model.PracticeRecordModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PracticeRecordController extends BaseController {
    // 获取练笔记录, all letters and categories, filtered by word
    public Observable<PracticeRecordModel> getAllRecord(int page, String word) {
        // page_size is fixed at 20, so callers move through results by page. checkLoginStatus sees
        // the raw HTTP response before the body is taken; if body() returns null, map ends the
        // stream with an error, since RxJava 3 forbids null items. observeOn sits last, so these
        // steps all run before the hop to the main thread.
        return getHttpService().practiceLog(createRequest(PracticeRecordBO.builder().page(page).page_size(20).word(word).build()))
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(response -> IpiServiceHelper.getInstance().checkModel(response))
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
