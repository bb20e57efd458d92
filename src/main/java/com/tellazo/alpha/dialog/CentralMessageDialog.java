/*
 * Builds a no-title dialog from a DialogBuilder entirely inside the constructor. It first sets the
 * layout, then sizes and styles the window, then wires whichever optional views the layout
 * contains. A button click dismisses first when the builder asks for it, then calls the builder's
 * DialogInterface. The close view always dismisses, then calls the listener from setCloseListener,
 * which is read at click time rather than at construction.
 */
package com.tellazo.alpha.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellazo.alpha.R;

/**
 * 居中弹框：布局由 DialogBuilder.layoutId 指定，tvTitle/tvMessage/tvConfirm/tvCancle/iv_close
 * 存在时才设置；标题为空时隐藏，内容为空时用布局自带的文字，都没有则隐藏；cancleBg 为负时隐藏取消按钮
 */
public class CentralMessageDialog extends Dialog {

    private final TextView tvMessage;
    private View.OnClickListener closeListener;

    /**
     * @param cancelable 为 false 时返回键不能关闭
     */
    public CentralMessageDialog(Context context, DialogBuilder builder, boolean cancelable) {
        this(context, builder);
        setCancelable(cancelable);
    }

    public CentralMessageDialog(Context context, DialogBuilder builder) {
        super(context);
        // requestWindowFeature must run before setContentView, or Android throws, so the title bar
        // is dropped first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.getLayoutId());
        Window window = getWindow();
        if (builder.getBgResId() != 0) window.setBackgroundDrawableResource(builder.getBgResId());
        // A zero side falls back to WRAP_CONTENT. For example, width 600 and height 0 give a
        // window 600 pixels wide whose height wraps its content. When both are 0, the window keeps
        // the size the theme gives it.
        if (builder.getWidth() != 0 || builder.getHeight() != 0) {
            window.setLayout(builder.getWidth() != 0 ? builder.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT,
                    builder.getHeight() != 0 ? builder.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Clearing FLAG_DIM_BEHIND removes the grey shade over the screen behind the dialog.
        if (builder.isWindosBackGroundTransparent()) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (builder.isOverAnimition()) window.setWindowAnimations(android.R.style.Animation_Dialog);
        setCanceledOnTouchOutside(builder.isOnTouchOutside());

        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            if (TextUtils.isEmpty(builder.getTitle())) tvTitle.setVisibility(View.GONE);
            else tvTitle.setText(builder.getTitle());
        }
        // Kept in a field so getMessageView can let callers change the message after construction.
        tvMessage = findViewById(R.id.tvMessage);
        if (tvMessage != null) {
            if (!TextUtils.isEmpty(builder.getMessage())) tvMessage.setText(builder.getMessage());
            else if (TextUtils.isEmpty(tvMessage.getText())) tvMessage.setVisibility(View.GONE);
        }
        DialogInterface dialogInterface = builder.getDialogInterface();
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        if (tvConfirm != null) {
            // Only null keeps the layout's label. An empty string replaces it with nothing.
            if (builder.getConfirmText() != null) tvConfirm.setText(builder.getConfirmText());
            if (builder.getConfirmBg() != 0) tvConfirm.setBackgroundResource(builder.getConfirmBg());
            // Dismiss runs before confirm, so the callback runs with the dialog already closing.
            // With confirmClickDismiss false, the dialog stays open and the callback must close
            // it.
            tvConfirm.setOnClickListener(v -> {
                if (builder.isConfirmClickDismiss()) dismiss();
                if (dialogInterface != null) dialogInterface.confirm();
            });
        }
        TextView tvCancle = findViewById(R.id.tvCancle);
        if (tvCancle != null) {
            if (builder.getCancleText() != null) tvCancle.setText(builder.getCancleText());
            // cancleBg has three cases: below 0 hides the button, 0 keeps the layout's background,
            // and any other value is used as a drawable resource id. The click listener is still
            // attached to a hidden button.
            if (builder.getCancleBg() < 0) tvCancle.setVisibility(View.GONE);
            else if (builder.getCancleBg() != 0) tvCancle.setBackgroundResource(builder.getCancleBg());
            tvCancle.setOnClickListener(v -> {
                if (builder.isCancleClickDismiss()) dismiss();
                if (dialogInterface != null) dialogInterface.cancle();
            });
        }
        View ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            // Unlike the two buttons, close ignores the builder's dismiss flags and always closes.
            // A listener set after construction still applies.
            ivClose.setOnClickListener(v -> {
                dismiss();
                if (closeListener != null) closeListener.onClick(v);
            });
        }
    }

    /**
     * Returns null when the layout has no tvMessage view.
     */
    public TextView getMessageView() {
        return tvMessage;
    }

    /**
     * 关闭按钮 iv_close 点击后先关闭弹框再回调
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
}
