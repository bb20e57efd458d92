/*
 * Shows a fixed tips layout in a rounded dialog with a single confirm button.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.tellazo.alpha.R

class NoviceExperienceTipsDialog(var mContext: Context) :
    Dialog(
        mContext,
        R.style.Base_ThemeOverlay_AppCompat_Dialog
    ) {

    var confirmBack: (() -> Unit)? = null

    init {
        setContentView(R.layout.layout_novice_experience_tips_dialog)
        bindView()
    }

    private fun bindView() {
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radio_22)
        // The layout must contain a TextView with id confirm, or construction throws; confirmBack
        // runs before the dialog is dismissed.
        findViewById<TextView>(R.id.confirm)!!.setOnClickListener {
            confirmBack?.invoke()
            dismiss()
        }
    }
}
