/*
 * Queries the server for app version information in two ways. Each returns an Observable whose
 * network call runs on the RxJava io scheduler and whose results arrive on the Android main
 * thread. One overload puts its arguments into a query string; the other sends a request body
 * built from the version, a fixed terminal type and the stored user's sale channel.
 */
package com.tellazo.alpha.contor.center;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.AppCheckVersionBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.AppVersionCheckModel;
import com.tellazo.alpha.model.AppVersionCheckNewModel;
import com.tellazo.alpha.model.BaseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AppVersionCheckController extends BaseController {

    public Observable<AppVersionCheckModel> checkAppVersion(String softId, String version) {
        // softId and version are appended as query parameters by plain string concatenation, in
        // that order.
        final String url = "https://tcapi.xf-yun.com/Soft/GetVersion?SoftId=" + softId + "&Version=" + version;
        return getHttpService().checkAppVersion(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseModel<AppVersionCheckNewModel>> checkAppVersion(String version) {
        // The channel id is read from the user in MMKVManager at call time, and the user and its
        // sale channel are dereferenced directly, so both must be set before this runs.
        return getHttpService().checkVersion
                (
                        createRequest
                                (
                                        AppCheckVersionBO.builder().
                                                version(version).terminal_type("Android").channel_id(MMKVManager.getUser().getSaleChannel().getId())
                                                .build()
                                )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> {

                });
    }
}
