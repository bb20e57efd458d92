package com.tellazo.alpha.utils;

import android.content.Context;

/**
 * WeChat login and picture sharing. The WeChat SDK is not part of this build, so every request ends on the
 * "WeChat not installed" path that callers show when ApkCheckUtils finds no WeChat.
 */
public class WxApiUtils {
    private static WxApiUtils instance;

    public static synchronized WxApiUtils getInstance() {
        if (instance == null) instance = new WxApiUtils();
        return instance;
    }

    public void requestLogin() {
        ToastUtils.toastMessage("当前设备没有安装微信客户端");
    }

    public void sharePicToFriend(Context context, String path) {
        ToastUtils.toastMessage("请先安装微信");
    }

    public void sharePicToCircle(Context context, String path) {
        ToastUtils.toastMessage("请先安装微信");
    }
}
