/*
 * Wraps the offline-practice endpoints: listing offline data, syncing and deleting it, fetching
 * its letter index, and uploading a score with stroke points. Each method builds a request object,
 * passes it through createRequest, runs the call on the io scheduler and delivers the result on
 * the main thread. submitOffLineData and delectData hand each reply to IpiServiceHelper's
 * checkModel, while getOfflineData unwraps the reply into its data list. postScore is the only
 * method that transforms its input before sending: it serialises the point list and
 * gzip-compresses it.
 */
package com.tellazo.alpha.contor.center;

import android.util.Log;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.ChannelBO;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.DelectOfflineDataBO;
import com.tellazo.alpha.bo.OfflineIndexBO;
import com.tellazo.alpha.bo.OfflineScoreBO;
import com.tellazo.alpha.bo.SynchronousOfflineDataBO;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.OfflineDataModel;
import com.tellazo.alpha.model.OfflineIndexModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.utils.CompressUtil;
import com.tellazo.alpha.utils.DrawBusinessUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class OfflinePracticeController extends BaseController {
    // 离线数据列表
    public Observable<List<OfflineDataModel>> getOfflineData() {
        // The request body is a fresh ChannelBO with no fields set here.
        return getHttpService()
                .getOffLineData
                        (
                                createRequest(new ChannelBO())
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new Function<BaseModel<List<OfflineDataModel>>, List<OfflineDataModel>>() {
                    @Override
                    public List<OfflineDataModel> apply(BaseModel<List<OfflineDataModel>> listBaseModel) throws Throwable {
                        // Subscribers receive only the data list. RxJava's map does not allow null
                        // results, so a reply with null data ends the stream with an error instead
                        // of emitting.
                        return listBaseModel.getData();
                    }
                });

    }

    // 同步离线数据
    public Observable<BaseModel> submitOffLineData(SynchronousOfflineDataBO bo) {

        return getHttpService()
                .submitOffLineData(
                        createRequest(bo)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                doOnNext(baseModel -> {
                    // This runs after observeOn, so checkModel sees each reply on the main thread
                    // before the subscriber does.
                    IpiServiceHelper.getInstance().checkModel(baseModel);
                });
    }

    // 删除离线数据
    public Observable<BaseModel> delectData(DelectOfflineDataBO bo) {

        return getHttpService()
                .deleteOffLineData(
                        createRequest(bo)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                doOnNext(baseModel -> {
                    // The delete reply goes through the same main-thread check as the sync reply.
                    IpiServiceHelper.getInstance().checkModel(baseModel);
                });
    }

    // 获取离线数据字母索引
    public Observable<BaseModel<OfflineIndexModel>> getOfflineIndex(String channel) {
        // channel is the only field in the index request. The reply is returned still wrapped in
        // BaseModel, with no checkModel step.
        return getHttpService()
                .getOfflineIndex
                        (
                                createRequest(OfflineIndexBO.builder().channel(channel).build())
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 上传离线数据
    public Observable<BaseModel> postScore(String word, String channel, String page_id, String page_type, String question_id, String practice_index, String child_question_id, List<DealOfflineDataBO> dealOfflineDataBOList, String ocr_word, String category, String template) {

        // size() is called on the list directly, so a null list throws here before any request is
        // built.
        Log.d("shadowLocalization", " dealOfflineDataBOList.size() -- " + dealOfflineDataBOList.size());
        // The point list is first turned into one string.
        String originPoint = DrawBusinessUtils.postScorePoint2StringNew(dealOfflineDataBOList);
        // Only this compressed form is sent as origin_point; the uncompressed originPoint is used
        // just for the log line below.
        String originPoint2 = CompressUtil.getCompressUtil().gzipCompress(originPoint);
        Log.d("shadowLocalization", " origin_point.size() -- " + originPoint);
        // All other arguments are copied unchanged into OfflineScoreBO, and the reply goes
        // straight to the caller without checkModel.
        return getHttpService()
                .offlineScore
                        (
                                createRequest
                                        (
                                                OfflineScoreBO.builder().
                                                        word(word).
                                                        channel(channel).
                                                        page_id(page_id).
                                                        page_type(page_type).
                                                        question_id(question_id).
                                                        practice_index(practice_index).
                                                        child_question_id(child_question_id).
                                                        origin_point(originPoint2).
                                                        ocr_word(ocr_word).
                                                        category(category).
                                                        template(template).
                                                        build()
                                        )
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
