/*
 * Client-side gateway to the writing and scoring backend. Each public method builds a request
 * object, wraps it with the inherited createRequest, calls one endpoint on getHttpService(),
 * subscribes on the io scheduler and delivers results on the Android main thread. Most replies
 * then pass through IpiServiceHelper.checkModel, and some go through the inherited transformer to
 * unwrap the payload. Several area-point requests respond to an HTTP 401 by clearing the cached
 * login and opening the login screen. Scoring and submitting serialize and gzip the pen points
 * first, and the submit methods can delete offline data on paint device 2. The class declares no
 * fields, so nothing carries over between calls except global state in PaintManager, MMKVManager
 * and ActivityManager.
 */
package com.tellazo.alpha.contor.couse;

import android.app.Activity;
import android.content.Intent;

import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.bo.AreaPointDataBO;
import com.tellazo.alpha.bo.ArticleLetterImgBO;
import com.tellazo.alpha.bo.CategoryNameBO;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.DeleteTestBO;
import com.tellazo.alpha.bo.EraseMattsBO;
import com.tellazo.alpha.bo.FeedbackBo;
import com.tellazo.alpha.bo.FeedbackCheckBo;
import com.tellazo.alpha.bo.FeedbackOfflineBo;
import com.tellazo.alpha.bo.FeedbackOfflineCheckBo;
import com.tellazo.alpha.bo.HgridScoreBO;
import com.tellazo.alpha.bo.NewUserPracticeDataBO;
import com.tellazo.alpha.bo.OcrFeedbackBO;
import com.tellazo.alpha.bo.OffLineDetailBO;
import com.tellazo.alpha.bo.PhaseTestDataBO;
import com.tellazo.alpha.bo.PhaseTestSubmitBO;
import com.tellazo.alpha.bo.QueryFontBO;
import com.tellazo.alpha.bo.SaveNotScreBO;
import com.tellazo.alpha.bo.ScoreBO;
import com.tellazo.alpha.bo.SearchTextBO;
import com.tellazo.alpha.bo.StandWordBO;
import com.tellazo.alpha.bo.TestScoreBO;
import com.tellazo.alpha.bo.UpdateCompleteNewBO;
import com.tellazo.alpha.bo.WriteTimeBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ArticleLetterImgModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryModel;
import com.tellazo.alpha.model.CategoryNameModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackModel;
import com.tellazo.alpha.model.LetterDetailModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.SearchTextModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.model.SubmitWorkTwoModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.CategoryUtil;
import com.tellazo.alpha.utils.CompressUtil;
import com.tellazo.alpha.utils.DrawBusinessUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.elvishew.xlog.XLog;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WritingController extends PublicControll {


    /**
     * The type argument becomes the request's category, so category(type) with name(word) and
     * letter_id is the whole query. checkModel is placed after observeOn, so it inspects the reply
     * on the main thread.
     */
    public Observable<BaseModel<List<LetterInfoModel>>> searchWordInfoByName(String word, int type, int letter_id) {
        return getHttpService().searchWordInfoByName(
                createRequest(QueryFontBO.builder().category(type).name(word).letter_id(letter_id).build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(
                        (listBaseModel) -> IpiServiceHelper.getInstance().checkModel(listBaseModel)
                );
    }

    /**
     * Returns the unwrapped LetterDetailModel rather than the BaseModel. The compose step hands
     * the checked BaseModel stream to the inherited transformer, whose output type must match the
     * signature.
     */
    public Observable<LetterDetailModel> letterDetail(int letter_id, int category) {
        // The order is request, then checkModel on the main thread, then transformer. A reply
        // therefore goes through checkModel before it is unwrapped.
        return getHttpService().letterDetail(
                createRequest(QueryFontBO.builder().letter_id(letter_id).category(category).build()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        letterDetailModelBaseModel -> IpiServiceHelper.getInstance().checkModel(letterDetailModelBaseModel)
                )
                .compose(baseModelObservable -> transformer(baseModelObservable));
    }

    /**
     * Loads the area point data for one word in a category. The data argument is a log id, and -1
     * is sent as an empty string: data 37 becomes log_id "37", while -1 becomes "". The category
     * int is stringified the same way, so 4 becomes "4". Transport and HTTP errors run the logout
     * handler below and then still reach the subscriber, because doOnError only observes the
     * error.
     */
    public Observable<BaseModel<AreaPointModel>> areaPointData(int data, String word, int category) {
        return getHttpService().areaPointData(
                createRequest(
                        AreaPointDataBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .word(word)
                                .category("" + category)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel)).doOnError(
                        (throwable) -> {
                            // The 401 check uses the HTTP status code, which is present even when
                            // the reason phrase is empty. Other HTTP errors pass through untouched.
                            if (throwable instanceof HttpException) {
                                // Only status 401 triggers the logout. Other codes and non-HTTP
                                // throwables, such as an IOException, leave local state untouched.
                                if (((HttpException) throwable).code() == 401) {
                                    // KickOutEvent is posted first, so listeners on the event bus
                                    // hear about the logout before the pen is disconnected and the
                                    // login screen is started.
                                    EventBusCenter.getInstance().post(new KickOutEvent());

                                    // getPaint(2) is queried twice: once to check the state, then
                                    // again to disconnect. discon is called only when the state
                                    // equals CONNECT, and any other state skips it.
                                    if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                                        PaintManager.getPaintManager().getPaint(2).discon();
                                    }
                                    // The error callback sits after observeOn(mainThread), so this
                                    // activity lookup and the startActivity call run on the main
                                    // thread. The Intent is built from whichever activity
                                    // ActivityManager holds as current at that moment.
                                    Activity activity = ActivityManager.getActivityManager().getMcurrentActivity();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                    // After navigation the cached session is reset in three steps:
                                    // the login flag becomes false, the saved user is replaced by
                                    // a fresh UserModel.User, and the token is set to an empty
                                    // string.
                                    MMKVManager.changeLogin(false);
                                    MMKVManager.saveUser(new UserModel.User());
                                    MMKVManager.changeToken("");
                                }

                            }
                        }
                );
    }


    /**
     * Same request and the same 401 logout sequence as the three-argument overload, with letter_id
     * added to the body.
     */
    public Observable<BaseModel<AreaPointModel>> areaPointData(int data, String word, int category, int letter_id) {
        return getHttpService().areaPointData(
                createRequest(
                        AreaPointDataBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .word(word)
                                .category("" + category)
                                .letter_id(letter_id)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel)).doOnError(
                        (throwable) -> {
                            // Duplicates the logout steps above: event, conditional disconnect of
                            // paint 2, login screen, then the cleared flag, user and token.
                            if (throwable instanceof HttpException) {
                                if (((HttpException) throwable).code() == 401) {
                                    EventBusCenter.getInstance().post(new KickOutEvent());
                                    if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                                        PaintManager.getPaintManager().getPaint(2).discon();
                                    }
                                    Activity activity = ActivityManager.getActivityManager().getMcurrentActivity();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                    MMKVManager.changeLogin(false);
                                    MMKVManager.saveUser(new UserModel.User());
                                    MMKVManager.changeToken("");
                                }

                            }
                        }
                );
    }

    /**
     * Same as the letter_id overload of areaPointData, but the request also carries is_review set
     * to 1. It reuses the areaPointData endpoint instead of calling a separate one.
     */
    public Observable<BaseModel<AreaPointModel>> areaPointDataReview(int data, String word, int category, int letter_id) {
        return getHttpService().areaPointData(
                createRequest(
                        AreaPointDataBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .word(word)
                                .category("" + category)
                                .is_review(1)
                                .letter_id(letter_id)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel)).doOnError(
                        (throwable) -> {
                            // Same 401 logout sequence as the other area-point requests.
                            if (throwable instanceof HttpException) {
                                if (((HttpException) throwable).code() == 401) {
                                    EventBusCenter.getInstance().post(new KickOutEvent());
                                    if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                                        PaintManager.getPaintManager().getPaint(2).discon();
                                    }
                                    Activity activity = ActivityManager.getActivityManager().getMcurrentActivity();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                    MMKVManager.changeLogin(false);
                                    MMKVManager.saveUser(new UserModel.User());
                                    MMKVManager.changeToken("");
                                }

                            }
                        }
                );
    }

    /**
     * Addresses the data by page_id and page_type instead of word. This overload has no doOnError
     * step, so a 401 reaches the subscriber without clearing the login state.
     */
    public Observable<BaseModel<AreaPointModel>> areaPointData(int data, String page_id, String page_type, int category) {
        return getHttpService().areaPointData(
                createRequest(
                        AreaPointDataBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .page_id(page_id)
                                .page_type(page_type)
                                .category("" + category)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel));
    }

    /**
     * Only the category goes out, stringified as in areaPointData, for example 2 becomes "2". The
     * reply then goes through checkModel on the main thread.
     */
    public Observable<BaseModel<AreaPointModel>> newUserPracticeData(int category) {
        return getHttpService().newUserPracticeData(
                createRequest(
                        NewUserPracticeDataBO.builder()
                                .category("" + category)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel));
    }

    /**
     * This endpoint yields a Retrofit Response rather than a bare BaseModel. checkLoginStatus
     * first sees the raw OkHttp response, including its status, then map takes body() and only
     * that body goes through checkModel. As elsewhere, -1 for data sends an empty log_id.
     */
    public Observable<BaseModel<AreaPointModel>> phaseTestData(int data, String test_rank) {
        return getHttpService().phaseTestData(
                createRequest(
                        PhaseTestDataBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .test_rank(test_rank)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> checkLoginStatus(areaPointModelBaseModel.raw()))
                .map(areaPointModelBaseModel -> areaPointModelBaseModel.body())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel)
                );
    }

    /**
     * The query map holds only channel "2" and new_area "2". doOnNext and compose sit ahead of
     * subscribeOn and observeOn, so checkModel and transformer run on the thread the service emits
     * on, not on the main thread. Only the final PageRangeModel is delivered on the main thread.
     */
    public Observable<PageRangeModel> pageRange() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("channel", String.valueOf(2));
        paramsMap.put("new_area", "2");

        // Moving observeOn above compose would shift checkModel and the transformer onto the main
        // thread. The rest of the class uses that order, but the page-range methods do not.
        return getHttpService().pageRange(paramsMap)
                .doOnNext(
                        (response) -> IpiServiceHelper.getInstance().checkModel(response)
                )
                .compose(
                        (baseModelObservable) -> transformer(baseModelObservable)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same two-entry query map as the no-argument overload and runs the identical
     * pipeline.
     */
    public Observable<PageRangeModel> pageRange(String pageId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("channel", String.valueOf(2));
        paramsMap.put("new_area", "2");

        return getHttpService().pageRange(paramsMap)
                .doOnNext(
                        (response) -> IpiServiceHelper.getInstance().checkModel(response)
                )
                .compose(
                        (baseModelObservable) -> transformer(baseModelObservable)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds category and page_id to the channel and new_area entries, so type 3 and page "A12" give
     * category "3" and page_id "A12".
     */
    public Observable<PageRangeModel> pageRange(int type, String pageId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("channel", String.valueOf(2));
        paramsMap.put("category", String.valueOf(type));
        // String.valueOf(Object) turns a null pageId into the four-character string "null" rather
        // than omitting the key.
        paramsMap.put("page_id", String.valueOf(pageId));
        paramsMap.put("new_area", "2");

        return getHttpService().pageRange(paramsMap)
                .doOnNext(
                        (response) -> IpiServiceHelper.getInstance().checkModel(response)
                )
                .compose(
                        (baseModelObservable) -> transformer(baseModelObservable)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Submits a phase test by log id alone, with -1 sent as an empty string. checkModel runs on
     * the reply before the subscriber receives the SubmitWorkTwoModel wrapper.
     */
    public Observable<BaseModel<SubmitWorkTwoModel>> phaseTestSubmit(int data) {
        return getHttpService().phaseTestSubmit(
                createRequest(
                        PhaseTestSubmitBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel));
    }

    /**
     * Deletes a log by id with the same -1 mapping. No checkModel step follows, so the subscriber
     * gets the raw BaseModel and must read its status itself.
     */
    public Observable<BaseModel<Object>> delLog(int data) {
        return getHttpService().delLog(
                createRequest(
                        DeleteTestBO.builder()
                                .log_id(data == -1 ? "" : String.valueOf(data))
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the string flag through unchanged as is_complete_new. checkModel runs on the reply,
     * on the main thread.
     */
    public Observable<BaseModel<Object>> updateCompleteNew(String isCompleteNew) {
        UpdateCompleteNewBO bo = UpdateCompleteNewBO.builder()
                .is_complete_new(isCompleteNew)
                .build();
        return getHttpService().updateCompleteNew(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );

    }

    /**
     * Has no parameters of its own: the request wraps a bare empty string instead of a BO. The
     * reply goes through checkModel.
     */
    public Observable<BaseModel<Object>> updateUserFirstTestStatus() {
        return getHttpService().updateUserFirstTestStatus(
                createRequest("")
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );

    }

    /**
     * Unlike the int overloads, the log id is a string sent as given, with no -1 mapping. No
     * category is set, and the page plus x and y coordinates locate the area. Errors run the same
     * 401 logout sequence.
     */
    public Observable<BaseModel<AreaPointModel>> areaPointDataBook(String data, String page_id, String page_type, String x, String y) {
        return getHttpService().areaPointData(
                createRequest(
                        AreaPointDataBO.builder()
                                .page_id(page_id)
                                .log_id(data)
                                .page_type(page_type)
                                .x(x)
                                .y(y)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel)).doOnError(
                        (throwable) -> {
                            // Same event, disconnect, login screen and cache reset as in
                            // areaPointData.
                            if (throwable instanceof HttpException) {
                                if (((HttpException) throwable).code() == 401) {
                                    EventBusCenter.getInstance().post(new KickOutEvent());
                                    if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                                        PaintManager.getPaintManager().getPaint(2).discon();
                                    }

                                    Activity activity = ActivityManager.getActivityManager().getMcurrentActivity();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                    MMKVManager.changeLogin(false);
                                    MMKVManager.saveUser(new UserModel.User());
                                    MMKVManager.changeToken("");
                                }

                            }
                        }
                );
    }


    /**
     * Here log_id is built by concatenation, so -1 is sent as "-1" rather than the empty string
     * the other area-point methods use. 42 becomes "42".
     */
    public Observable<BaseModel<AreaPointModel>> areaPointLoadFree(int category, int logId) {
        return getHttpService().areaPointData(
                createRequest(
                        AreaPointDataBO.builder()
                                .category("" + category)
                                .log_id("" + logId)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(areaPointModelBaseModel -> IpiServiceHelper.getInstance().checkModel(areaPointModelBaseModel)).doOnError(
                        (throwable) -> {
                            // Same 401 logout sequence as the other area-point loaders.
                            if (throwable instanceof HttpException) {
                                if (((HttpException) throwable).code() == 401) {
                                    EventBusCenter.getInstance().post(new KickOutEvent());
                                    if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                                        PaintManager.getPaintManager().getPaint(2).discon();
                                    }
                                    Activity activity = ActivityManager.getActivityManager().getMcurrentActivity();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                    MMKVManager.changeLogin(false);
                                    MMKVManager.saveUser(new UserModel.User());
                                    MMKVManager.changeToken("");
                                }

                            }
                        }
                );
    }

    /**
     * Points are serialized with postScorePoint2StringNew and then gzip-compressed before the
     * request exists. This work runs on the calling thread when the method is called, not on
     * subscription. The is_first argument travels as child_question_id, and status is fixed at
     * "1". Errors are only logged, and no checkModel step follows.
     */
    public Observable<BaseModel> notScoreMattsPoint(String logId, int question_id, int is_first, List<DealOfflineDataBO> list) {
        String origin_data = DrawBusinessUtils.postScorePoint2StringNew(list);
        origin_data = CompressUtil.getCompressUtil().gzipCompress(origin_data);
        ScoreBO bo = ScoreBO.builder()
                .log_id(logId)
                .status("1")
                .question_id(question_id)
                .child_question_id(is_first)
                .origin_point(origin_data)
                .build();
        // Logs the whole request object, including the compressed point string.
        XLog.d(bo);
        return getHttpService().notScoreMattsPoint(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(
                        (throwable -> {
                            // Logs the error and lets it continue to the subscriber.
                            XLog.d(throwable);
                        })
                );
    }

    /**
     * Same flow as score, but the request also carries is_review. The points are serialized and
     * compressed on the caller's thread before any subscription.
     */
    public Observable<ScoreModel> score2(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, List<DealOfflineDataBO> dealOfflineDataBOList, String ocr_word, int isReview) {
        String origin_data = DrawBusinessUtils.postScorePoint2StringNew(dealOfflineDataBOList);
        origin_data = CompressUtil.getCompressUtil().gzipCompress(origin_data);
        ScoreBO bo = ScoreBO.builder()
                .name(mId)
                .page_id(page_id)
                .category(category)
                .page_type(page_type)
                .log_id(log_id)
                .question_id(question_id)
                .child_question_id(child_question_id)
                .origin_point(origin_data)
                .is_review(isReview)
                .ocr_word(ocr_word)
                .build();
        // fbo holds the same request object and is captured both by the request lambda and by the
        // error logger.
        ScoreBO fbo = bo;

        // Observable.create adapts a callback-style Retrofit Call that returns a raw ResponseBody.
        // The body is parsed by hand instead of by a converter.
        return Observable.<BaseModel<ScoreModel>>create(
                        emitter -> {
                            // enqueue runs the HTTP call asynchronously. subscribeOn(io) only
                            // decides where enqueue is invoked, and the callbacks arrive on
                            // Retrofit's callback executor.
                            getHttpService().score(
                                    createRequest(fbo)
                            ).enqueue(
                                    new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            try {
                                                // The TypeToken anonymous subclass captures the full
                                                // generic type BaseModel<ScoreModel> so Gson can
                                                // fill the data field as a ScoreModel. For a non-2xx
                                                // reply, Retrofit leaves body() null, so string()
                                                // throws, and the catch turns that into onError.
                                                BaseModel<ScoreModel> scoreModelBaseModel = new Gson().fromJson(
                                                        response.body().string(),
                                                        new TypeToken<BaseModel<ScoreModel>>() {
                                                        }.getType()
                                                );
                                                // The emitter gets one onNext and never an
                                                // onComplete, so subscribers see a value but no
                                                // completion from this stream.
                                                emitter.onNext(scoreModelBaseModel);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                emitter.onError(e);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // Network failures and cancellations go straight to
                                            // onError. They then hit the logging doOnError below.
                                            emitter.onError(t);
                                        }
                                    }
                            );
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            // checkModel sees the parsed BaseModel on the main thread before map
                            // extracts getData.
                            IpiServiceHelper.getInstance().checkModel(e);
                        }
                ).doOnError(
                        (et) -> {
                            // On error, a marker line, the throwable and the full request are
                            // logged, so a failed score can be matched to the points that were
                            // sent.
                            XLog.d("postScore--------------------------------");
                            XLog.e(et);
                            XLog.d(fbo);
                        }
                ).map(e -> e.getData());

    }

    /**
     * Unlike score, origin_point here receives the DealOfflineDataBO list itself, so the points
     * are neither serialized to a string nor gzipped. The service returns a BaseModel that gets no
     * checkModel step, and errors are only logged.
     */
    public Observable<BaseModel> HgridScore(int bookpageSel, int pageType, int questionId, int childQuestionId, List<DealOfflineDataBO> dealOfflineDataBOList) {
        HgridScoreBO bo = HgridScoreBO.builder()
                .page_id(bookpageSel)
                .page_type(pageType)
                .question_id(questionId)
                .child_question_id(childQuestionId)
                .origin_point(dealOfflineDataBOList)

                .build();

        return getHttpService().hgridScore(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(
                        (throwable -> {
                            XLog.d(throwable);
                        })
                );

    }

    /**
     * Serializes and gzips the points on the caller's thread, then posts them through the same
     * manual enqueue-and-parse path as score2. It differs from score2 only by leaving is_review
     * out. The subscriber receives only getData of the parsed reply.
     */
    public Observable<ScoreModel> score(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, List<DealOfflineDataBO> dealOfflineDataBOList, String ocr_word) {
        String origin_data = DrawBusinessUtils.postScorePoint2StringNew(dealOfflineDataBOList);
        origin_data = CompressUtil.getCompressUtil().gzipCompress(origin_data);
        ScoreBO bo = ScoreBO.builder()
                .name(mId)
                .page_id(page_id)
                .category(category)
                .page_type(page_type)
                .log_id(log_id)
                .question_id(question_id)
                .child_question_id(child_question_id)
                .origin_point(origin_data)
                .ocr_word(ocr_word)
                .build();
        ScoreBO fbo = bo;

        // Same create wrapper as score2: one onNext or one onError, parsed with Gson from the raw
        // body.
        return Observable.<BaseModel<ScoreModel>>create(
                        emitter -> {
                            getHttpService().score(
                                    createRequest(fbo)
                            ).enqueue(
                                    new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            try {
                                                BaseModel<ScoreModel> scoreModelBaseModel = new Gson().fromJson(
                                                        response.body().string(),
                                                        new TypeToken<BaseModel<ScoreModel>>() {
                                                        }.getType()
                                                );
                                                emitter.onNext(scoreModelBaseModel);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                emitter.onError(e);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            emitter.onError(t);
                                        }
                                    }
                            );
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            IpiServiceHelper.getInstance().checkModel(e);
                        }
                ).doOnError(
                        (et) -> {
                            XLog.d("postScore--------------------------------");
                            XLog.e(et);
                            XLog.d(fbo);
                        }
                ).map(e -> e.getData());

    }

    /**
     * Compresses the points eagerly, then builds the request lazily on the io thread inside map.
     * It adds ocr_word_select to the score fields and posts to agaScore through an ordinary
     * Retrofit observable.
     */
    public Observable<ScoreModel> ageaScore(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, List<DealOfflineDataBO> dealOfflineDataBOList, String ocr_word, String word_select) {
        String origin_data = DrawBusinessUtils.postScorePoint2StringNew(dealOfflineDataBOList);
        origin_data = CompressUtil.getCompressUtil().gzipCompress(origin_data);
        // origin_data is reassigned after compression, so it is not effectively final and cannot
        // be captured by the lambda. This copy can be.
        String finalOrigin_data = origin_data;
        // just(list) only seeds the chain so the request is built and sent at subscription. The
        // map ignores the emitted list.
        return Observable.just(dealOfflineDataBOList)
                .map(
                        (aLong ->
                                ScoreBO.builder()
                                        .name(mId)
                                        .page_id(page_id)
                                        .category(category)
                                        .page_type(page_type)
                                        .log_id(log_id)
                                        .question_id(question_id)
                                        .child_question_id(child_question_id)
                                        .origin_point(finalOrigin_data)
                                        .ocr_word(ocr_word)
                                        .ocr_word_select(word_select)
                                        .build()
                        )
                )
                .flatMap(
                        (bo) -> {
                            // flatMap switches to the service observable. Because subscribeOn
                            // comes after it, the map and the request both run on the io
                            // scheduler.
                            return getHttpService().agaScore(
                                    createRequest(bo)
                            );
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            IpiServiceHelper.getInstance().checkModel(e);
                        }
                ).map(e -> e.getData());
    }

    /**
     * Builds a TestScoreBO that carries the raw point list, not a compressed string, plus
     * test_rank. The BO, the log and the request are all created lazily on the io thread when
     * subscribed.
     */
    public Observable<ScoreModel> testScore(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, List<DealOfflineDataBO> dealOfflineDataBOList, String ocr_word, String test_rank) {
        return Observable.just(dealOfflineDataBOList)
                .map(
                        new Function<List<DealOfflineDataBO>, TestScoreBO>() {
                            @Override
                            public TestScoreBO apply(List<DealOfflineDataBO> aLong) throws Throwable {
                                // The list argument of apply is ignored. The captured
                                // dealOfflineDataBOList, the same list that just emitted, goes
                                // into origin_point.
                                return TestScoreBO.builder()
                                        .name(mId)
                                        .page_id(page_id)
                                        .category(category)
                                        .page_type(page_type)
                                        .log_id(log_id)
                                        .question_id(question_id)
                                        .child_question_id(child_question_id)
                                        .origin_point(dealOfflineDataBOList)
                                        .ocr_word(ocr_word)
                                        .test_rank(test_rank)
                                        .build();
                            }
                        }
                ).doOnNext(
                        new Consumer<TestScoreBO>() {
                            @Override
                            public void accept(TestScoreBO bo) throws Throwable {
                                // Brackets the logged request with dashed marker lines so it
                                // stands out in the log.
                                XLog.d("score--------------------------------------------------------");
                                XLog.d(bo);
                                XLog.d("score---------------------------------------------------------");
                            }
                        }
                )
                .flatMap(
                        (bo) -> {
                            // The test score reply is checked on the main thread and then
                            // unwrapped with getData.
                            return getHttpService().testScore(
                                    createRequest(bo)
                            );
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            IpiServiceHelper.getInstance().checkModel(e);
                        }
                ).map(e -> e.getData());
    }

    /**
     * The points are gzip-compressed on the caller's thread; the request itself is built on io at
     * subscription. An error reply ends in an error, before the offline data is touched.
     */
    public Observable<SubmitWorkModel> submit(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, List<DealOfflineDataBO> dealOfflineDataBOList) {
        String origin_data = DrawBusinessUtils.postScorePoint2StringNew(dealOfflineDataBOList);
        origin_data = CompressUtil.getCompressUtil().gzipCompress(origin_data);
        // Same reason as in ageaScore: the reassigned origin_data cannot be captured, so the final
        // copy is.
        String finalOrigin_data = origin_data;
        // The emitted list is not used by map. It only triggers building the ScoreBO with the
        // compressed string when subscribed.
        return Observable.just(dealOfflineDataBOList)
                .map(
                        new Function<List<DealOfflineDataBO>, ScoreBO>() {
                            @Override
                            public ScoreBO apply(List<DealOfflineDataBO> aLong) throws Throwable {
                                return ScoreBO.builder()
                                        .name(mId)
                                        .page_id(page_id)
                                        .category(category)
                                        .page_type(page_type)
                                        .log_id(log_id)
                                        .question_id(question_id)
                                        .child_question_id(child_question_id)
                                        .origin_point(finalOrigin_data)
                                        .build();
                            }
                        }
                )
                .flatMap(
                        (bo) -> {
                            // A normal Retrofit observable here, so HTTP errors arrive as
                            // HttpException through onError.
                            return getHttpService().submit(
                                    createRequest(bo)
                            );
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .doOnNext(
                        (e) -> {
                            // Runs only after the server has accepted the submission, so offline
                            // data on getPaint(2) is never deleted before it is delivered; an
                            // error reply, a transport or an HTTP error skips it.
                            if (PaintManager.getPaintManager().isDelectOffline()) {
                                PaintManager.getPaintManager().getPaint(2).requestDeleteOfflineData();
                            }
                        }
                )
                .doOnError(
                        (e) -> {

                        }
                ).map(o -> o.getData());
    }

    /**
     * Sends no point data at all, only the identifiers and is_review. The reply goes straight to
     * the offline-data check without a checkModel step.
     */
    public Observable<SubmitWorkModel> submit2(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, int isReview) {
        ScoreBO bo = ScoreBO.builder()
                .name(mId)
                .page_id(page_id)
                .category(category)
                .page_type(page_type)
                .log_id(log_id)
                .question_id(question_id)
                .child_question_id(child_question_id)
                .is_review(isReview)
                .build();
        return getHttpService().submit(
                        createRequest(bo)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            // Deletion on paint 2 runs on every delivered reply when the
                            // PaintManager flag is set. A transport or HTTP error skips it.
                            if (PaintManager.getPaintManager().isDelectOffline()) {
                                PaintManager.getPaintManager().getPaint(2).requestDeleteOfflineData();
                            }
                        }
                )
                .doOnError(
                        (e) -> {

                        }
                ).map(o -> o.getData());
    }

    /**
     * Sends the point list as not_score_point with status "1" and no origin_point. The list is not
     * compressed, and its encoding is left to createRequest.
     */
    public Observable<SubmitWorkModel> notScorePointsubmit(String mId, int page_id, int page_type, int question_id, int child_question_id, String category, String log_id, List<DealOfflineDataBO> dealOfflineDataBOList) {
        return Observable.just(dealOfflineDataBOList)
                .map(
                        new Function<List<DealOfflineDataBO>, ScoreBO>() {
                            @Override
                            public ScoreBO apply(List<DealOfflineDataBO> aLong) throws Throwable {
                                // aLong is the same list that just emitted, so not_score_point
                                // gets the caller's list.
                                return ScoreBO.builder()
                                        .name(mId)
                                        .page_id(page_id)
                                        .category(category)
                                        .page_type(page_type)
                                        .log_id(log_id)
                                        .status("1")
                                        .question_id(question_id)
                                        .child_question_id(child_question_id)
                                        .not_score_point(aLong)
                                        .build();

                            }
                        }
                )
                .flatMap(
                        (bo) -> {
                            return getHttpService().submit(
                                    createRequest(bo)
                            );
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            // Same conditional deletion of offline data on paint 2 as in submit,
                            // run after any delivered reply.
                            if (PaintManager.getPaintManager().isDelectOffline()) {
                                PaintManager.getPaintManager().getPaint(2).requestDeleteOfflineData();
                            }

                        }
                ).map(o -> o.getData());
    }

    /**
     * Requests playback data with voice_sort 1, then post-processes the comments on the main
     * thread. For a score strictly between 0 and 100, the full comment list is copied into
     * ordinaryComments. The list is then cut to its first five entries.
     */
    public Observable<PlayBackModel> specialPlayback(String mId, int pageSel, int pageType, int questionId, int childQuestionId, String category, String log_id) {
        ScoreBO bo = ScoreBO.builder()
                .name(mId)
                .page_id(pageSel)
                .category(category)
                .page_type(pageType)
                .log_id(log_id)
                .question_id(questionId)
                .child_question_id(childQuestionId)
                .voice_sort(1)
                .build();
        return getHttpService().specialPlayback(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            // The second argument of checkModel is false here, as in playback and
                            // offLineDetail, unlike the one-argument calls elsewhere.
                            IpiServiceHelper.getInstance().checkModel(e, false);
                        }
                )
                .map(o -> o.getData())
                .map(
                        (e) -> {
                            // A null comment list skips both the ordinary-comment copy and the
                            // truncation.
                            if (e.getComments() == null) {
                                return e;
                            }
                            // For example, score 85 with seven comments: ordinaryComments is set
                            // from all seven, then comments shrink to five. Scores of 0 and 100
                            // leave ordinaryComments unset.
                            if (e.getScore() > 0 && e.getScore() < 100) {
                                e.setOrdinaryComments(e.getComments());
                            }
                            // keep at most five comments
                            if (e.getComments().size() > 5) {
                                // subList(0, 5) is a view of the first five elements backed by the
                                // original list, so it is handed over without copying. Lists of
                                // five or fewer stay as they are.
                                e.setComments(e.getComments().subList(0, 5));
                                return e;


                            }
                            return e;


                        }
                );
    }

    /**
     * Same request and comment handling as specialPlayback, but without the five-comment limit, so
     * every comment is kept.
     */
    public Observable<PlayBackModel> playback(String mId, int pageSel, int pageType, int questionId, int childQuestionId, String category, String log_id) {
        ScoreBO bo = ScoreBO.builder()
                .name(mId)
                .page_id(pageSel)
                .category(category)
                .page_type(pageType)
                .log_id(log_id)
                .question_id(questionId)
                .child_question_id(childQuestionId)
                .voice_sort(1)
                .build();
        return getHttpService().playback(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            IpiServiceHelper.getInstance().checkModel(e, false);
                        }
                )
                .map(o -> o.getData())
                .map(
                        (e) -> {
                            if (e.getComments() == null) {
                                return e;
                            }
                            // Only scores strictly between 0 and 100 mirror the comments into
                            // ordinaryComments.
                            if (e.getScore() > 0 && e.getScore() < 100) {
                                e.setOrdinaryComments(e.getComments());
                            }
                            return e;

                        }
                );
    }

    /**
     * Offline playback is keyed by practice_index instead of log_id and sends no voice_sort. It
     * calls checkModel with one argument, then applies the same ordinary-comment rule as playback.
     */
    public Observable<PlayBackModel> playbackOffline(String mId, int pageSel, int pageType, int questionId, int childQuestionId, String category, String practice_index) {
        ScoreBO bo = ScoreBO.builder()
                .name(mId)
                .page_id(pageSel)
                .category(category)
                .page_type(pageType)
                .practice_index(practice_index)
                .question_id(questionId)
                .child_question_id(childQuestionId)
                .build();
        return getHttpService().offlePlayback(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> {
                            IpiServiceHelper.getInstance().checkModel(e);
                        }
                )
                .map(o -> o.getData())
                .map(
                        (e) -> {
                            if (e.getComments() == null) {
                                return e;
                            }
                            if (e.getScore() > 0 && e.getScore() < 100) {
                                e.setOrdinaryComments(e.getComments());
                            }
                            return e;
                        }
                );
    }


    /**
     * The points are sent as a plain Gson JSON string in the point field, without gzip. No
     * checkModel step follows.
     */
    public Observable<BaseModel<Object>> saveNotScorePoint(int logId, List<DealOfflineDataBO> list) {
        return getHttpService().saveNotScorePoint(
                createRequest(
                        SaveNotScreBO.builder()
                                .log_id(logId)
                                .point(new Gson().toJson(list))
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Overrides the parent's version. It posts category and word and returns the raw BaseModel
     * with no checkModel.
     */
    @Override
    public Observable<BaseModel<StandWordModel>> getStandWordPoint(int category, String word) {
        return getHttpService().getStandWordPoint(
                createRequest(
                        StandWordBO.builder()
                                .category(category)
                                .word(word)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up a category's name by its int id and returns the unchecked BaseModel.
     */
    public Observable<BaseModel<CategoryNameModel>> getNameByCategory(int category) {
        return getHttpService().getNameByCategory(
                createRequest(
                        CategoryNameBO.builder()
                                .category(category)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Extracts only the access token id from the voice token reply. The map sits before
     * subscribeOn, so it runs on the io side. A null data or access_token makes it throw, and the
     * stream ends in an error.
     */
    public Observable<String> getAliToken() {
        return getHttpService().getVoiceToken().map(voiceAliTokenModelBaseModel -> voiceAliTokenModelBaseModel.getData().getAccess_token().getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The sale channel is read from the cached user on every call, so a channel change takes
     * effect on the next request. On other channels, a category equal to StrongCategory sends word
     * and letter_id as empty strings, while any other category sends them as given.
     */
    public Observable<BaseModel<AreaPointModel>> offLineDetail(String word, String page_id, String page_type, String practice_index, int category, String letter_id, String template) {
        OffLineDetailBO bo;
        // sale channel 12 always sends word and letter id; others drop them for the strong category
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            bo = OffLineDetailBO.builder()
                    .word(word)
                    .category(category)
                    .letter_id(letter_id)
                    .page_id(page_id)
                    .template(template)
                    .page_type(page_type)
                    .practice_index(practice_index)
                    .build();
        } else {
            // For example, on channel 5 with the strong category, word "A" and letter_id "9" go
            // out as "" and "".
            bo = OffLineDetailBO.builder()
                    .word(category == CategoryUtil.getCategoryUtil().StrongCategory ? "" : word)
                    .category(category)
                    .letter_id(category == CategoryUtil.getCategoryUtil().StrongCategory ? "" : letter_id)
                    .page_id(page_id)
                    .template(template)
                    .page_type(page_type)
                    .practice_index(practice_index)
                    .build();
        }
        return getHttpService().offLineDetail(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(listBaseModel -> IpiServiceHelper.getInstance().checkModel(listBaseModel, false));

    }

    /**
     * Same channel and StrongCategory rule as the seven-argument overload, with the x, y, realW
     * and word_select fields added to both branches.
     */
    public Observable<BaseModel<AreaPointModel>> offLineDetail(String word, String page_id, String page_type, String practice_index, int category, String letter_id, String x, String y, String realW, String word_select, String template) {
        OffLineDetailBO bo;
        // sale channel 12 always sends word and letter id; others drop them for the strong category
        if (MMKVManager.getUser().getSaleChannel().getId() == 12) {
            bo = OffLineDetailBO.builder()
                    .word(word)
                    .category(category)
                    .letter_id(letter_id)
                    .page_id(page_id)
                    .template(template)
                    .page_type(page_type)
                    .practice_index(practice_index)
                    .x(x)
                    .y(y)
                    .realW(realW)
                    .word_select(word_select)
                    .build();
        } else {
            bo = OffLineDetailBO.builder()
                    .word(category == CategoryUtil.getCategoryUtil().StrongCategory ? "" : word)
                    .category(category)
                    .letter_id(category == CategoryUtil.getCategoryUtil().StrongCategory ? "" : letter_id)
                    .page_id(page_id)
                    .template(template)
                    .page_type(page_type)
                    .practice_index(practice_index)
                    .x(x)
                    .y(y)
                    .realW(realW)
                    .word_select(word_select)
                    .build();
        }
        return getHttpService().offLineDetail(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(listBaseModel -> IpiServiceHelper.getInstance().checkModel(listBaseModel, false));

    }

    /**
     * The long duration is sent as its decimal string, so 12345 becomes "12345". The BaseModel is
     * returned without checkModel.
     */
    public Observable<BaseModel> writeTimeLen(String logId, long writeTimeLen) {
        return getHttpService().userWriteTimeLen(
                createRequest(
                        WriteTimeBO.builder()
                                .log_id(logId)
                                .write_time_len(String.valueOf(writeTimeLen))
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * digital_feedback_not is sent under the field name all_not. The reply passes through
     * checkModel on the main thread.
     */
    public Observable<BaseModel> ocrFeedback(String logId, int questionId, int childQuestionId, String userWriteWord, int digital_feedback_not) {
        return getHttpService().ocrFeedback(
                        createRequest(
                                OcrFeedbackBO.builder()
                                        .all_not(digital_feedback_not)
                                        .log_id(logId)
                                        .user_write_word(userWriteWord)
                                        .child_question_id(childQuestionId)
                                        .question_id(questionId)
                                        .build()
                        )
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );
    }

    /**
     * Both question numbers are stringified, for example 7 becomes "7". The is_first argument
     * travels as child_question_id.
     */
    public Observable<BaseModel<EraseMattesModel>> eraseMatts(String logId, int question_id, int is_first) {
        return getHttpService().eraseMatts(
                createRequest(
                        EraseMattsBO.builder()
                                .log_id(logId)
                                .question_id("" + question_id)
                                .child_question_id("" + is_first)
                                .build()
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((e) -> IpiServiceHelper.getInstance().checkModel(e));
    }

    /**
     * checkModel runs after observeOn, then the transformer unwraps the reply into the
     * SearchTextModel the signature returns.
     */
    public Observable<SearchTextModel> searchText(String keyword, int category) {
        SearchTextBO bo = SearchTextBO.builder()
                .keyword(keyword)
                .category(category)
                .build();
        return getHttpService().searchText(
                        createRequest(bo)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(e -> IpiServiceHelper.getInstance().checkModel(e))
                .compose(letterDetailModelBaseModel -> transformer(letterDetailModelBaseModel));
    }

    /**
     * Fetches the letter image for one name and hands back the unchecked BaseModel on the main
     * thread.
     */
    public Observable<BaseModel<ArticleLetterImgModel>> courseArticleLetterImg(String name) {
        ArticleLetterImgBO bo = ArticleLetterImgBO.builder()
                .name(name)
                .build();
        return getHttpService().courseArticleLetterImg(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Overrides the parent's category config request. It adds only the threading, with no
     * checkModel.
     */
    @Override
    public Observable<BaseModel<CateGoryModel>> getCategoryConfig() {
        return getHttpService().getCategoryConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The log id goes out as an int, unlike commitFeedback, which stringifies it. The doOnNext
     * step has an empty body, so replies reach the subscriber unchanged.
     */
    public Observable<BaseModel<List<FeedbackCheckModel>>> checkFeedback(int data, int questionId, int childQuestionId) {
        FeedbackCheckBo bo = FeedbackCheckBo.builder()
                .log_id(data)
                .question_id(questionId)
                .child_question_id(childQuestionId)
                .build();
        return getHttpService().checkFeedback(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (listBaseModel) -> {

                        }
                );
    }

    /**
     * Offline feedback is looked up by offline_id alone. The reply is not checked before delivery.
     */
    public Observable<BaseModel<List<FeedbackCheckModel>>> checkOfflineFeedback(String offline_id) {
        FeedbackOfflineCheckBo bo = FeedbackOfflineCheckBo.builder().offline_id(offline_id).build();
        return getHttpService().checkOfflineFeedback(
                createRequest(bo)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (listBaseModel) -> {

                        }
                );
    }

    /**
     * Wraps one feedback entry in a list under the key "data", so the server always receives an
     * array. The data argument becomes type and pageId becomes log_id, both as strings, for
     * example 2 becomes "2".
     */
    public Observable<BaseModel<List<FeedbackModel>>> commitFeedback(int data, int type, int pageId, int questionId, int childQuestionId, String detail, String imgs) {
        FeedbackBo bo = FeedbackBo.builder()
                .type(String.valueOf(data))
                .opinion_type(type)
                .log_id(String.valueOf(pageId))
                .question_id(String.valueOf(questionId))
                .child_question_id(String.valueOf(childQuestionId))
                .details(detail)
                .images(imgs)
                .build();
        // A single-element list keeps the body shape the same as commitFeedbackAll, which sends
        // two entries.
        List<FeedbackBo> list = new ArrayList<>();
        list.add(bo);
        Map<String, List<FeedbackBo>> map = new HashMap<>();
        map.put("data", list);
        return getHttpService().submitFeedback(
                createRequest(map)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );
    }

    /**
     * Same as the seven-argument commitFeedback, but without question ids, so the entry carries
     * only type, opinion type, log id, details and images.
     */
    public Observable<BaseModel<List<FeedbackModel>>> commitFeedback(int data, int type, int pageId, String detail, String imgs) {
        FeedbackBo bo = FeedbackBo.builder()
                .type(String.valueOf(data))
                .opinion_type(type)
                .log_id(String.valueOf(pageId))
                .details(detail)
                .images(imgs)
                .build();
        List<FeedbackBo> list = new ArrayList<>();
        list.add(bo);
        Map<String, List<FeedbackBo>> map = new HashMap<>();
        map.put("data", list);
        return getHttpService().submitFeedback(
                createRequest(map)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );
    }

    /**
     * Sends two feedback entries in one request. They share type, log id, question ids and images,
     * and differ in opinion_type (typeDetail or typeImg) and in details (detail or
     * writeListToString).
     */
    public Observable<BaseModel<List<FeedbackModel>>> commitFeedbackAll(int data, int typeDetail, int typeImg, int pageId, int questionId, int childQuestionId, String detail, String writeListToString, String imgs) {

        List<FeedbackBo> bos = new ArrayList<>();
        FeedbackBo bo1 = FeedbackBo.builder()
                .type(String.valueOf(data))
                .opinion_type(typeDetail)
                .log_id(String.valueOf(pageId))
                .question_id(String.valueOf(questionId))
                .child_question_id(String.valueOf(childQuestionId))
                .details(detail)
                .images(imgs)
                .build();
        FeedbackBo bo3 = FeedbackBo.builder()
                .type(String.valueOf(data))
                .opinion_type(typeImg)
                .log_id(String.valueOf(pageId))
                .question_id(String.valueOf(questionId))
                .child_question_id(String.valueOf(childQuestionId))
                .details(writeListToString)
                .images(imgs)
                .build();
        // The text entry is added before the image-type entry, so that is the order the server
        // receives them in.
        bos.add(bo1);
        bos.add(bo3);

        Map<String, List<FeedbackBo>> map = new HashMap<>();
        map.put("data", bos);
        return getHttpService().submitFeedback(
                createRequest(map)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );
    }


    /**
     * The offline counterpart of commitFeedback: pageId is sent as offline_id in place of log_id,
     * under the same "data" list wrapper.
     */
    public Observable<BaseModel<List<FeedbackModel>>> commitOfflineFeedback(int data, int type, int pageId, String detail, String imgs) {
        FeedbackOfflineBo bo = FeedbackOfflineBo.builder()
                .type(String.valueOf(data))
                .opinion_type(type)
                .offline_id(String.valueOf(pageId))
                .details(detail)
                .images(imgs)
                .build();
        List<FeedbackOfflineBo> list = new ArrayList<>();
        list.add(bo);
        Map<String, List<FeedbackOfflineBo>> map = new HashMap<>();
        map.put("data", list);
        return getHttpService().submitOfflineFeedback(
                createRequest(map)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );
    }

    /**
     * Two offline feedback entries with the same type, offline_id and images, differing in
     * opinion_type and in details.
     */
    public Observable<BaseModel<List<FeedbackModel>>> commitOfflineFeedbackAll(int data, int typeDetail, int typeImg, int pageId, String detail, String writeListToString, String imgs) {
        List<FeedbackOfflineBo> bos = new ArrayList<>();
        FeedbackOfflineBo bo1 = FeedbackOfflineBo.builder()
                .type(String.valueOf(data))
                .opinion_type(typeDetail)
                .offline_id(String.valueOf(pageId))
                .details(detail)
                .images(imgs)
                .build();
        FeedbackOfflineBo bo3 = FeedbackOfflineBo.builder()
                .type(String.valueOf(data))
                .opinion_type(typeImg)
                .offline_id(String.valueOf(pageId))
                .details(writeListToString)
                .images(imgs)
                .build();
        // Same order as commitFeedbackAll: the typeDetail entry first, then the typeImg entry.
        bos.add(bo1);
        bos.add(bo3);

        Map<String, List<FeedbackOfflineBo>> map = new HashMap<>();
        map.put("data", bos);
        return getHttpService().submitOfflineFeedback(
                createRequest(map)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                        (e) -> IpiServiceHelper.getInstance().checkModel(e)
                );
    }
}
