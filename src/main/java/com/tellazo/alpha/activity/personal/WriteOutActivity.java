/*
 * Runs the account-deletion flow: the user ticks a risk checkbox, requests an SMS code in a
 * dialog, enters it, confirms in a second dialog, and writeOut is called with the code. Shared
 * fields link these steps: mTvCode and mEdCode are bound each time the code dialog opens, then
 * read by sendCode, the countdown and the confirm dialog. clickable and countDownTimer gate
 * repeated code requests and are reset when that dialog closes. On success the stored login state
 * and font caches are cleared, a connected paint at index 2 is disconnected, KickOutEvent and
 * WriteOutEvent are posted, and LoginActivity replaces this screen.
 */
package com.tellazo.alpha.activity.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.login.LoginController;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityWriteOutBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.em.PaintStateEm;
import com.tellazo.alpha.event.KickOutEvent;
import com.tellazo.alpha.event.WriteOutEvent;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.paint.PaintManager;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.EventBusCenter;
import com.tellazo.alpha.utils.ToastUtils;

import java.io.File;
import java.util.Map;

/**
 * 注销账号
 */
public class WriteOutActivity extends BaseActivity<ActivityWriteOutBinding> {

    private LoginController loginController;
    /**
     * Masked phone used for display; stays null when no user or phone is stored.
     */
    private String phone;
    private TextView mTvCode;
    private EditText mEdCode;
    private String code;
    /**
     * Unmasked phone sent with the code request.
     */
    private String realMobile;
    private boolean mCodeRequested = true;
    /**
     * Running 60-second countdown; cancelled and set to null when the code dialog closes.
     */
    private CountDownTimer countDownTimer;
    /**
     * False while a code request is pending or the countdown runs; sendCode does nothing while it
     * is false.
     */
    private boolean clickable = true;


