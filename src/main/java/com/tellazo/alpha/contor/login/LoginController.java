/*
 * Handles sign-in: phone login by code or password, the WeChat OAuth calls, phone binding,
 * password update and writeOut. login and bindPhone unwrap the reply and store token, login flag
 * and user in MMKVManager; the other calls only return their replies. getWechatInfo turns an
 * authorization code into a WechatLoginModel, and the later WeChat calls take an openid and token
 * as parameters. The two WeChat URLs are built from wechatHost(), not from the app's own service
 * base.
 */
package com.tellazo.alpha.contor.login;

import com.tellazo.alpha.bo.PhoneLoginBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.model.WechatLoginModel;
import com.tellazo.alpha.model.WechatLoginUserModel;
import com.tellazo.alpha.net.IpiServiceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginController extends PublicControll {
    // The WeChat app credentials are not in this build. WxApiUtils registers with this app id too.
    public static final String WX_APP_ID = "";
    private static final String WX_APP_SECRET = "";

    private static String wechatHost() {
        // The system property named by BASE_URL_PROPERTY overrides the host; without it the public
        // WeChat API host is used.
        return System.getProperty(BASE_URL_PROPERTY, "https://api.weixin.qq.com/");
    }

    // smsLogin: true for a code login ("2"), false for a password login ("1").
    public Observable<UserModel> login(String phone, String code, boolean smsLogin) {
        // code fills both code and password, so one argument serves either login mode; type is
        // always "login". The storing step runs after observeOn, on the main thread.
        return getHttpService().phoneLogin(createRequest(PhoneLoginBO.builder().phone(phone).code(code).password(code)
                        .login_type(smsLogin ? "2" : "1").type("login").build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .map(BaseModel::getData)
                .doOnNext(model -> {
                    // An expired licence (expire 0) stores no session, so the next start asks for login again.
                    if (model.getExpire() == 0) return;
                    // The token is stored before the login flag, and is_complete_info from the
                    // reply is copied onto the user before saving, so the stored user carries it.
                    MMKVManager.changeToken(model.getToken());
                    MMKVManager.changeLogin(true);
                    model.getUser().setIs_complete_info(model.getIs_complete_info());
                    MMKVManager.saveUser(model.getUser());
                });
    }

    public Observable<WechatLoginModel> getWechatInfo(String code) {
        // Exchanges the authorization code with grant_type authorization_code; each value is
        // concatenated into the query as given, and the reply passes through without checkModel.
        return getHttpService().getWechatOpenId(wechatHost() + "sns/oauth2/access_token?appid=" + WX_APP_ID
                        + "&secret=" + WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // The caller reads a reply without data as "no account for this openid".
    public Observable<BaseModel<UserModel>> wxLogin(String openid) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        // No checkModel and no unwrapping, so a reply without data still reaches the caller.
        return getHttpService().wxLogin(createRequest(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WechatLoginUserModel> getWechatUserInfo(String openId, String token) {
        // The token and openId go into the query as given; the reply passes through unchecked.
        return getHttpService().getWechatUser(wechatHost() + "sns/userinfo?access_token=" + token + "&openid=" + openId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Binds a phone to a new WeChat account and stores the session as login does.
    public Observable<UserModel> bindPhone(String phone, String code, String openid, String nickname, int sex, String avatar) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("sex", sex);
        map.put("avatar", avatar);
        // Stores the session like login but with no expire check; is_set_password 1 stores true
        // and any other value stores false.
        return getHttpService().bindPhone(createRequest(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model))
                .map(BaseModel::getData)
                .doOnNext(model -> {
                    MMKVManager.changeToken(model.getToken());
                    MMKVManager.changeLogin(true);
                    MMKVManager.setSettingsPwd(model.getIs_set_password() == 1);
                    model.getUser().setIs_complete_info(model.getIs_complete_info());
                    MMKVManager.saveUser(model.getUser());
                });
    }

    public Observable<BaseModel> updatePassword(String phone, String code, String password) {
        // login_type and type stay unset here; checkLoginStatus sees the raw response before its
        // body is taken, and a null body ends the stream with an error.
        return getHttpService().updatePassword(createRequest(PhoneLoginBO.builder().phone(phone).code(code).password(password).build()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> checkLoginStatus(response.raw()))
                .map(response -> response.body())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model));
    }

    public Observable<BaseModel> writeOut(String code, boolean checked) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // A checked box is sent as is_check 1, an unchecked one as 0.
        map.put("is_check", checked ? 1 : 0);
        return getHttpService().writeOut(createRequest(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> IpiServiceHelper.getInstance().checkModel(model));
    }
}
