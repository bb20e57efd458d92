/*
 * Presents four handwriting-sync problems. Tapping one builds a WritingSynQuestionDetailsDialog,
 * fills its title and troubleshooting text, shows it and closes this list. Setting title and
 * content before show is fine because the details dialog's init has already set its layout.
 * iv_close just dismisses.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tellazo.alpha.R
import com.tellazo.alpha.databinding.DialogWritingSynQuestionBinding

/**
 * Top-level, so it is shared by all instances and overwritten each time a dialog is built.
 */
private lateinit var binding: DialogWritingSynQuestionBinding

class WritingSynQuestionDialog(var mContext: Context,) : Dialog(mContext, R.style.Base_ThemeOverlay_AppCompat_Dialog) {

    init {
        setContentView(R.layout.dialog_writing_syn_question)
        // Views are looked up with findViewById on the layout set above, not through this binding.
        binding = DialogWritingSynQuestionBinding.inflate(layoutInflater)
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radio_22)
        bindAction()
    }

    private fun bindAction() {
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.questionOne)?.setOnClickListener {
            // The new dialog uses this dialog's context and is independent of it, so it stays up
            // after this one is dismissed.
            WritingSynQuestionDetailsDialog(context).also {
                it.title = "笔迹不同步"
                it.content = "1、请检查智能笔是否已开机；\n" +
                        "2、请检查智能笔是否已经连接；\n" +
                        "3、请检查是否是在“新手体验卡”中进行书写；\n" +
                        "4、请检查笔头的摄像头前是否有污物遮挡。"
                it.show()
                // Shown first, then this list is closed, so the details replace the list on
                // screen.
                dismiss()
            }
        }
        findViewById<TextView>(R.id.questionTwo)?.setOnClickListener {
            WritingSynQuestionDetailsDialog(context).also {
                it.title = "笔画有缺失"
                it.content = "1、请检查“新手体验卡”中书写区域是否有脏污；\n" +
                        "2、请书写的时候稍微用力一些，以使压力传感器正常工作。"
                it.show()
                dismiss()
            }
        }
        // Follows the same show-then-dismiss pattern with a single troubleshooting step.
        findViewById<TextView>(R.id.questionThree)?.setOnClickListener {
            WritingSynQuestionDetailsDialog(context).also {
                it.title = "位置有偏移"
                it.content = "1、请留意握笔姿势是否标准，如不标准，可再次学习双姿课程。"
                it.show()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.questionFour)?.setOnClickListener {
            WritingSynQuestionDetailsDialog(context).also {
                it.title = "笔迹存在连笔"
                it.content = "1、请检查笔芯是否卡住，可拔出笔芯在重新插入后再次尝试书写；\n" +
                        "2、请检查“新手体验卡”是否有污损。"
                it.show()
                dismiss()
            }
        }
    }
}
