/*
 * Splash screen that shows a background image, warns about dark mode and then routes the user. If
 * the policy dialog flag is unset, it goes straight to LoginActivity. Otherwise it writes a cache
 * entry and calls connectVideo. On either a result or an error it runs check, which opens
 * HomeActivity only for a logged-in user with complete info and a sale channel, and LoginActivity
 * in every other case. It also holds an agreement dialog whose two bracketed titles are coloured
 * and made clickable.
 */
package com.tellazo.alpha.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.activity.home.HomeActivity;
import com.tellazo.alpha.activity.login.LoginActivity;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.FileCache;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.custom.CustomLinkMovementMethod;
import com.tellazo.alpha.databinding.ActivitySpBinding;
import com.tellazo.alpha.dialog.CentralMessageDialog;
import com.tellazo.alpha.dialog.DialogBuilder;
import com.tellazo.alpha.dialog.DialogInterface;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.ImageLoad;
import com.tellazo.alpha.utils.OnCLickUtils;
import com.tellazo.alpha.utils.ToastUtils;

import java.io.IOException;

public class SpActivity extends BaseActivity<ActivitySpBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration configuration = getApplicationContext().getResources().getConfiguration();
        // The test is exact equality on the whole uiMode. It matches only UI_MODE_TYPE_NORMAL
        // (0x01) combined with UI_MODE_NIGHT_YES (0x20), the value 0x21, so a night-mode device
        // that reports another type gets no toast.
        int uiMode = configuration.uiMode;
        // Normal device type combined with night mode
        if (uiMode == (Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES)) {
            // The warning toast uses a duration of 3000.
            ToastUtils.toastMessage("手机的暗/深色模式可能引起显示异常，建议关闭后使用。", 3000);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Loads the saved login background from MMKV into the root image view, with icon_commom_bg
        // as the fallback resource.
        ImageLoad.loadLocalImage(MMKVManager.getLoginBackgroundImg(), binding.lvRootIm, R.mipmap.icon_commom_bg);
    }

    @Override
    protected void initData() {

        if (!MMKVManager.isPolicyDialogShown()) {
            // Returning here skips the cache write and the connectVideo call, because this
            // activity is already closing.
            toActivityAndClose(LoginActivity.class);
            return;
        }
        try {
            // An IOException is only printed, and routing still continues below.
            FileCache.saveCache("cache_connect_video", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // check is wired to both doOnNext and doOnError, so the splash moves on whether
        // connectVideo succeeds or fails; EmRxJava is the subscriber that starts the chain.
        new PublicControll().connectVideo().doOnNext(next -> {
                    check();
                })
                .doOnError(throwable -> {
                    check();
                })
                .subscribe(new EmRxJava());
    }


    private void check() {
        // Any missing piece (not logged in, no user, or no sale channel) sends the user to
        // LoginActivity.
        if (MMKVManager.isLogin() && MMKVManager.getUser() != null && MMKVManager.getUser().getSaleChannel() != null) {
            // Inside the outer guard, only is_complete_info equal to 1 decides between
            // HomeActivity and LoginActivity.
            if (MMKVManager.getUser().getIs_complete_info() == 1 && MMKVManager.getUser().getSaleChannel() != null) {

                toActivityAndClose(HomeActivity.class);

            } else {
                toActivityAndClose(LoginActivity.class);
            }
        } else {
            toActivityAndClose(LoginActivity.class);
        }
    }

    /**
     * 软件使用合同弹框
     */
    private void showAgreementDialog() {
        DialogBuilder builder = DialogBuilder.builder()
                .layoutId(R.layout.layout_dialog_message)
                .confirmText("同意并继续")
                .message("阅读完整的《用户服务协议》和《隐私政策》了解详细内容。")
                .cancleText("不同意")
                .dialogInterface(new DialogInterface() {
                    @Override
                    public void confirm() {
                        // Agreeing opens LoginActivity and closes the splash.
                        toActivityAndClose(LoginActivity.class);
                    }

                    @Override
                    public void cancle() {

                    }
                })
                .build();

        CentralMessageDialog centralMessageDialog = new CentralMessageDialog(this, builder);
        centralMessageDialog.show();

        // The message is read back from the dialog's tvMessage view, so the spans are applied to
        // the text actually shown.
        TextView textView = centralMessageDialog.findViewById(R.id.tvMessage);
        String message = textView.getText().toString();
        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F55566"));
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#F55566"));
        // The indices fit the message text. Index 5 to exclusive 13 covers 《用户服务协议》 at positions 5
        // through 12, and 14 to exclusive 20 covers 《隐私政策》 at 14 through 19, so changing the
        // message wording means recomputing them.
        spannableString.setSpan(foregroundColorSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementColorSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tapping only clears the highlight colour, and only when OnCLickUtils.isClick returns
        // true; nothing is opened.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (OnCLickUtils.isClick()) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link colour the same as the ForegroundColorSpan and removes the
                // default link underline.
                ds.setColor(Color.parseColor("#F55566"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan spanSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (OnCLickUtils.isClick()) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#F55566"));
                ds.setUnderlineText(false);

            }
        };

        // The clickable spans cover exactly the same ranges as the colour spans above.
        spannableString.setSpan(clickableSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // A movement method is needed for ClickableSpan.onClick to receive taps on a TextView.
        textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash that normally marks a tapped link.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sp;
    }
}
