package com.tellazo.alpha.dialog;

/**
 * CentralMessageDialog 按钮回调：confirm 对应 tvConfirm，cancle 对应 tvCancle
 */
public interface DialogInterface {
    default void confirm() {
    }

    default void cancle() {
    }
}