    @Override
    protected void initData() {
        loginController = new LoginController();
        UserModel.User user = MMKVManager.getUser();
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            realMobile = user.getPhone();
            // Keeps the first 3 and last 3 characters with five asterisks between them. Example:
            // 12345678901 becomes 123*****901.
            phone = user.getPhone().substring(0, 3) + "*****" + user.getPhone().substring(user.getPhone().length() - 3);
            binding.tvTip.setText("将注销账号" + phone + "，请谨慎操作");
        }
    }

    @Override
    protected void onClick() {
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        // The checkbox state lives only in this view's selected flag; next() and doWritOut both
        // read it.
        binding.llCheck.setOnClickListener(view -> binding.llCheck.setSelected(!binding.llCheck.isSelected()));
        //下一步
        binding.tvNext.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                next();
            }
        });
    }

    private void next() {
        if (!binding.llCheck.isSelected()) {
            ToastUtils.toastMessage("请清楚风险并勾选上方按钮再进行下一步");
            return;
        }
        //获取验证码弹框
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_write_out_sms)
                .title("您注销的账号：" + phone)
                .cancleText("注销")
                .confirmText("取消")
                .bgResId(android.R.color.transparent)
                .build();
        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, dialogBuilder);
        // Runs however the dialog closes, including through the deletion button. It re-enables
        // code requests and stops the countdown so the timer no longer updates the closed dialog's
        // label.
        centralMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clickable = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        // The views below are looked up after show(). Each call of next() rebinds mTvCode and
        // mEdCode to the newest dialog.
        centralMessageDialog.show();
        //注销按钮
        centralMessageDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty codes and codes shorter than 4 characters after trimming are ignored with
                // no message.
                if (TextUtils.isEmpty(mEdCode.getText().toString().trim())) {
                    return;
                }
                if (mEdCode.getText().toString().trim().length() < 4) {
                    return;
                }
                // Dismissing first runs the dismiss listener, which cancels the timer, before the
                // final confirmation opens.
                centralMessageDialog.dismiss();
                doWritOutAlert();
            }
        });
        mTvCode = centralMessageDialog.findViewById(R.id.tv_send_code);
        mEdCode = centralMessageDialog.findViewById(R.id.ed_code);
        mTvCode.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void onClickNext(View view) {
                sendCode();
            }
        });
        mEdCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//修改软件盘样式
        mEdCode.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 发送短信验证码
     */
    private void sendCode() {
        if (!clickable) {
            return;
        }
        // The label doubles as state: only the idle text allows a request. During the countdown it
        // shows "(n)", and a click does nothing.
        if (mTvCode.getText().toString().equals("获取验证码")) {
            clickable = false;
            mCodeRequested = true;
            //http request to get verify code
            loginController.sendMsgCheckOut(realMobile)
                    .compose(bindToLife())
                    .doOnNext(baseModel -> startTming())
                    .doOnNext(baseModel -> {

                    })
                    .doOnError(throwable -> {
                        // On failure the error message is passed on and clickable is restored so
                        // the user can retry.
                        if (throwable != null) {
                            IpiServiceHelper.convertOtherError(throwable.getMessage());
                            clickable = true;
                        }
                    }).subscribe(new EmRxJava());
        }
    }

    private void startTming() {
        // 60 s total with 1 s ticks; the division truncates, so 59500 ms left shows (59).
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCode.setText("(" + (int) (millisUntilFinished / 1000) + ")");
                clickable = false;
            }

            @Override
            public void onFinish() {
                mTvCode.setText("获取验证码");
                clickable = true;
            }
        }.start();
    }

    private void doWritOutAlert() {
        DialogBuilder dialogBuilder = DialogBuilder.builder()
                .layoutId(R.layout.dialog_login_alert_small_portrait)
                .title("账号一旦注销将无法恢复\n确定要注销吗？")
                .cancleText("确定注销")
                .confirmText("取消")
                .bgResId(android.R.color.transparent)
                .dialogInterface(new com.tellazo.alpha.dialog.DialogInterface() {
                    @Override
                    public void cancle() {
                        // Reads the code from the first dialog's EditText, which keeps its text
                        // after that dialog was dismissed.
                        if (TextUtils.isEmpty(mEdCode.getText().toString().trim())) {
                            return;
                        }
                        doWritOut(mEdCode.getText().toString().trim());
                    }
                }).build();
        new CentralMessageDialog(this, dialogBuilder).show();
    }

    /**
     * 清私有存储字体
     */
    public void clearFontFile(String tag) {
        // Treats each entry whose key contains tag as a file path and deletes that file. Values
        // must be Strings or the cast throws. The entries themselves are left in place for
        // clearFont to erase.
        SharedPreferences sp = getSharedPreferences(tag, Context.MODE_PRIVATE);
        Map<String, ?> map = sp.getAll();
        for (String key : map.keySet()) {
            String value = (String) map.get(key);
            if (key.contains(tag)) {
                File file = new File(value);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 清common缓存
     */
    public void clearFont(String tag) {
        // Removes every entry in the named preferences file; apply() writes the change
        // asynchronously.
        SharedPreferences sp = getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    private void doWritOut(String code) {
        // The checkbox state is sent with the code; it is true here because next() required it.
        loginController.writeOut(code, binding.llCheck.isSelected())
                .doOnNext(baseModel -> {
                    ToastUtils.toastMessage(baseModel.getMsg());
                    //清空所有缓存数据
                    EventBusCenter.getInstance().post(new KickOutEvent());
                    // Stored session state is reset before the font caches are cleared.
                    MMKVManager.changeToken("");
                    MMKVManager.changeLogin(false);
                    MMKVManager.saveUser(null);
                    MMKVManager.setFirstEnableConnect(true);
                    // Deletes the font files listed under font_url before clearFont erases that
                    // file, because the paths cannot be read afterwards.
                    clearFontFile("font_url");
                    clearFont("font_version");
                    clearFont("font_url");
                    clearFont("font_library_id");
                    // Only a paint in the CONNECT state is disconnected.
                    if (PaintManager.getPaintManager().getPaint(2).getPaintState() == PaintStateEm.CONNECT) {
                        PaintManager.getPaintManager().getPaint(2).discon();
                    }
                    EventBusCenter.getInstance().post(new WriteOutEvent());
                    // Opens login and closes this screen as the last step, after all stored state
                    // is cleared.
                    toActivityAndClose(LoginActivity.class);
                })
                .doOnError(throwable -> {
                }).subscribe(new EmRxJava());
    }

    @Override
    protected int getLayoutId() {
        // Layout that provides ivBack, llCheck, tvNext and tvTip.
        return R.layout.activity_write_out;
    }
}
