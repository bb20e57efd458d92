package com.tellazo.alpha.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只允许输入数字，且总长度不超过 max
 */
public class MyNumberLengthFilter implements InputFilter {

    private final int max;

    public MyNumberLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) digits.append(source.charAt(i));
        }
        // This is the room left once the replaced span is removed. E.g. max 11, a dest of 10
        // digits and nothing selected give keep = 11 - 10 = 1, so pasting "a12" yields "1".
        int keep = max - (dest.length() - (dend - dstart));
        if (keep <= 0) return "";
        if (digits.length() > keep) digits.setLength(keep);
        // null tells the framework to accept the source as typed, which happens when no character
        // was dropped.
        return digits.length() == end - start ? null : digits;
    }
}
