/*
 * Shows the user agreement or the privacy policy in a WebView. The title comes from the type
 * extra, and the text is fetched from the server for the matching key. Fetch errors appear as a
 * toast, and the request is tied to the screen's lifecycle.
 */
package com.tellazo.alpha.activity.agreement;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.me.CouseIntroduceActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.databinding.ActivityUserAgreementBinding;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ToastUtils;

/**
 * 用户服务协议（type 0）或隐私政策（type 1），正文取自 getAgreement
 */
public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding> {

    @Override
    protected void initData() {
        // Any value other than 0 is treated as the privacy policy, so only 0 selects the user
        // agreement.
        int type = getIntent().getIntExtra("type", 0);
        binding.tvTitle.setText(type == 0 ? "用户服务协议" : "隐私政策");
        // The HTML is passed through setWebVIewImage before loading. A null base URL means the
        // page has no origin for relative links.
        new PublicControll().getAgreement(type == 0 ? "user_agreement" : "privacy_policy")
                .compose(bindToLife())
                .doOnNext(model -> binding.webView.loadDataWithBaseURL(null,
                        CouseIntroduceActivity.setWebVIewImage(model.getContent()), "text/html", "utf-8", null))
                .doOnError(throwable -> ToastUtils.toastMessage(throwable.getMessage()))
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }
}
