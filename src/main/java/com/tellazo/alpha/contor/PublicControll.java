/*
 * Wraps the app's server calls as RxJava Observables, plus one callback-driven file download. The
 * areas covered are unlocking, SMS codes, user info, uploads, pen checks, offline pen data, text
 * to voice, video progress and config lookups. Most methods fill a request object through its
 * builder, serialise it with createRequest or bean2Map from BaseController, call the service from
 * getHttpService, then subscribe on the IO scheduler and observe on the Android main thread.
 * Because observeOn usually comes before the doOnNext steps, the response checks, MMKVManager
 * writes and PaintManager calls in those steps run on the main thread. Shared state sits in
 * MMKVManager (token, user, flags), VideoPlayCache and FileCache, all read or written through
 * static or singleton access.
 */
package com.tellazo.alpha.contor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.CategoryBO;
import com.tellazo.alpha.bo.CheckPaintBO;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.bo.DeviceMsgBo;
import com.tellazo.alpha.bo.FeedbackTagsBo;
import com.tellazo.alpha.bo.GetAgreementBO;
import com.tellazo.alpha.bo.PhoneLoginBO;
import com.tellazo.alpha.bo.PostDealOfflineDataBO;
import com.tellazo.alpha.bo.QueryUserWriteTimelenBO;
import com.tellazo.alpha.bo.SaleChannelInfoBO;
import com.tellazo.alpha.bo.ShadowLocalizationBO;
import com.tellazo.alpha.bo.StandWordBO;
import com.tellazo.alpha.bo.SystemApiCheckBO;
import com.tellazo.alpha.bo.TextChangeVoiceBO;
import com.tellazo.alpha.bo.UnlockBO;
import com.tellazo.alpha.bo.UploadFileBO;
import com.tellazo.alpha.bo.VideoProgressBO;
import com.tellazo.alpha.cache.FileCache;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.cache.VideoPlayCache;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.exception.IpiException;
import com.tellazo.alpha.lister.DownFileLisstener;
import com.tellazo.alpha.model.AgreementModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryModel;
import com.tellazo.alpha.model.ConnectVideoModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.QueryUserWriteTimelenModel;
import com.tellazo.alpha.model.SaleChannelInfoModel;
import com.tellazo.alpha.model.ScoreLevelModel;
import com.tellazo.alpha.model.ShadowLocalizationBaseModel;
import com.tellazo.alpha.model.SmsResultModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.model.UnlockHomeCouseModel;
import com.tellazo.alpha.model.UploadFileModel;
import com.tellazo.alpha.model.UserCodeModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.model.VideoProgressModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.DateUtils;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.FileUtils;
import com.tellazo.alpha.utils.KDXFUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no fields; every method reads what it needs from singletons when it is called, so one
 * instance can serve any number of calls.
 */
