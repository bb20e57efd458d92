/*
 * While justNumber is set, the paste menu action is handled here: the first clipboard item is
 * turned into text, stripped to its digits and put in place of the current selection; other menu
 * actions, and paste with the flag off, go to the normal EditText handling.
 */
package com.tellazo.alpha.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box whose paste keeps only the digits of the clipboard text while setJustNumber(true) is on.
 */
public class PasteCheckEditText extends AppCompatEditText {
    private boolean justNumber;

    public PasteCheckEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJustNumber(boolean justNumber) {
        this.justNumber = justNumber;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (justNumber && id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cm == null ? null : cm.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // "a1-b2" becomes "12"; a clip with no digits replaces the selection with an empty
                // string, so it deletes the selection.
                String digits = String.valueOf(clip.getItemAt(0).coerceToText(getContext())).replaceAll("\\D", "");
                // Selection ends are clamped to 0 when negative and then ordered, so a backward
                // selection from 5 to 2 still replaces characters 2 to 5.
                int a = Math.max(getSelectionStart(), 0), b = Math.max(getSelectionEnd(), 0);
                getText().replace(Math.min(a, b), Math.max(a, b), digits);
            }
            // Paste counts as handled even with an empty clipboard, so nothing is pasted then.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
