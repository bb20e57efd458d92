/*
 * Holds the settings CentralMessageDialog reads in its constructor, through a Lombok builder and
 * getters. Both click-dismiss flags default to true; every other unset int or boolean is 0 or
 * false.
 */
package com.tellazo.alpha.dialog;

import lombok.Builder;
import lombok.Getter;

/**
 * CentralMessageDialog 的参数；width/height 为 0 时保持布局自身大小
 */
@Builder
@Getter
public class DialogBuilder {
    private int layoutId;
    private String title;
    private CharSequence message;
    private String confirmText;
    private String cancleText;
    private DialogInterface dialogInterface;
    private int bgResId;
    private int width;
    private int height;
    private int confirmBg;
    private int cancleBg;
    @Builder.Default
    private boolean confirmClickDismiss = true;
    @Builder.Default
    private boolean cancleClickDismiss = true;
    private boolean onTouchOutside;
    private boolean overAnimition;
    private boolean windosBackGroundTransparent;
}
