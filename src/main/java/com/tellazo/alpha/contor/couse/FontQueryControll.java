/*
 * Provides letter lookups, practice records and paint lists, and overrides the parent's unlock.
 * Each method builds a request, runs it on the io scheduler, delivers it on the main thread and
 * passes the reply to IpiServiceHelper's checkModel. letterDetail, getAllRecord and getPaintList
 * then apply compose(this::transformer), while unlock returns the checked BaseModel as is.
 * getAllRecord works on a Retrofit Response: it hands the raw response to checkLoginStatus, then
 * takes the body, checks it and transforms it.
 */
package com.tellazo.alpha.contor.couse;

import com.tellazo.alpha.bo.PracticeRecordBO;
import com.tellazo.alpha.bo.QueryFontBO;
import com.tellazo.alpha.bo.UnlockBO;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.LetterDetailModel;
import com.tellazo.alpha.model.PaintListModel;
import com.tellazo.alpha.model.PracticeRecordModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FontQueryControll extends PublicControll {
    public Observable<LetterDetailModel> letterDetail(int letterId, int category) {
        // letterId and category are sent as given, and checkModel and the transformer both run
        // after observeOn, on the main thread.
        return getHttpService()
                .letterDetail
                        (
                                createRequest
                                        (
                                                QueryFontBO
                                                        .builder()
                                                        .letter_id(letterId)
                                                        .category(category)
                                                        .build()
                                        )
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(letterDetailModelBaseModel -> {
                    IpiServiceHelper.getInstance().checkModel(letterDetailModelBaseModel);
                })
                .compose(this::transformer);
    }

    // 解锁
    @Override
    public Observable<BaseModel> unlock(String code, int courseId) {
        // This builds the same request as unlock in CouseColumnControll: the code, courseId as a
        // string, and force fixed at 1.
        return getHttpService()
                .unlock(
                        createRequest
                                (
                                        UnlockBO
                                                .builder()
                                                .code(code)
                                                .course_id(courseId + "")
                                                .force(1)
                                                .build()
                                )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseModel -> {
                    IpiServiceHelper.getInstance().checkModel(baseModel);
                });
    }

    // 获取练笔记录
    public Observable<PracticeRecordModel> getAllRecord(int page, String word, int category, String letter_id, int page_size) {
        // category is sent as its decimal string, so 3 becomes "3", and page_size comes from the
        // caller. Every step here sits before subscribeOn and observeOn, so the login check, the
        // body mapping, checkModel and the transformer all run on the io thread. A null body from
        // an unsuccessful reply makes RxJava's map end the stream with an error.
        return getHttpService().practiceLog(
                createRequest
                        (
                                PracticeRecordBO
                                        .builder()
                                        .letter_id(letter_id)
                                        .category((category + ""))
                                        .page_size(page_size)
                                        .page(page)
                                        .build()
                        )
        )
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(response -> IpiServiceHelper.getInstance().checkModel(response))
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PaintListModel> getPaintList() {
        // This is the same chain as getPaintList in PersonalCenterController: the reply is checked
        // and transformed on the main thread.
        return getHttpService()
                .getPaintList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(paintListModelBaseModel -> {
                    IpiServiceHelper.getInstance().checkModel(paintListModelBaseModel);
                })
                .compose(this::transformer);
    }


}
