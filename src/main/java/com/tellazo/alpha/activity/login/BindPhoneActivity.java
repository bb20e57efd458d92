/*
 * Phone-binding form for a new WeChat user. A send button requests an SMS code and starts a
 * 60-second countdown that blocks repeat requests. The bind button sends the phone, the code and
 * the WeChat details taken from the intent. The server reply decides the next step: an incomplete
 * profile goes to the profile form, and a complete one returns RESULT_OK.
 */
package com.tellazo.alpha.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityBindpHoneBinding;
import com.tellazo.alpha.event.LoginedEvent;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.MyNumberLengthFilter;
import com.tellazo.alpha.utils.ToastUtils;

/**
 * 新微信用户绑定手机号（extras name、id=openid、sex、headImg）。绑定即登录：资料未完善时关掉登录页去完善信息，
 * 否则以 RESULT_OK 回到登录页
 */
public class BindPhoneActivity extends BaseActivity<ActivityBindpHoneBinding> {

    private LoginController loginController;
    /**
     * Non-null from the moment a code request starts until the countdown ends or the request
     * fails; while it is set, further send taps are ignored.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        // Caps the phone field at 11 characters, matching the length check in sendCode and bind.
        binding.edPhone.setFilters(new InputFilter[]{new MyNumberLengthFilter(11)});
    }

    @Override
    protected void initData() {
        loginController = new LoginController();
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSendCode.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                sendCode();
            }
        });
        binding.tvBind.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                bind();
            }
        });
    }

    private void sendCode() {
        String phone = binding.edPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.toastMessage("请输入正确的手机号");
            return;
        }
        // Blocks duplicate requests both while one is pending and during the countdown.
        if (countDownTimer != null) return;
        // Counts 60 s in 1 s steps. With 45300 ms left, the label shows "(45)".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvSendCode.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                binding.tvSendCode.setText("获取验证码");
                // Clearing it re-enables sendCode once the minute is up.
                countDownTimer = null;
            }
        };
        // The timer is only started after the server accepts the request, so a failed send never
        // locks the button.
        loginController.sendMsg(phone, false)
                .compose(bindToLife())
                .doOnNext(model -> countDownTimer.start())
                .doOnError(throwable -> {
                    // Reset on failure so the user can retry at once.
                    countDownTimer = null;
                    IpiServiceHelper.convertOtherError(throwable.getMessage());
                })
                .subscribe(new EmRxJava<>());
    }

    private void bind() {
        String phone = binding.edPhone.getText().toString().trim();
        String code = binding.edCode.getText().toString().trim();
        if (phone.length() != 11 || TextUtils.isEmpty(code)) {
            ToastUtils.toastMessage("请填写手机号和验证码");
            return;
        }
        // WeChat details supplied by the caller; "id" is sent as the openid argument of bindPhone.
        Bundle extras = getIntent().getExtras();
        loginController.bindPhone(phone, code, extras.getString("id"), extras.getString("name"), extras.getInt("sex"), extras.getString("headImg"))
                .compose(bindToLife())
                .doOnNext(model -> {
                    // A value of 0 means the profile is incomplete. The login is announced on the
                    // event bus, then this screen closes and the profile form opens with fromSp
                    // set.
                    if (model.getIs_complete_info() == 0) {
                        EventBusCenter.getInstance().post(new LoginedEvent());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromSp", true);
                        bundle.putString("title", "完善信息");
                        toActivityAndClose(ConsummateInformationActivity.class, bundle);
                    } else {
                        // Complete profile: RESULT_OK alone signals success to the screen that
                        // opened this one.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .doOnError(throwable -> ToastUtils.toastMessage(throwable.getMessage()))
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they do not keep updating the label after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindp_hone;
    }
}
