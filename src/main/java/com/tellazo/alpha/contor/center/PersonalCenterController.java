/*
 * Fetches personal-centre data: paint boards, study reports and day counts, collected works,
 * report appraisals and the pending practice count. It also deletes a paint board by mac. Each
 * call runs on the io scheduler and reaches the main thread, where most replies pass through
 * checkModel and then compose(this::transformer), whose output type is what those methods return.
 * perfectWorks differs: its service call yields a Retrofit Response, whose raw response goes to
 * checkLoginStatus before the body is taken and checked. delectPaint and getNeedPracticeNum return
 * the reply untouched.
 */
package com.tellazo.alpha.contor.center;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.PaintBO;
import com.tellazo.alpha.bo.StudyReportBO;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.PaintListModel;
import com.tellazo.alpha.model.StudyDaysReportModel;
import com.tellazo.alpha.model.StudyReportAppraiseModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class PersonalCenterController extends BaseController {
    //画板
    public Observable<PaintListModel> getPaintList() {
        return getHttpService()
                .getPaintList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(paintListModelBaseModel -> {
                    // checkModel and the transformer come after observeOn, so both run on the main
                    // thread.
                    IpiServiceHelper.getInstance().checkModel(paintListModelBaseModel);
                })
                .compose(this::transformer);
    }

    public Observable<BaseModel> delectPaint(String mac) {
        // mac is the only field in the delete request.
        return getHttpService()
                .delectPaint(
                        createRequest(
                                PaintBO
                                        .builder()
                                        .mac(mac)
                                        .build()
                        )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //学习报告
    public Observable<StudyReportModel> studyReport(String startDate, String endDate) {
        // startDate and endDate go into StudyReportBO as given; nothing here checks their format
        // or order.
        return getHttpService()
                .studyReport(
                        createRequest(
                                StudyReportBO
                                        .builder()
                                        .start_date(startDate)
                                        .end_date(endDate)
                                        .build()
                        )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    IpiServiceHelper.getInstance().checkModel(response);
                })
                .compose(this::transformer);
    }

    //学习天数报告
    public Observable<StudyDaysReportModel> studyDays(String startDate, String endDate) {
        // This builds the same StudyReportBO as studyReport but calls the day-count endpoint.
        return getHttpService()
                .studyDaysReport(
                        createRequest(
                                StudyReportBO
                                        .builder()
                                        .start_date(startDate)
                                        .end_date(endDate)
                                        .build()
                        )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    IpiServiceHelper.getInstance().checkModel(response);
                })
                .compose(this::transformer);
    }

    //作品集合
    public Observable<BaseModel<AreaPointModel>> perfectWorks(String start_date, String end_date) {
        // The dates are sent as a map of values. A null date is left out rather than sent empty,
        // so with both dates null the map holds only new_format=2.
        Map<String, String> map = new HashMap<>();
        if (start_date != null){
             map.put("start_date", start_date);
        }
        if (end_date != null) {
            map.put("end_date", end_date);
        }
        map.put("new_format", "2");
        // checkLoginStatus receives the raw response before map(Response::body). body() is null
        // for unsuccessful replies, and RxJava's map then ends the stream with an error instead of
        // emitting.
        return getHttpService()
                .perfectWorksData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(Response::body)
                .doOnNext(response -> IpiServiceHelper.getInstance().checkModel(response));
    }

    /**
     * The caller builds the whole parameter map, and it is passed to the service unchanged.
     */
    public Observable<StudyReportAppraiseModel> studyReportAppraise(Map<String, String> map) {
        return getHttpService()
                .studyReportAppraise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    IpiServiceHelper.getInstance().checkModel(response);
                })
                .compose(this::transformer);
    }

    /**
     * Unlike most calls in this class, the reply is neither checked nor transformed.
     */
    public Observable<BaseModel> getNeedPracticeNum() {
        return getHttpService()
                .needPracticeNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
