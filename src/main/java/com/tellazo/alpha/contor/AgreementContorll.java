/*
 * Builds the request for each server call of the alpha app, sends it and hands back an RxJava
 * Observable of the response. Most methods fill a request object through its builder and wrap it
 * with the inherited createRequest before calling the matching getHttpService endpoint. The video
 * methods instead send a plain map or no arguments, and unwrap the response's data. Every method
 * runs the call on the io scheduler and delivers results on the Android main thread. Nothing is
 * sent until a caller subscribes.
 */
package com.tellazo.alpha.contor;

import com.tellazo.alpha.bo.OffLineDetailBO;
import com.tellazo.alpha.bo.PhoneLoginBO;
import com.tellazo.alpha.bo.StudyReportBO;
import com.tellazo.alpha.bo.SystemApiCheckBO;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.ConnectVideoModel;
import com.tellazo.alpha.model.SmsResultModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.stage.model.VideoHelpListModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AgreementContorll extends PublicControll {
    @Override
    public Observable<BaseModel> checkAppVersion(String terminalType, String terminal, String terminalVersion, String version, String resourceState, String apiState, String network, String apiStateDetail) {
        SystemApiCheckBO systemApiCheckBO = SystemApiCheckBO.builder().terminal_type(terminalType).terminal(terminal).terminal_version(terminalVersion).version(version).resource_state(resourceState).api_state(apiState).network(network).api_state_detail(apiStateDetail).build();
        Observable<BaseModel> observable = getHttpService().systemApiLog(createRequest(systemApiCheckBO));
        // subscribeOn keeps the network call off the main thread; observeOn lets subscribers touch
        // views directly in onNext and onError.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseModel<UserModel>> login(String phone, String code, boolean isLoginPwd) {
        // The same code value fills both code and password, and login_type tells the server which
        // one applies: "1" when isLoginPwd is true, otherwise "2".
        PhoneLoginBO phoneLoginVO = PhoneLoginBO.builder().phone(phone).code(code).login_type(isLoginPwd ? "1" : "2").password(code).type("login").build();
        Observable<BaseModel<UserModel>> observable = getHttpService().phoneLogin(createRequest(phoneLoginVO));
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseModel<SmsResultModel>> sendMsgCheckOut(String mobile) {
        // Requests a verification SMS for closing the account, marked with type "close_account"
        // and platform "1".
        PhoneLoginBO phoneLoginVO = PhoneLoginBO.builder().phone(mobile).type("close_account").platform("1").build();
        Observable<BaseModel<SmsResultModel>> observable = getHttpService().getCheckOutSmsCode(createRequest(phoneLoginVO));
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseModel<StudyReportModel>> studyReport(String startDate, String endDate) {
        StudyReportBO studyReportBO = StudyReportBO.builder().start_date(startDate).end_date(endDate).build();
        Observable<BaseModel<StudyReportModel>> observable = getHttpService().studyReport(createRequest(studyReportBO));
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseModel> offLineDetail() {
        // Takes no input; every field is a fixed value, so each call sends the same request.
        OffLineDetailBO offLineDetailBO = OffLineDetailBO.builder().word("").category(9).letter_id("1").page_id("1").page_type("1").practice_index("2").build();
        Observable<BaseModel> observable = getHttpService().offLineDetailTest(createRequest(offLineDetailBO));
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VideoHelpListModel> getVideoHelpList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Pages hold a fixed 20 items, and page is sent as text, so page 3 becomes "3".
        map.put("page_size", "20");
        // Emits only the response's data part; if getData returns null, RxJava's map fails the
        // stream with a NullPointerException.
        Observable<VideoHelpListModel> observable = getHttpService().videoHelpList(map).map(v -> v.getData());
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ConnectVideoModel> connectVideo() {
        // As in getVideoHelpList, only the data part is emitted.
        Observable<ConnectVideoModel> observable = getHttpService().connectVideo().map(v -> v.getData());
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
