/*
 * Shows a titled message dialog whose title and content setters write straight into tvTitle and
 * tvContent. This works once init has set the layout. tvBtn and iv_close dismiss the dialog.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import android.widget.ImageView
import com.tellazo.alpha.R
import com.tellazo.alpha.stage.model.CloseModel
import com.tellazo.alpha.utils.EventBusCenter

class WritingSynQuestionDetailsDialog(var mContext: Context) :
    Dialog(mContext, R.style.Base_ThemeOverlay_AppCompat_Dialog) {

    var title: String? = ""
        set(value) {
            field = value

            findViewById<TextView>(R.id.tvTitle)?.text = value
        }

    var content: String? = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvContent)?.text = value
        }

    init {
        setContentView(R.layout.dialog_writing_syn_question_detail)
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radio_22)

        findViewById<TextView>(R.id.tvBtn)?.setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            // Unlike the other buttons, this one does not dismiss. It posts a CloseModel with
            // close set to true on the shared EventBusCenter for any subscriber.
            EventBusCenter.getInstance().post(CloseModel().also {
                it.close = true
            })
        }
    }

}
