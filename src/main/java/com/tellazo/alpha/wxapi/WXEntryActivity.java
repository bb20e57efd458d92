/*
 * Takes the results WeChat sends back to this app: onCreate passes the launching intent to the
 * WeChat API with this activity as handler, then closes the activity. Only a successful
 * authorisation response is used, and its code is posted on the app event bus as a
 * WechatLoginEvent; requests, failed or cancelled logins and other response types are dropped.
 */
package com.tellazo.alpha.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.event.WechatLoginEvent;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back here. An authorised login hands its code on to LoginActivity as WechatLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, LoginController.WX_APP_ID, false).handleIntent(getIntent(), this);
        // finish runs straight after handling, so the activity does not stay open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both checks are needed: the cast to SendAuth.Resp is only valid for a login response,
        // and code is used only when errCode is ERR_OK.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusCenter.getInstance().post(new WechatLoginEvent(((SendAuth.Resp) resp).code));
        }
    }
}
