/*
 * Fetches one page of the help video list, at most twenty entries per request, and hands
 * subscribers only the unwrapped data.
 */
package com.tellazo.alpha.contor.stage;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.stage.model.VideoHelpListModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoHelpListControl extends BaseController {

    public Observable<VideoHelpListModel> getVideoHelpList(final int page) {
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("page_size", "20");
        // doOnNext and map come before the scheduler operators, so checkModel and the unwrapping
        // run on the io thread with the request, and only the VideoHelpListModel reaches the main
        // thread.
        return getHttpService().videoHelpList(param)
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .map(BaseModel::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
