/*
 * Wraps click handling so subclasses run onClickNext only after the click passes the OnCLickUtils
 * check and, when asked, a network check.
 */
package com.tellazo.alpha.custom;

import android.view.View;

import com.tellazo.alpha.utils.NetUtils;
import com.tellazo.alpha.utils.OnCLickUtils;
import com.tellazo.alpha.utils.ToastUtils;

/**
 * 防重复点击；checkNet 为 true 时无网络只提示不执行
 */
public abstract class CustomOnClickListener implements View.OnClickListener {

    private final boolean checkNet;

    public CustomOnClickListener() {
        // Defaults to no network check.
        this(false);
    }

    public CustomOnClickListener(boolean checkNet) {
        this.checkNet = checkNet;
    }

    @Override
    public void onClick(View v) {
        // The repeat-click check comes first, so a click it filters out never shows the network
        // toast.
        if (!OnCLickUtils.isClick()) return;
        if (checkNet && !NetUtils.isNetAvailable(v.getContext())) {
            ToastUtils.toastMessage("网络已断开,请检查网络");
            return;
        }
        onClickNext(v);
    }

    public abstract void onClickNext(View v);
}
