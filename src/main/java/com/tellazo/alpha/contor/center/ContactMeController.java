/*
 * Fetches the user service model through the HTTP service and hands it to subscribers on the main
 * thread.
 */
package com.tellazo.alpha.contor.center;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.model.UserServiceModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ContactMeController extends BaseController {
    public Observable<UserServiceModel> getContactData() {
        // observeOn comes before doOnNext here, so checkModel and transformer both run on the main
        // thread, not on the io thread.
        return getHttpService().getUserService().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .compose(this::transformer);
    }
}
