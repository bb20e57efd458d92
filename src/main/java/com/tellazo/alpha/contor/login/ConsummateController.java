/*
 * Serves profile info requests: age and grade lists, file upload, code unlock, posting profile
 * fields, refreshing the user and reading practice records. Several methods forward to a new
 * PublicControll or PracticeRecordController and only reshape the result. The methods that call
 * the HTTP service subscribe on io and deliver on the main thread.
 */
package com.tellazo.alpha.contor.login;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.UnlockBO;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.center.PracticeRecordController;
import com.tellazo.alpha.model.AgeModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.FontModdel;
import com.tellazo.alpha.model.GradeListModel;
import com.tellazo.alpha.model.UploadFileModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsummateController extends BaseController {
    public Observable<List<AgeModel>> ageList() {
        // checkModel and transformer run on the main thread, after observeOn; gradeList follows
        // the same chain.
        return getHttpService().ageList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer);
    }

    public Observable<List<GradeListModel>> gradeList() {
        return getHttpService().gradeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer);
    }

    public Observable<UploadFileModel> uploadFile(String path) {
        // Forwards to a fresh PublicControll; nothing is kept between calls.
        return new PublicControll().uploadFile(path);
    }

    // The caller reads success and msg itself, so no checkModel here.
    public Observable<BaseModel> unlock(String code) {
        // force is fixed at 1, while type and course_id stay unset in the UnlockBO.
        return getHttpService().unlock(createRequest(UnlockBO.builder().code(code).force(1).build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseModel> post(String avatar, String sex, String age, String nickname, String grade) {
        // All five values go as strings; a null argument is still put into the HashMap as a null
        // value.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        map.put("sex", sex);
        map.put("age", age);
        map.put("nickname", nickname);
        map.put("grade", grade);
        // No transformer here, so the subscriber receives the BaseModel itself.
        return getHttpService().postInfo(createRequest(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model));
    }

    // Saves the refreshed user as PublicControll.getUserInfo does.
    public Observable<UserModel> getUserInfo() {
        // Unwraps data; if data is null, map ends the stream with an error, as RxJava 3 forbids
        // null items.
        return new PublicControll().getUserInfo().map(BaseModel::getData);
    }

    public Observable<BaseModel<List<FontModdel>>> getAllRecord(int page, String word) {
        // Copies only data from the practice record reply into a new BaseModel, so its other
        // fields keep new-instance defaults; page and word pass through unchanged.
        return new PracticeRecordController().getAllRecord(page, word).map(record -> {
            BaseModel<List<FontModdel>> model = new BaseModel<>();
            model.data = record.getData();
            return model;
        });
    }
}
