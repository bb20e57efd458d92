/*
 * Drives the login screen, which offers phone-plus-password login, phone-plus-SMS-code login, and
 * WeChat login. The boolean loginModelPhone selects the mode: changeLoginModel reshapes the input
 * fields for it, and the text watchers call checkRequestCodeStatus and checkLoginBtnStatus to keep
 * the flags clickable and loginCanClick up to date, which the send-code and login handlers read as
 * gates. The SMS countdown lives in startTming and can resume after the activity is recreated,
 * using the saved requestCodeTime. Server results and results from other activities are routed to
 * ConsummateInformationActivity, HomeActivity, BindPhoneActivity or ForgetPasswordActivity,
 * depending on the account's expire, password and info-completion flags. On first launch, a
 * two-stage privacy dialog must be accepted before MyApp components are initialised.
 */
package com.tellazo.alpha.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.agreement.UserAgreementActivity;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityLoginBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.event.LoginedEvent;
import com.tellazo.alpha.event.WechatLoginEvent;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.model.WechatLoginModel;
import com.tellazo.alpha.model.WechatLoginUserModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ActivityManager;
import com.tellazo.alpha.utils.ApkCheckUtils;
import com.tellazo.alpha.utils.GenerationResultUtil;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.MyNumberLengthFilter;
import com.tellazo.alpha.utils.OnCLickUtils;
import com.tellazo.alpha.utils.StringUtils;
import com.tellazo.alpha.utils.ToastUtils;
import com.tellazo.alpha.utils.WxApiUtils;
import com.google.common.eventbus.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * Created in initData; toLogin, sendMsg, loginObs and onActivityResult all call through it, so
     * they rely on initData having run first.
     */
    private LoginController loginController;
    private boolean loginModelPhone = false;//false 密码 true 验证码
    /**
     * Gate for sendMsg. checkRequestCodeStatus sets it to true only when the phone field holds
     * exactly 11 characters. It is false while a send request is in flight and is held false by
     * the countdown ticks.
     */
    private boolean clickable = false;
    /**
     * Gate for toLogin. checkLoginBtnStatus recomputes it together with the login button's
     * background, so the button's look and its enabled state stay in step.
     */
    private boolean loginCanClick = false;
    /**
     * Countdown length in seconds. startTming emits TIME - timeGap + 2 ticks, so the label counts
     * from TIME down to 0 and then resets on the extra tick.
     */
    public final static int TIME = 60;
    /**
     * Wall-clock time in milliseconds of the last successful code request. 0 means none, and
     * startTming then starts a full countdown.
     */
    private long requestCodeTime = 0;
    /**
     * Seconds already elapsed since requestCodeTime when a countdown starts. It is subtracted from
     * TIME so a restored countdown continues rather than restarting.
     */
    private int timeGap = 0;


    /**
     * Set by startTming and not cleared afterwards. SMS-mode login stays disabled until a code has
     * been requested at least once in this activity instance.
     */
    private boolean mCodeRequested = false;
    /**
     * Remembers, across the set-password round trip, that the account also lacks complete info.
     * onActivityResult then opens the info page instead of Home.
     */
    private boolean mShouldToSetInformationPage = false;
    /**
     * Second-stage privacy text. The span offsets 78–86, 87–93, 132–140 and 141–147 in showDialog
     * and showDialog2 index into this exact string, so any edit to it must move those offsets as
     * well.
     */
    private static final String ALERT_MSG_2 = "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相对安全保护措施，尽力保护您的个人信息安全可控。" +
            "\n\n在使用AI智能练字各项产品或服务前，请您务必同意《用户服务协议》、《隐私政策》。" +
            "\n\n若您仍不同意本政策，很遗憾我们将无法向您提供服务。" +
            "\n\n您可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容";
    /**
     * First-stage privacy text. The span offsets 24–32 and 33–39 in showDialog index into this
     * string and must be updated whenever the wording changes.
     */
    private static final String ALERT_MSG_1 = "欢迎使用AI智能练字软件\n我们依据相关法律制定了《用户服务协议》、《隐私政策》，请您在点击同意之前仔细阅读并充分理解相关条款，我们特向您说明如下：" +
            "\n\n1.为了向您提供基本功能，我们会收集、使用必要的信息包括位置信息和通知权限。" +
            "\n2.我们会采取业界先进的安全措施保护您的信息安全。" +
            "\n3.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。" +
            "\n4.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().delectAllActivity(this);

    }

    @Override
    protected int getLayoutId() {
        // setImportantForAutofill exists only from API 26, so older devices skip it. Excluding
        // descendants keeps the autofill service away from the phone and password fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        return R.layout.activity_login;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag and the send time lets onRestoreInstanceState resume the countdown from
        // real elapsed time after recreation.
        outState.putBoolean("codeRequested", mCodeRequested);
        outState.putLong("requestCodeTime", requestCodeTime);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mCodeRequested = savedInstanceState.getBoolean("codeRequested", false);
            requestCodeTime = savedInstanceState.getLong("requestCodeTime", 0);
            // Only a screen that had already requested a code resumes the countdown. startTming
            // recomputes timeGap from the restored requestCodeTime; for example, restoring 25 s
            // after the send shows (35) next.
            if (mCodeRequested) {
                checkRequestCodeStatus();
                checkLoginBtnStatus();
                startTming();
            }
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // The agreement box starts unchecked each time listeners are set up, so the user must tick
        // it again before password, SMS or WeChat login.
        binding.rbAgreement.setChecked(false);
        // Tapping anywhere on the agreement row toggles the checkbox, not just the box itself.
        binding.lvAgreementView.setOnClickListener(view -> {
            binding.rbAgreement.setChecked(!binding.rbAgreement.isChecked());
        });

        binding.edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                checkRequestCodeStatus();
            }
        });
        binding.edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
            }
        });
        binding.tvSendCode.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                String str = binding.edPhone.getText().toString();
                // A second length check before sendMsg; sendMsg also requires clickable and the
                // idle label text.
                if (!TextUtils.isEmpty(str) && str.length() == 11) {
                    sendMsg(str);
                }
            }
        });

        binding.tvLogin.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                toLogin();
            }
        });
        binding.tvAccountLogin.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                loginModelPhone = false;
                changeLoginModel();
            }
        });

        binding.tvSmsLogin.setOnClickListener(v -> {
            loginModelPhone = true;
            binding.ivEye.setSelected(false);
            changeLoginModel();
        });
        binding.tvForgetPassword.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Request code 10031 is recognised in onActivityResult. A RESULT_OK reply switches
                // the screen to SMS login.
                toActivity(ForgetPasswordActivity.class, 10031);

            }
        });
        binding.ivWxLogin.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // WeChat login is refused until the agreement is ticked, matching the check in
                // toLogin.
                if (!binding.rbAgreement.isChecked()) {
                    ToastUtils.toastMessage("请先勾选同意再登录");
                    return;
                }
                // A WechatLoginEvent carrying an auth code is handled by loginObs further down.
                if (ApkCheckUtils.isWxAppInstalledAndSupported(LoginActivity.this)) {
                    WxApiUtils.getInstance().requestLogin();
                } else {
                    ToastUtils.toastMessage("当前设备没有安装微信客户端");
                }


            }
        });

        binding.tvUserAgreenment.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                Bundle bundle = new Bundle();
                // UserAgreementActivity is opened with type 0 here and with type 1 from the
                // privacy-rule link. The same two type values are used by every clickable span in
                // the dialogs.
                bundle.putInt("type", 0);
                toActivity(UserAgreementActivity.class, bundle, -1);

            }
        });
        binding.tvPrivateRule.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            toActivity(UserAgreementActivity.class, bundle, -1);
        });
        binding.ivEye.setOnClickListener(v -> {
            // The eye's selected state chooses between input types 144 and 129 for the password
            // field. The cursor is moved to the end because replacing the input type otherwise
            // leaves it wherever the framework puts it.
            binding.ivEye.setSelected(!binding.ivEye.isSelected());
            binding.edCode.setInputType(binding.ivEye.isSelected() ? 144 : 129);
            binding.edCode.setSelection(binding.edCode.getText().length());
        });
        // The phone field is capped at 11 characters, which is the same length every phone check
        // in this class requires.
        binding.edPhone.setFilters(new InputFilter[]{new MyNumberLengthFilter(11)});

        binding.versionCloseIm.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                binding.versionSelectRl.setVisibility(View.GONE);
            }
        });

        binding.versionSelectTv.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                // Each of the three options writes its id (0, 1 or 2) through MMKVManager and then
                // restarts the process, so the new choice is read on a fresh start.
                MMKVManager.changeVersionUrlId(0);
                restartApp(getApplicationContext());
            }
        });
        binding.versionSelectTv1.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                MMKVManager.changeVersionUrlId(1);
                restartApp(getApplicationContext());
            }
        });
        binding.versionSelectTv2.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                MMKVManager.changeVersionUrlId(2);
                restartApp(getApplicationContext());
            }
        });
        binding.beianTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Relaunches the app's launcher activity in a new, cleared task and then kills the current
     * process. If the package has no launch intent, the process is still killed and nothing is
     * relaunched.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is needed because callers pass the application context rather than an
            // activity, and CLEAR_TASK takes effect only together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // 结束当前正在运行的应用
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void initView() {
        super.initView();
        String url = MMKVManager.getLoginBackgroundImg();
        // Loads the stored background image, with R.mipmap.bg_ogin as the fallback.
        ImageLoad.loadLocalImage(url, binding.lvRootIm, R.mipmap.bg_ogin);
        binding.edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // In SMS mode, a value that fails StringUtils.isLetterDigit empties the whole
                // field rather than just removing the bad character. The setText call re-enters
                // this watcher with empty text, which skips the check.
                if (!TextUtils.isEmpty(binding.edCode.getText().toString()) && loginModelPhone) {
                    if (!StringUtils.isLetterDigit(binding.edCode.getText().toString())) {
                        binding.edCode.setText("");
                    }

                }
                // Both state checks run after every edit, so the send-code colour and the login
                // button track the current field contents.
                checkRequestCodeStatus();
                checkLoginBtnStatus();
            }
        });

        binding.edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the phone number can enable or disable both the send-code link and the
                // login button, so both states are recomputed.
                checkRequestCodeStatus();
                checkLoginBtnStatus();

            }
        });
        binding.beianTv.setText(Html.fromHtml("<font color='#7F7F7F'>备案号：</font><font color='#64A0EF'>粤ICP备2021114407号-3A</font>"));
        // Sets the initial send-code state before any edit happens. The screen then opens in
        // password mode, and changeLoginModel clears the code field, which triggers the watchers.
        checkRequestCodeStatus();
        loginModelPhone = false;
        changeLoginModel();
    }

    private void checkRequestCodeStatus() {
        // Exactly 11 characters enables the send link; 10 or 12 does not. The countdown ticks can
        // still force clickable back to false after this sets it to true.
        boolean canReq = !TextUtils.isEmpty(binding.edPhone.getText().toString())
                && binding.edPhone.getText().toString().length() == 11;
        binding.tvSendCode.setTextColor(Color.parseColor(canReq ? "#ff8e4925" : "#999999"));
        this.clickable = canReq;
    }

    private void checkLoginBtnStatus() {
        boolean canReq = false;
        // SMS mode requires an 11-character phone number, a code of 4 to 6 characters (length
        // greater than 3 and less than 7), and a code requested earlier. For example, a 5-digit
        // code with mCodeRequested false still leaves the button grey.
        if (loginModelPhone) {
            canReq = !(TextUtils.isEmpty(binding.edCode.getText().toString())
                    || TextUtils.isEmpty(binding.edPhone.getText().toString())
                    || !(binding.edPhone.getText().toString().length() == 11)
                    || !mCodeRequested
                    || binding.edCode.getText().toString().length() <= 3
                    || binding.edCode.getText().toString().length() >= 7);
            binding.tvLogin.setBackgroundResource(canReq ? R.drawable.shape_login_bt_bg : R.drawable.shape_login_bt_bg_gray);

        } else {
            // Password mode requires at least 6 characters, since length 5 or less fails, up to
            // the 18-character filter set in changeLoginModel, plus an 11-character phone number.
            // A request for an SMS code is not needed here.
            canReq = !(TextUtils.isEmpty(binding.edCode.getText().toString())
                    || binding.edCode.getText().toString().length() <= 5
                    || TextUtils.isEmpty(binding.edPhone.getText().toString())
                    || !(binding.edPhone.getText().toString().length() == 11));
            binding.tvLogin.setBackgroundResource(canReq ? R.drawable.shape_login_bt_bg : R.drawable.shape_login_bt_bg_gray);

        }
        this.loginCanClick = canReq;
    }

    @Override
    protected void initData() {
        loginController = new LoginController();
        GenerationResultUtil.getGenerationResultUtil();
        // The policy dialog appears until the user agrees once; its confirm handler stores the
        // flag.
        if (!MMKVManager.isPolicyDialogShown()) {
            showDialog();
        }
    }

    /**
     * The WeChat access token and openid from the latest code exchange. checkWechatLogin reads
     * them when it falls back to fetching the WeChat profile.
     */
    String token;
    String openId;

    /**
     * The WeChat auth code is exchanged for an access token and openid, which are kept in fields,
     * and the openid is then used to log in. An error after a successful exchange falls back to
     * checkWechatLogin(null), which uses those fields to fetch the WeChat profile for phone
     * binding.
     */
    @Subscribe
    public void loginObs(WechatLoginEvent event) {
        // Clearing both fields first keeps a previous attempt's openid from triggering the profile
        // fallback when this attempt's code exchange fails.
        token = null;
        openId = null;
        loginController.getWechatInfo(event.getCode())
                .doOnNext(
                        model -> {
                            token = model.getAccess_token();
                            openId = model.getOpenid();
                        }
                )
                .flatMap(new Function<WechatLoginModel, Observable<BaseModel<UserModel>>>() {
                    @Override
                    public Observable<BaseModel<UserModel>> apply(WechatLoginModel model) {
                        return loginController.wxLogin(model.getOpenid());
                    }
                })
                .doOnNext(model -> {
                    checkWechatLogin(model);
                })
                .doOnError(throwable -> {
                    // openId is non-null only if the code exchange succeeded, so the fallback runs
                    // for errors in the wxLogin step but not for a failed exchange.
                    if (openId != null) {
                        checkWechatLogin(null);
                    }
                })
                .subscribe(new EmRxJava());
    }

    @Subscribe
    public void onLoginedEvent(LoginedEvent event) {
        // Another screen that finishes a login posts LoginedEvent, and this closes the login
        // screen behind it.
        finish();
    }

    /**
     * A result with data is an existing account, so its flags and token are stored. The choice
     * between the information page and Home reads getSaleChannel from the account's user.
     */
    private void checkWechatLogin(BaseModel<UserModel> model) {
        // A null model or null data counts as "no account for this openid". The else branch then
        // fetches the WeChat profile and sends it to phone binding.
        if (model != null && model.getData() != null) {
            MMKVManager.setSettingsPwd(model.getData().getIs_set_password() == 1);
            MMKVManager.changeLogin(true);
            MMKVManager.changeToken(model.getData().getToken());
            // A user without a sale channel is marked as incomplete (0) before being saved, so the
            // stored user matches the info page it is sent to.
            if (model.getData().getUser().getSaleChannel() == null) {
                model.getData().getUser().setIs_complete_info(0);
                MMKVManager.saveUser(model.getData().getUser());
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromSp", true);
                bundle.putString("title", "完善信息");
                toActivityAndClose(ConsummateInformationActivity.class, bundle);
            } else {
                model.getData().getUser().setIs_complete_info(1);
                MMKVManager.saveUser(model.getData().getUser());
                toActivityAndClose(HomeActivity.class);
            }
        } else {
            MMKVManager.setSettingsPwd(false);
            // Uses the openId and token that loginObs stored; both are set whenever this branch is
            // reached from loginObs.
            loginController.getWechatUserInfo(openId, token)
                    .doOnNext(this::bindPhone)
                    .subscribe(new EmRxJava());
        }
    }

    /**
     * Hands the WeChat nickname, openid, sex and avatar URL to BindPhoneActivity with request code
     * 1. A RESULT_OK reply goes through the general path in onActivityResult.
     */
    private void bindPhone(WechatLoginUserModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("name", model.getNickname());
        bundle.putString("id", model.getOpenid());
        bundle.putInt("sex", model.getSex());
        bundle.putString("headImg", model.getHeadimgurl());
        toActivity(BindPhoneActivity.class, bundle, 1);
    }

    private void sendMsg(String phoneNum) {
        // Both conditions are needed: checkRequestCodeStatus can set clickable to true during a
        // countdown, but the label then shows "(n)" instead of the idle text, so the label check
        // still blocks resending.
        if (clickable && binding.tvSendCode.getText().toString().equals("获取验证码")) {
            // Cleared before the request so that double taps cannot send twice. The error handler
            // sets it back to true, and on success the countdown takes over control of it.
            clickable = false;
            loginController.sendMsg(phoneNum, true)
                    .compose(bindToLife())
                    .doOnNext(baseModel -> {
                        // The time is recorded only on success, so the countdown and the saved
                        // state reflect a code that was actually sent.
                        requestCodeTime = System.currentTimeMillis();
                        startTming();
                    })
                    .doOnError(throwable -> IpiServiceHelper.convertOtherError(throwable.getMessage()))
                    .doOnError(throwable -> clickable = true)
                    .subscribe(new EmRxJava());
        }
    }

    private void startTming() {
        if (requestCodeTime > 0) {
            // capped so the interval count never becomes negative
            timeGap = (int) Math.min((System.currentTimeMillis() - requestCodeTime) / 1000, TIME + 1);
        } else {
            timeGap = 0;
        }
        mCodeRequested = true;
        // Emits e = 0 up to TIME - timeGap + 1, one per second, starting immediately. For a fresh
        // send (timeGap 0), that is 62 ticks: (60) down to (0), then the label resets on e = 61.
        // With timeGap capped at 61, the count is 1, and the only tick resets at once.
        Observable.intervalRange(0, TIME - timeGap + 2, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .doOnNext(e -> {
                    // While the remaining seconds are 0 or more, the number is shown and sending
                    // is blocked. The single tick past zero restores the idle label, which sendMsg
                    // compares against, and allows sending again.
                    if (TIME - timeGap - e >= 0) {
                        binding.tvSendCode.setText("(" + (TIME - timeGap - e) + ")");
                        clickable = false;
                    } else {
                        binding.tvSendCode.setText("获取验证码");
                        clickable = true;
                    }
                })
                .subscribe(new EmRxJava());
    }

    private void changeLoginModel() {
        // SMS mode: a numeric code field limited to 6 characters, the send-code link shown, and
        // the password-only controls hidden. The later setFilters call replaces the earlier one,
        // so MyNumberLengthFilter(6) is the filter that stays.
        if (loginModelPhone) {
            binding.edCode.setHint("请输入验证码");
            binding.edCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            binding.tvForgetPassword.setVisibility(View.GONE);
            binding.tvSendCode.setVisibility(View.VISIBLE);
            binding.tvAccountLogin.setVisibility(View.VISIBLE);
            binding.tvForgetPassword.setVisibility(View.GONE);
            binding.tvSmsLogin.setVisibility(View.GONE);
            binding.ivEye.setVisibility(View.GONE);
            binding.edCode.setInputType(144);
            binding.edCode.setInputType(2);
            binding.edPhone.setInputType(2);
            binding.edCode.setJustNumber(true);
            binding.edCode.setFilters(new InputFilter[]{new MyNumberLengthFilter(6)});
            // Clearing the field on every mode switch also fires the edCode watcher, which
            // recomputes the login button for the new mode's rules.
            binding.edCode.setText("");
            binding.tvTextTip.setVisibility(View.VISIBLE);
        } else {
            // Password mode: up to 18 characters of masked text, the eye toggle and the
            // forgot-password link shown, and the send-code link hidden.
            binding.edCode.setHint("请输入密码");
            binding.edCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            binding.tvForgetPassword.setVisibility(View.VISIBLE);
            binding.tvAccountLogin.setVisibility(View.GONE);
            binding.tvForgetPassword.setVisibility(View.VISIBLE);
            binding.tvSmsLogin.setVisibility(View.VISIBLE);
            binding.ivEye.setVisibility(View.VISIBLE);
            binding.edCode.setInputType(129);
            binding.tvSendCode.setVisibility(View.GONE);
            binding.edCode.setText("");
            binding.edCode.setJustNumber(false);
            binding.tvTextTip.setVisibility(View.INVISIBLE);
        }

    }

    private void toLogin() {
        // loginCanClick already covers the empty-field cases, so the later empty checks act only
        // as a backstop. The agreement check is the one that can actually stop a tap that passes
        // this gate.
        if (!loginCanClick) {
            return;
        }
        if (!binding.rbAgreement.isChecked()) {
            ToastUtils.toastMessage("请先勾选同意再登录");
            return;
        }
        String mobile = binding.edPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.toastMessage("请输入手机号");
            return;
        }
        String pwdOrSms = binding.edCode.getText().toString();
        if (TextUtils.isEmpty(pwdOrSms)) {
            ToastUtils.toastMessage(loginModelPhone ? "请输入验证码" : "请输入密码");
            return;
        }
        // closeLoadingDialog is composed after bindToLife, so the loading dialog is dismissed on
        // both the success and error paths of this request.
        showLoadingDialog();
        loginController.login(mobile, pwdOrSms, loginModelPhone)
                .compose(bindToLife())
                .compose(closeLoadingDialog())
                .doOnNext(model -> {
                    MMKVManager.setSettingsPwd(model.getIs_set_password() == 1);
                })
                .doOnNext(model -> {
                    // An expire value of 0 shows the expiry dialog and stops before any navigation
                    // or dialog, so the user stays on the login screen.
                    if (model.getExpire() == 0) {
                        showAuthorizationExpiresDialog();
                        return;
                    }
                    // After an SMS login, info completion is checked first. A user without a
                    // password gets the set-password prompt only if both MMKVManager checks for
                    // this mobile allow it; otherwise they go straight to Home.
                    if (loginModelPhone) {
                        if (model.getIs_complete_info() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromSp", true);
                            bundle.putString("title", "完善信息");
                            toActivityAndClose(ConsummateInformationActivity.class, bundle);
                        } else {
                            if (model.getIs_set_password() == 0) {
                                if (!MMKVManager.checkSettingPasswordDialog(mobile) && MMKVManager.checkSettingPassWordDialogNotHint(mobile)) {
                                    showToSetPwdDialog();
                                    return;
                                }
                            }
                            toActivityAndClose(HomeActivity.class);
                        }
                    } else {
                        // After a password login, the set-password prompt comes first. Whether the
                        // info page is still needed is saved in mShouldToSetInformationPage so
                        // onActivityResult can continue there.
                        if (model.getIs_set_password() == 0) {
                            showToSetPwdDialog();
                            mShouldToSetInformationPage = model.getIs_complete_info() == 0;
                        } else {
                            if (model.getIs_complete_info() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("fromSp", true);
                                bundle.putString("title", "完善信息");
                                toActivityAndClose(ConsummateInformationActivity.class, bundle);
                            } else {
                                toActivityAndClose(HomeActivity.class);
                            }
                        }
                    }
                })
                .doOnError(throwable -> {
                    // Errors are told apart by their exact message text. A null message becomes an
                    // empty string, so the switch cannot throw and the error falls to the default
                    // case.
                    switch (throwable.getMessage() == null ? "" : throwable.getMessage()) {
                        case "未设置密码":
                            // In SMS mode this message is ignored. In password mode the prompt
                            // appears only when the per-mobile "don't remind" check allows it.
                            if (!loginModelPhone) {
                                if (MMKVManager.checkSettingPassWordDialogNotHint(mobile))
                                    showToSetPwdDialog();
                            }
                            break;
                        case "用户不存在":
                            showNotRegDialog();
                            break;
                        default:
                            IpiServiceHelper.convertOtherError(throwable.getMessage());
                            break;
                    }
                })
                .subscribe(new EmRxJava(false));
    }

    private void showNotRegDialog() {

        DialogBuilder dialogBuilder1 = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_login_alert_small)
                .title("温馨提示")
                .message("该账号尚未注册，是否立即注册？")
                .cancleText("取消")
                .confirmText("立即注册")
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Choosing to register switches the screen to SMS login by running the
                        // tvSmsLogin click listener.
                        binding.tvSmsLogin.performClick();
                    }
                })
                .build();
        CentralMessageDialog centralLoadingDialog1 = new CentralMessageDialog(this, dialogBuilder1);
        centralLoadingDialog1.show();
    }

    private void showAuthorizationExpiresDialog() {
        DialogBuilder builder = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_login_alert_simple)
                .title("温馨提示")
                .message("您当前的授权已经到期，请联系服务商为您延期！")
                .bgResId(R.drawable.shape_white_radio_20)
                .build();
        CentralMessageDialog centralLoadingDialog = new CentralMessageDialog(
                this,
                builder);
        centralLoadingDialog.show();

        // The views are looked up after show(), once the dialog layout exists. Both buttons are
        // hidden, so the close icon is the only way out.
        centralLoadingDialog.findViewById(R.id.tvCancle).setVisibility(View.GONE);
        centralLoadingDialog.findViewById(R.id.tvConfirm).setVisibility(View.GONE);
        centralLoadingDialog.findViewById(R.id.iv_close).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                centralLoadingDialog.dismiss();
            }
        });
    }

    private void showToSetPwdDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_login_show_setting_password)
                .title("设置密码")
                .message("您还没有设置密码哦！设置密码后可直接使用密码登录")
                .cancleText("取消")
                .confirmText("前往设置")
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        String phoneStr = binding.edPhone.getText().toString().trim();
                        Bundle bundle = new Bundle();
                        // Tells ForgetPasswordActivity which login mode led here: 2 after an SMS
                        // login, 1 after a password login. The mobile number is passed only when
                        // it has 11 characters.
                        if (loginModelPhone) {
                            bundle.putInt("type", 2);
                        } else {
                            bundle.putInt("type", 1);
                        }
                        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
                            bundle.putString("mobile", phoneStr);
                        }
                        toActivity(ForgetPasswordActivity.class, bundle, 10021);
                    }

                    @Override
                    public void cancle() {
                        // After an SMS login the user is already signed in, so dismissing the
                        // prompt continues to Home. After a password login the user stays here.
                        if (loginModelPhone) {
                            toActivityAndClose(HomeActivity.class);
                        }
                    }
                })
                .build();

        CentralMessageDialog centralLoadingDialog = new CentralMessageDialog(
                this,
                builder);
        centralLoadingDialog.show();
        // The "don't remind again" row is shown only in SMS mode. The checkbox still records its
        // choice per trimmed phone number.
        if (!loginModelPhone) {
            centralLoadingDialog.findViewById(R.id.lv_select_hint).setVisibility(View.GONE);
        }
        ((CheckBox) centralLoadingDialog.findViewById(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKVManager.changeSetPWDDialogNotHint(binding.edPhone.getText().toString().trim(), isChecked);
        });
        centralLoadingDialog.findViewById(R.id.iv_close).setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View v) {
                centralLoadingDialog.dismiss();
                if (loginModelPhone) {
                    toActivityAndClose(HomeActivity.class);
                }
            }
        });
    }

    private void showDialog() {

        DialogBuilder dialogBuilder1 = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_login_alert1)
                .title("欢迎使用AI智能练字笔")
                .cancleText("不同意")
                .confirmText("同意")
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        MMKVManager.setPolicyDialogShown(true);
                        MyApp.getInstance().initComponent();
                    }
                })
                .build();
        CentralMessageDialog centralLoadingDialog2 = new CentralMessageDialog(this, dialogBuilder1);
        centralLoadingDialog2.show();

        // The first tap on the cancel button turns this same dialog into the second stage: new
        // label, new title and ALERT_MSG_2 with four links. A tap on the relabelled button then
        // closes the activity, which is detected by comparing the button text.
        centralLoadingDialog2.findViewById(R.id.tvCancle1).setOnClickListener(v -> {
            TextView tv = (TextView) v;
            if (tv.getText().toString().equals("不同意并退出")) {

                finish();
            } else {
                binding.rbAgreement.setChecked(false);

                TextView textView = centralLoadingDialog2.findViewById(R.id.tvCancle1);
                textView.setText("不同意并退出");
                textView = centralLoadingDialog2.findViewById(R.id.tv_label);
                textView.setText("服务协议及隐私政策提示");

                SpannableString spannableString = new SpannableString(ALERT_MSG_2);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Each link returns early when OnCLickUtils.isClick() is false, which
                        // filters out some taps before the agreement page opens.
                        if (!OnCLickUtils.isClick())
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        toActivity(UserAgreementActivity.class, bundle, -1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(Color.parseColor("#ff8e4925"));
                    }
                }, 78, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (!OnCLickUtils.isClick())
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        toActivity(UserAgreementActivity.class, bundle, -1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(Color.parseColor("#ff8e4925"));

                    }
                }, 87, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (!OnCLickUtils.isClick())
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        toActivity(UserAgreementActivity.class, bundle, -1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(Color.parseColor("#ff8e4925"));

                    }
                }, 132, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (!OnCLickUtils.isClick())
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        toActivity(UserAgreementActivity.class, bundle, -1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                        ds.setColor(Color.parseColor("#ff8e4925"));
                    }
                }, 141, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView1 = centralLoadingDialog2.getMessageView();
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(spannableString);
                // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it, the
                // styled text would show but not respond.
                textView1.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });

        SpannableString spannableString = new SpannableString(ALERT_MSG_1);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!OnCLickUtils.isClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toActivity(UserAgreementActivity.class, bundle, -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#ff8e4925"));
            }
        }, 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!OnCLickUtils.isClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toActivity(UserAgreementActivity.class, bundle, -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#ff8e4925"));
            }
        }, 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = centralLoadingDialog2.getMessageView();
        textView.setVisibility(View.VISIBLE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * A standalone second-stage privacy dialog built straight from ALERT_MSG_2, with the same four
     * link ranges as the in-place switch in showDialog. Cancel finishes the activity, and confirm
     * does nothing.
     */
    private void showDialog2() {

        DialogBuilder dialogBuilder1 = DialogBuilder
                .builder()
                .layoutId(R.layout.dialog_login_alert1)
                .cancleText("不同意并退出")
                .confirmText("同意")
                .title("服务协议及隐私政策提示")
                .bgResId(R.drawable.shape_white_radio_20)
                .dialogInterface(new DialogInterface() {

                    @Override
                    public void cancle() {
                        finish();
                    }

                    @Override
                    public void confirm() {

                    }
                })
                .build();
        CentralMessageDialog centralLoadingDialog1 = new CentralMessageDialog(this, dialogBuilder1, false);
        centralLoadingDialog1.show();

        SpannableString spannableString = new SpannableString(ALERT_MSG_2);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!OnCLickUtils.isClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toActivity(UserAgreementActivity.class, bundle, -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#ff8e4925"));
            }
        }, 78, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!OnCLickUtils.isClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toActivity(UserAgreementActivity.class, bundle, -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#ff8e4925"));

            }
        }, 87, 93, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!OnCLickUtils.isClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                toActivity(UserAgreementActivity.class, bundle, -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#ff8e4925"));

            }
        }, 132, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!OnCLickUtils.isClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toActivity(UserAgreementActivity.class, bundle, -1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#ff8e4925"));
            }
        }, 141, 147, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = centralLoadingDialog1.getMessageView();
        textView.setVisibility(View.VISIBLE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are acted on. Cancelled returns leave the screen as it is.
        if (resultCode == RESULT_OK) {
            // Coming back from forgot-password switches to SMS login and skips the auto-login
            // below.
            if (10031 == requestCode) {
                binding.tvSmsLogin.performClick();
                return;
            }
            // Set by the password-mode set-password prompt: once a password exists, users with
            // incomplete info go to the info page.
            if (mShouldToSetInformationPage) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromSp", true);
                bundle.putString("title", "完善信息");
                toActivityAndClose(ConsummateInformationActivity.class, bundle);
                return;
            }
            if (loginModelPhone) {
                if (MMKVManager.isLogin()) {
                    toActivityAndClose(HomeActivity.class);
                    return;
                }
            }
            // When the returned Intent carries a mobile, it logs in again in password mode with
            // the returned "pwd" extra. The branching afterwards mirrors toLogin's password path,
            // except that the set-password prompt also respects the per-mobile "don't remind"
            // flag.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("mobile"))) {
                String phoneNum = data.getStringExtra("mobile");
                String pwd = data.getStringExtra("pwd");
                loginController.login(phoneNum, pwd, false)
                        .compose(bindToLife())
                        .doOnNext(model -> {
                            if (model.getExpire() == 0) {
                                showAuthorizationExpiresDialog();
                                return;
                            }
                            if (model.getIs_set_password() == 0 && MMKVManager.checkSettingPassWordDialogNotHint(phoneNum)) {
                                showToSetPwdDialog();
                                mShouldToSetInformationPage = model.getIs_complete_info() == 0;
                            } else {
                                if (model.getIs_complete_info() == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("fromSp", true);
                                    bundle.putString("title", "完善信息");
                                    toActivityAndClose(ConsummateInformationActivity.class, bundle);
                                } else {
                                    toActivityAndClose(HomeActivity.class);
                                }
                            }
                        })
                        .doOnError(throwable -> {
                            ToastUtils.toastMessage(throwable.getMessage());
                        })
                        .subscribe(new EmRxJava(false));
            } else {
                // A RESULT_OK reply without a mobile, such as from a flow that has already signed
                // in, goes straight to Home.
                toActivityAndClose(HomeActivity.class);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In SMS mode, a session that is already logged in, with a stored user that has a sale
        // channel, skips the login screen on return. Users without a sale channel stay here.
        if (loginModelPhone) {
            if (MMKVManager.isLogin()) {
                if (MMKVManager.getUser() != null && MMKVManager.getUser().getSaleChannel() != null) {
                    toActivityAndClose(HomeActivity.class);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