public class PublicControll extends BaseController {
    /**
     * Sends the category as a string inside CategoryBO. The response goes through checkModel with
     * a second argument of false, unlike the other calls. Only the data payload is emitted, so
     * subscribers never see the wrapper's code or message.
     */
    public Observable<UnlockHomeCouseModel> checkUnlock(int category) {
        return getHttpService().checkUnlock(createRequest(CategoryBO.builder().category(String.valueOf(category)).build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(unlockHomeCouseModelBaseModel -> {
                    IpiServiceHelper.getInstance().checkModel(unlockHomeCouseModelBaseModel, false);
                }).map(unlockHomeCouseModelBaseModel -> unlockHomeCouseModelBaseModel.getData());
    }

    /**
     * Unlocks with a code: the category becomes the request's type field, and force is always sent
     * as 1. The whole BaseModel is emitted after checkModel, so callers can still read its code.
     */
    public Observable<BaseModel> unlock(String code, int category) {
        return getHttpService().unlock(createRequest(UnlockBO.builder().code(code).type(String.valueOf(category)).force(1).build())

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(
                unlockHomeCouseModelBaseModel -> {
                    IpiServiceHelper.getInstance().checkModel(unlockHomeCouseModelBaseModel);
                }
        );
    }

    /**
     * Reports device name, MAC and hardware version in one request; the response is only checked
     * and passed through.
     */
    public Observable<BaseModel> setDeviceMsg(String device_name, String mac, String hardware_version) {
        return getHttpService().setDeviceMsg(createRequest(DeviceMsgBo.builder().device_name(device_name).mac(mac).hardware_version(hardware_version).build())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(
                unlockHomeCouseModelBaseModel -> {
                    IpiServiceHelper.getInstance().checkModel(unlockHomeCouseModelBaseModel);
                }
        );
    }

    /**
     * login true sends type "login" and false sends "common"; platform is always "1". Example:
     * sendMsg(phone, false) requests a code of type "common".
     */
    public Observable<BaseModel> sendMsg(String phone, boolean login) {
        return getHttpService().getSmsCode(
                createRequest(PhoneLoginBO.builder().phone(phone).type(login ? "login" : "common").platform("1").build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(basemodel -> {
                    IpiServiceHelper.getInstance().checkModel(basemodel);

                });
    }

    /**
     * Same SMS request as sendMsg but with type "close_account", and the response keeps its
     * SmsResultModel data for the caller.
     */
    public Observable<BaseModel<SmsResultModel>> sendMsgCheckOut(String phone) {
        return getHttpService().getCheckOutSmsCode(
                createRequest(PhoneLoginBO.builder().phone(phone).type("close_account").platform("1").build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(basemodel -> {
                    IpiServiceHelper.getInstance().checkModel(basemodel);

                });
    }

    /**
     * Takes no arguments; the list of user codes arrives inside the BaseModel after checkModel.
     */
    public Observable<BaseModel<List<UserCodeModel>>> getUserCodeEndTime() {
        return getHttpService().userCodeEndTime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(listBaseModel -> {
            IpiServiceHelper.getInstance().checkModel(listBaseModel);
        });
    }

    /**
     * The token is read from MMKVManager when this method is called, not at subscription, so a
     * token changed in between is not picked up.
     */
    public Observable<BaseModel<UserModel>> getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", MMKVManager.getToken());
        // The three doOnNext steps run in order. They check the response, copy the top-level
        // is_complete_info flag onto the nested user, then store that user, so the saved user
        // carries the flag. If checkModel throws, the exception becomes onError and nothing is
        // saved.
        return getHttpService().getUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(basemodel -> {
            IpiServiceHelper.getInstance().checkModel(basemodel);
        }).doOnNext(
                basemodel -> {
                    basemodel.getData().getUser().setIs_complete_info(basemodel.getData().getIs_complete_info());

                }
        ).doOnNext(basemodel -> {
            MMKVManager.saveUser(basemodel.getData().getUser());
        });
    }

    /**
     * Unlike getUserInfo, the service returns a Retrofit Response here, so the HTTP status can be
     * read before the body is unwrapped.
     */
    public Observable<BaseModel<UserModel>> checkUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("token", MMKVManager.getToken());

        return getHttpService().checkUserInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(basemodel -> {
            // A 401 status logs the user out. It posts KickOutEvent, disconnects PaintManager's
            // paint 2 if it is connected, and opens LoginActivity. It then clears the login flag,
            // user and token, and throws. The throw inside doOnNext becomes onError, so the map
            // and saving steps below never run on a 401.
            if (basemodel.code() == 401) {
                EventBusCenter.getInstance().post(new KickOutEvent());
                if (PaintManager.getPaintManager().getPaint(2).getPaintState()== PaintStateEm.CONNECT){
                    PaintManager.getPaintManager().getPaint(2).discon();
                }

                // Needs a current activity from ActivityManager; these steps run on the main
                // thread because observeOn precedes them.
                Intent intent = new Intent(ActivityManager.getActivityManager().getMcurrentActivity(), LoginActivity.class);

                ActivityManager.getActivityManager().getMcurrentActivity().startActivity(intent);
                MMKVManager.changeLogin(false);
                MMKVManager.saveUser(new UserModel.User());
                MMKVManager.changeToken("");
                throw new IpiException("登录过期，请重新登录");

            }
        }).map(basemodel->basemodel.body()).doOnNext(basemodel -> {
            // After the map only the Response body flows on. It then gets the same check, flag
            // copy and user save as in getUserInfo.
            IpiServiceHelper.getInstance().checkModel(basemodel);
        }).doOnNext(
                basemodel -> {
                    basemodel.getData().getUser().setIs_complete_info(basemodel.getData().getIs_complete_info());

                }
        ).doOnNext(basemodel -> {
            MMKVManager.saveUser(basemodel.getData().getUser());
        });
    }


    /**
     * A URI string is first resolved to a file path, so callers may pass either form. The file is
     * sent as multipart part "file" under its own name, with the same UploadFileBO body as the
     * description. Only the data payload is emitted.
     */
    public Observable<UploadFileModel> uploadFile(String s) {
        if (FileUtils.isUri(s)) {
            s = FileUtils.getRealPathFromUri(MyApp.getInstance(), Uri.parse(s));
        }
        File file = new File(s);
        RequestBody mFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part fileP = MultipartBody.Part.createFormData("file", file.getName(), mFile);
        RequestBody name = createRequest(UploadFileBO.builder().name(file.getName()).build());
        RequestBody desc = name;
        return getHttpService().fileUpload(desc, fileP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(uploadFileModel -> {
            IpiServiceHelper.getInstance().checkModel(uploadFileModel);
        }).map(uploadFileModelBaseModel -> uploadFileModelBaseModel.getData());


    }


    /**
     * Same upload path as uploadFile, except the metadata also carries dir "android_xlog".
     */
    public Observable<UploadFileModel> uploadLog(String path) {
        if (FileUtils.isUri(path)) {
            path = FileUtils.getRealPathFromUri(MyApp.getInstance(), Uri.parse(path));
        }
        File file = new File(path);
        RequestBody mFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part fileP = MultipartBody.Part.createFormData("file", file.getName(), mFile);
        RequestBody name = createRequest(UploadFileBO.builder().dir("android_xlog").name(file.getName()).build());
        RequestBody desc = name;
        return getHttpService().fileUpload(desc, fileP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(uploadFileModel -> {
            IpiServiceHelper.getInstance().checkModel(uploadFileModel);
        }).map(uploadFileModelBaseModel -> uploadFileModelBaseModel.getData());


    }

    /**
     * Falls back to channel id -1 when no user is stored or the user has no sale channel, so the
     * request is still sent. Example: with no stored user, chanel_id goes out as -1.
     */
    public Observable<AgreementModel> getAgreement(String key) {
        UserModel.User user = MMKVManager.getUser();
        int id = -1;
        if (user != null && user.getSaleChannel() != null) {
            id = user.getSaleChannel().getId();
        }
        // No checkModel here: map extracts data directly. Because the map sits upstream of
        // observeOn, it runs on the IO thread.
        return getHttpService().getAgreement(createRequest(GetAgreementBO.builder().key(key).chanel_id(id).build())).map(basemodel -> basemodel.getData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<BaseModel> checkPaint(String mac, String model_name, Double latitude, Double longitude) {

        // Reads the sale channel id from the stored user with no null checks, so a user with a
        // sale channel must be saved before calling.
        int chansool_id = MMKVManager.getUser().getSaleChannel().getId();
        // The pen's MAC, model name and location go into the same CheckPaintBO as the channel id.
        CheckPaintBO checkPaintBO = CheckPaintBO.builder().mac(mac)
                .name(model_name)
                .lat(latitude)
                .lon(longitude)
                .sale_channel_id(chansool_id).build();

        return getHttpService().checkPaint(createRequest(checkPaintBO)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(o -> {
            IpiServiceHelper.getInstance().checkModel(o);
        });

    }


    /**
     * 核验笔,只上报mac地址就可以
     *
     * @param mac
     * @return
     */

    public Observable<BaseModel> writeConnectRecord(String mac) {

        // Only the MAC is set; the other CheckPaintBO fields stay unset, which is what separates
        // this call from checkPaint.
        CheckPaintBO checkPaintBO = CheckPaintBO.builder().mac(mac)

                .build();

        return getHttpService().writeConnectRecord(createRequest(checkPaintBO)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(o -> {

            IpiServiceHelper.getInstance().checkModel(o);
        });

    }

    public Observable<BaseModel> dealOfflineData(List<DealOfflineDataBO> list) {
        Gson gson = new Gson();
        // The list is serialised to JSON when the method is called; the string is logged on
        // subscription.
        String json = gson.toJson(list);
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<File> emitter) throws Throwable {
                XLog.d("dealOfflineData:" + json);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/aiPaint/download";
                File folder = new File(path);
                // Creates the folder tree only when the path is missing. The file itself is not
                // created here; only its File object is emitted.
                if (!folder.exists() && !folder.isFile()) {
                    folder.mkdirs();//目录迭代创建
                }
                // The name joins the current time string from DateUtils with
                // "--dealOfflineData.json".
                File file = new File(path, DateUtils.time2Str(System.currentTimeMillis(), null) + "--dealOfflineData.json");
                emitter.onNext(file);
            }
        }).flatMap(new Function<File, ObservableSource<BaseModel>>() {
            @Override
            public ObservableSource<BaseModel> apply(@NonNull File file) {

                // Chooses the transport. If a file exists at that path, the data goes as a
                // multipart upload; otherwise the list falls back to the JSON body built by
                // dealOfflineDataJson.
                if (file.exists()) {
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // The form has three parts: the file under field "jsonfile" with file name
                    // "file.json", request_score "0" and channel "2".
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"jsonfile\";filename=\"file.json\""),
                            RequestBody.create(MediaType.parse("file"), file));
                    builder.addFormDataPart("request_score","0");
                    builder.addFormDataPart("channel","2");


                    MultipartBody body = builder.build();

                    // The file is deleted on both response and error. Deletion happens before
                    // checkModel, so the file is removed whatever checkModel then does.
                    return getHttpService().dealOfflineData(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<BaseModel>() {
                        @Override
                        public void accept(@NonNull BaseModel baseModel) {
                            file.delete();
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) {
                            file.delete();

                        }
                    }).doOnNext(basemodel -> {
                        IpiServiceHelper.getInstance().checkModel(basemodel);

                    });


                } else {
                    return dealOfflineDataJson(list);
                }
            }


        });


    }


    public Observable<BaseModel> dealOfflineDataJson(List<DealOfflineDataBO> list) {

        // Sends the list inside a PostDealOfflineDataBO with channel 2 as an ordinary request
        // body.
        PostDealOfflineDataBO postDealOfflineDataBO = PostDealOfflineDataBO.builder()
                .data(list)
                .channel(2)
                .build();
        // setDelectOffline(true) runs on success and on failure, so PaintManager's flag is set
        // whatever the outcome.
        return getHttpService().dealOfflineData(createRequest(postDealOfflineDataBO)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(baseModel -> {
            PaintManager.getPaintManager().setDelectOffline(true);
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                PaintManager.getPaintManager().setDelectOffline(true);

            }
        }).doOnNext(new Consumer<BaseModel>() {
            @Override
            public void accept(@NonNull BaseModel baseModel) {
                IpiServiceHelper.getInstance().checkModel(baseModel);
                // This check runs only after checkModel returns normally. Code 1003 asks paint 2
                // to delete its offline data through requestDeleteOfflineData.
                if (baseModel.getCode() == 1003) {
                    PaintManager.getPaintManager().getPaint(2).requestDeleteOfflineData();

                }
            }
        });
    }


    /**
     * 连接视频
     *
     * @return
     */
    public Observable<ConnectVideoModel> connectVideo() {

        // These steps come before subscribeOn and observeOn, so they run on the IO thread. The
        // double_pose URL is stored before checkModel runs. The data is cached as JSON under
        // "cache_connect_video" only after checkModel returns.
        return getHttpService().connectVideo().doOnNext(model -> {
            MMKVManager.setDoublePoseUrl(model.getData().getDouble_pose());
            IpiServiceHelper.getInstance().checkModel(model);
        }).doOnNext(connectVideoModelBaseModel -> {

            FileCache.saveCache("cache_connect_video", new Gson().toJson(connectVideoModelBaseModel.getData()));

        }).map(connectVideoModelBaseModel -> connectVideoModelBaseModel.getData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文字转语音
     */
    public Observable<String> textChangeVoiceUrl(String text) {
        Map<String, String> params = new HashMap<>();
        // is_url is sent as "1", but the reply body is still written out as raw bytes, not parsed.
        params.put("is_url", "1");
        params.put("text", text);

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                // enqueue runs the call asynchronously, so the emitter is completed from
                // Retrofit's callback, not from the subscribing thread.
                getHttpService().text2Voice(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            // The audio goes to a new .mp3 temp file in the app's internal files
                            // dir, named from the current time. deleteOnExit marks it for removal
                            // when the VM exits.
                            File temp = File.createTempFile(System.currentTimeMillis() + "", ".mp3", MyApp.getInstance().getContext().getFilesDir());
                            temp.deleteOnExit();

                            FileOutputStream output = new FileOutputStream(temp);
                            try {
                                output.write(response.body().bytes());
                            } finally {
                                output.close();
                            }
                            // The file path is emitted and the stream completes. Any exception
                            // above, including a null body, becomes onError instead.
                            emitter.onNext(temp.getPath());
                            emitter.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures reach subscribers as onError.
                        emitter.onError(t);
                    }
                });


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<String> textChangeKDVoiceUrl(String text) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                // All emissions come from KDXFUtils.text2UriVideo, which receives the emitter;
                // this method only sets the threads.
                KDXFUtils.getKdxfUtils().text2UriVideo(text, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    public Observable<String> textChangeVoiceUrl2(String text) {

        // Sends the text as TextChangeVoiceBO.voice through testUPload and emits the string
        // payload after checkModel.
        return getHttpService().testUPload(createRequest(
                TextChangeVoiceBO.builder().voice(text)
                        .build())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(basemodel -> {
            IpiServiceHelper.getInstance().checkModel(basemodel);
        }).map(basemodel -> basemodel.getData());

    }


    public Observable<Boolean> checkVideoPlayState(String business_id, String business) {
        return Observable.<Boolean>create(emitter -> {
            // Checks VideoPlayCache first, on the IO thread; a cached id short-circuits to true
            // without a request.
            emitter.onNext(VideoPlayCache.isPlayRecord(business_id));
        }).flatMap(aBoolean -> {
            if (aBoolean) {
                return Observable.just(true);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("business_id", business_id);
                params.put("business", business);

                // Otherwise asks the server, and any video_progress above 0 counts as played. A
                // played id is added to VideoPlayCache so later calls stay local. Example:
                // progress 0 emits false and caches nothing; progress 15 emits true and caches the
                // id.
                return getHttpService().getVideoProgress(params).map(new Function<BaseModel<VideoProgressModel>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull BaseModel<VideoProgressModel> model) {
                        return model.getData().getVideo_progress() > 0;

                    }
                }).doOnNext(aBoolean1 -> {

                    if (aBoolean1) {
                        VideoPlayCache.addVideo(business_id);
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 上报视频，任意时长生成一个记录即可上报
     * @param business_id
     * @param business
     * @return
     */
    public Observable<BaseModel> saveVideoPlayState(String business_id, String business) {
        // Always reports progress "20" and records the id locally on every response, with no
        // checkModel. From then on checkVideoPlayState answers true for that id without asking the
        // server.
        return getHttpService().saveVideoProgress(createRequest(VideoProgressBO.builder().business_id(business_id).business(business).video_progress("20").build())).doOnNext(basemodel -> {
            VideoPlayCache.addVideo(business_id);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文件下载
     *
     * @param fileUrl            网络文件地址
     * @param downFileLisstener 下载进度监听
     */
    public void downloadFile(Context context,String fileUrl, DownFileLisstener downFileLisstener) {

        // Uses the app-specific external files dir, unlike dealOfflineData's shared external
        // storage path; the folder is created if missing.
        String path = context.getExternalFilesDir(null).getAbsolutePath() + "/aiPaint/download";
        File folder = new File(path);
        if (!folder.exists() && !folder.isFile()) {
            folder.mkdirs();//目录迭代创建
        }

        // onStart fires synchronously before the request; every other listener callback comes from
        // Retrofit's callback.
        downFileLisstener.onStart();
        getHttpService().downloadBin(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                int len = 0;
                byte[] buf = new byte[1024];
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    inputStream = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The local name is everything after the last "/" in the URL; an existing file
                    // with that name is overwritten.
                    File file = new File(path, fileUrl.substring(fileUrl.lastIndexOf("/") + 1));

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a percentage of contentLength, recomputed after each chunk
                        // of up to 1024 bytes. Example: after 512 of 2048 bytes, 512 / 2048 * 100
                        // = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        downFileLisstener.onProgress(progress);
                    }
                    fos.flush();


                    // 下载完成
                    downFileLisstener.onFinish(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();

                    // Any read, write or body error ends in onFail with its message. onFinish gets
                    // the absolute path only after the whole stream is written and flushed.
                    downFileLisstener.onFail(e.getMessage());

                } finally {
                    // Both streams are closed in finally. Close errors are ignored, so they cannot
                    // replace the result already reported.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, where no response arrives, reach the listener here.
                downFileLisstener.onFail(t.getMessage());

            }
        });
    }

    /**
     * 练字时长记录
     *
     * @param log_id
     * @param start_date
     * @param end_date
     * @return
     */
    public Observable<BaseModel<QueryUserWriteTimelenModel>> queryUserWriteTimelen(String log_id, String start_date, String end_date) {

        // Parameters go as a query map via bean2Map, not a request body; the response passes
        // through with no checkModel.
        return getHttpService().queryUserWriteTimelen(
                bean2Map(QueryUserWriteTimelenBO.builder().log_id(log_id).start_date(start_date).end_date(end_date).build())
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取点阵接口
     *
     * @return
     */
    public Observable<BaseModel<ShadowLocalizationBaseModel>> allAreaPointData() {
        // Sends channel "2", device type "android" and the stored shadow version; the version is
        // read when this method is called.
        return getHttpService().allAreaPointData(bean2Map(ShadowLocalizationBO.builder()
                .channel("2")
                .device_type("android")
                .version(String.valueOf(MMKVManager.getShadowVersion()))
                .build()
        )).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取渠道信息
     *
     * @param mac        笔的mac地址
     * @param channelId  渠道号
     * @param recently
     * @return
     */
    public Observable<BaseModel<SaleChannelInfoModel>> getSaleChannelInfo(String mac, String channelId, String recently) {

        // All three values, recently included, are passed through as given; the response is
        // checked and then emitted whole.
        SaleChannelInfoBO info = SaleChannelInfoBO.builder()
                .mac(mac)
                .channel_id(channelId)
                .recently(recently)
                .build();

        return getHttpService().getSaleChannelInfo(createRequest(info)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(saleChannelInfoModelBaseModel -> {
            IpiServiceHelper.getInstance().checkModel(saleChannelInfoModelBaseModel);
        });

    }


    public Observable<BaseModel<StandWordModel>> getStandWordPoint(int category, String word) {
        // Plain pass-through: category and word go in a StandWordBO, and there is no checkModel.
        return getHttpService().getStandWordPoint(createRequest(StandWordBO.builder().category(category).word(word).build())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    public Observable<BaseModel<CateGoryModel>> getCategoryConfig() {
        // No parameters and no check; the BaseModel reaches the caller unchanged.
        return getHttpService().getCategoryConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    public Observable<BaseModel<List<FeedbackTagsModel>>> getFeedbackTags(int opinion_type) {
        // Sends opinion_type and checks the response before the tag list reaches the subscriber.
        FeedbackTagsBo feedbackTagsBo= FeedbackTagsBo.builder().opinion_type(opinion_type).build();
        return getHttpService().getFeedbackTags(createRequest(feedbackTagsBo
        )).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(model->{
            IpiServiceHelper.getInstance().checkModel(model);
        });

    }


    public Observable<BaseModel> checkAppVersion(String terminalType,
                                                 String terminal,
                                                 String terminal_version,
                                                 String version,
                                                 String resource_state,
                                                 String api_state,
                                                 String network,
                                                 String api_state_detail

                                                 ) {
        // All eight strings are copied into SystemApiCheckBO and posted to systemApiLog; the reply
        // is not checked.
        SystemApiCheckBO systemApiCheckBO=SystemApiCheckBO.builder()
                .terminal_type(terminalType)
                .terminal(terminal)
                .terminal_version(terminal_version)
                .version(version)
                .resource_state(resource_state)
                .api_state(api_state)
                .network(network)
                .api_state_detail(api_state_detail)
                .build();

        return getHttpService().systemApiLog(createRequest(systemApiCheckBO)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<BaseModel<ScoreLevelModel>> getScoreLevels() {
        // Requests score levels for channel "2" and checks the response before it reaches the
        // subscriber.
        Map<String, String> map = new HashMap<>();
        map.put("channel", "2");
        return getHttpService().getScoreLevels(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(model->{
            IpiServiceHelper.getInstance().checkModel(model);
        });

    }

}
