/*
 * Fetches one page of questions of a given type and delivers its data on the main thread.
 */
package com.tellazo.alpha.contor.stage;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.stage.model.QuestionListModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class QuestionListControl extends BaseController {
    public Observable<QuestionListModel> getQuestionList(final int page, String type) {
        // All values are strings, so page 2 goes as "2" with page_size "20"; the map goes to
        // questionList directly, not through createRequest.
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("page_size", "20");
        param.put("type", type);
        // data is unwrapped after checkModel; null data ends the stream with an error.
        return getHttpService().questionList(param)
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .map(BaseModel::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
