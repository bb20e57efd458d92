/*
 * Base for network controllers. It resolves the server address, lazily builds one IApiServer per
 * controller, turns objects into JSON bodies or string maps with Gson, and unwraps BaseModel
 * responses. checkLoginStatus handles a 401 by posting KickOutEvent, disconnecting a connected
 * paint, opening login and wiping the stored login. It then throws, so the calling chain stops.
 */
package com.tellazo.alpha.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.exception.IpiException;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.net.Client;
import com.tellazo.alpha.net.HTTPUrl;
import com.tellazo.alpha.net.IApiServer;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.EventBusCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 各 Controller 的基类：接口服务、JSON 请求体和返回值拆包
 */
public class BaseController {

    /**
     * 设置后所有请求发往这个地址（须以 "/" 结尾），供本机运行和测试使用
     */
    public static final String BASE_URL_PROPERTY = "alpha.baseUrl";

    /**
     * Built on the first getHttpService call and reused, so the base URL is fixed for this
     * instance at that moment.
     */
    private IApiServer httpService;

    /**
     * 请求地址：系统属性 alpha.baseUrl 优先，否则按 version_url_id 选 0 开发、1 预生产、其余为生产
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property falls through to the stored id.
        if (!TextUtils.isEmpty(url)) return url;
        // Any id other than 0 or 1, for example 2 or -1, falls to the release address.
        switch (MMKVManager.getVersionUrlId()) {
            case 0:
                return HTTPUrl.URL_BASE_DEBUG;
            case 1:
                return HTTPUrl.URL_BASE_PRO;
            default:
                return HTTPUrl.URL_BASE_RELEASE;
        }
    }

    public IApiServer getHttpService() {
        if (httpService == null) {
            httpService = new Client().createClient(getBaseUrl()).create(IApiServer.class);
        }
        return httpService;
    }

    /**
     * 对象转 JSON 请求体
     */
    public static RequestBody createRequest(Object bo) {
        // Gson by default omits null fields, so unset boxed or object fields are absent from the
        // JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bo));
    }

    /**
     * 对象转查询参数，空字段不带
     */
    public static Map<String, String> bean2Map(Object bo) {
        Gson gson = new Gson();
        // Round-trips through JSON: nulls are dropped, and numbers become strings, so page 1 turns
        // into "1".
        return gson.fromJson(gson.toJson(bo), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * 取出 BaseModel 的 data
     */
    public <T> Observable<T> transformer(Observable<BaseModel<T>> observable) {
        // RxJava streams carry no nulls, so if getData returns null the stream errors with a
        // NullPointerException.
        return observable.map(BaseModel::getData);
    }

    /**
     * HTTP 401（登录过期）时踢回登录页、清除登录信息并抛出 IpiException
     */
    public void checkLoginStatus(okhttp3.Response response) {
        if (response.code() != 401) return;
        EventBusCenter.getInstance().post(new KickOutEvent());
        // The paint at index 2 is disconnected only if it is currently connected.
        if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
            PaintManager.getPaintManager().getPaint(2).discon();
        }
        Activity activity = ActivityManager.getActivityManager().getMcurrentActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        MMKVManager.changeLogin(false);
        MMKVManager.saveUser(new UserModel.User());
        MMKVManager.changeToken("");
        // Unchecked, since the method declares no throws; the call that received the 401 ends with
        // this error after the login flag, user and token are reset.
        throw new IpiException("登录过期，请重新登录");
    }
}
