/*
 * Every request builds a new IWXAPI for the app id and registers it before sending, so no client
 * is kept between calls. Login sends an auth request for the snsapi_userinfo scope. Both share
 * methods send the same image request and differ only in the scene.
 */
package com.tellazo.alpha.utils;

import android.content.Context;

import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.contor.login.LoginController;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login and picture sharing through the WeChat open SDK. WeChat answers the login in wxapi.WXEntryActivity.
 */
public class WxApiUtils {
    private static WxApiUtils instance;

    public static synchronized WxApiUtils getInstance() {
        if (instance == null) instance = new WxApiUtils();
        return instance;
    }

    private IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, LoginController.WX_APP_ID, false);
        api.registerApp(LoginController.WX_APP_ID);
        return api;
    }

    public void requestLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Login uses the application context, while sharing uses the caller's context.
        api(MyApp.getInstance()).sendReq(req);
    }

    public void sharePicToFriend(Context context, String path) {
        sharePic(context, path, SendMessageToWX.Req.WXSceneSession);
    }

    public void sharePicToCircle(Context context, String path) {
        sharePic(context, path, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void sharePic(Context context, String path, int scene) {
        WXImageObject image = new WXImageObject();
        // The image is referenced by its local path, not loaded into memory here.
        image.setImagePath(path);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage(image);
        // WXSceneSession sends to a chat, WXSceneTimeline posts to Moments.
        req.scene = scene;
        api(context).sendReq(req);
    }
}
