/*
 * One form serves both password reset and password setting; only the title depends on the type
 * extra. It sends an SMS code with a 60-second resend lock, checks that both password fields
 * match, and calls updatePassword. On success, the phone and the new password go back in the
 * result intent.
 */
package com.tellazo.alpha.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityForgetPasswordBinding;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.MyNumberLengthFilter;
import com.tellazo.alpha.utils.ToastUtils;

/**
 * 忘记密码（无 type）或设置密码（type 1/2，可带 mobile）：短信验证码加新密码，
 * 成功后以 RESULT_OK 交回 mobile 和 pwd
 */
public class ForgetPasswordActivity extends BaseActivity<ActivityForgetPasswordBinding> {

    private LoginController loginController;
    /**
     * Non-null while a code request is pending or the countdown runs; sendCode returns early
     * whenever it is set.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        // A missing extra reads as 0 and gives the reset title; 1, 2 or any other value gives the
        // set-password title.
        binding.tvTitle.setText(getIntent().getIntExtra("type", 0) == 0 ? "忘记密码" : "设置密码");
        binding.edPhone.setFilters(new InputFilter[]{new MyNumberLengthFilter(11)});
        String mobile = getIntent().getStringExtra("mobile");
        // Prefills the phone field when the caller already knows the number.
        if (!TextUtils.isEmpty(mobile)) binding.edPhone.setText(mobile);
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
        binding.tvConfirm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                confirm();
            }
        });
    }

    private void sendCode() {
        String phone = binding.edPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.toastMessage("请输入正确的手机号");
            return;
        }
        // Guards against a second request during a pending send or an active countdown.
        if (countDownTimer != null) return;
        // 60 s countdown with 1 s ticks; 12800 ms remaining is shown as "(12)".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvSendCode.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                binding.tvSendCode.setText("获取验证码");
                // Lets the user request a new code after the minute is up.
                countDownTimer = null;
            }
        };
        // The countdown starts only on a successful send.
        loginController.sendMsg(phone, false)
                .compose(bindToLife())
                .doOnNext(model -> countDownTimer.start())
                .doOnError(throwable -> {
                    // Dropping the unstarted timer lets the user try again immediately after an
                    // error.
                    countDownTimer = null;
                    IpiServiceHelper.convertOtherError(throwable.getMessage());
                })
                .subscribe(new EmRxJava<>());
    }

    private void confirm() {
        String phone = binding.edPhone.getText().toString().trim();
        String code = binding.edCode.getText().toString().trim();
        String pwd = binding.edPwd.getText().toString().trim();
        // Every field is trimmed first, so input made only of spaces counts as empty.
        if (phone.length() != 11 || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtils.toastMessage("请填写手机号、验证码和密码");
            return;
        }
        // The repeat field is compared after trimming too, so leading or trailing spaces alone
        // never cause a mismatch.
        if (!pwd.equals(binding.edPwdAgain.getText().toString().trim())) {
            ToastUtils.toastMessage("两次输入的密码不一致");
            return;
        }
        loginController.updatePassword(phone, code, pwd)
                .compose(bindToLife())
                .doOnNext(model -> {
                    // Phone and new password are handed back so the caller can use them without
                    // asking the user again.
                    Intent intent = new Intent();
                    intent.putExtra("mobile", phone);
                    intent.putExtra("pwd", pwd);
                    setResult(RESULT_OK, intent);
                    finish();
                })
                .doOnError(throwable -> ToastUtils.toastMessage(throwable.getMessage()))
                .subscribe(new EmRxJava<>());
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick touches the views after destruction.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
