/*
 * Shows a fixed-style dialog that congratulates the user on passing a named test, loads a local
 * image and passes the message text to KDXFUtils.text2Video. The caller builds the dialog, sets
 * callBack or closeBack, then calls setContent with the image path and test name. The confirm
 * button reports true through callBack and then dismisses. The close icon dismisses first and then
 * calls closeBack. The view binding lives in a file-level variable rather than in the instance.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ImageView
import com.tellazo.alpha.R
import com.tellazo.alpha.contor.couse.WritingController
import com.tellazo.alpha.databinding.DialogTestPassBinding
import com.tellazo.alpha.utils.ImageLoad
import com.tellazo.alpha.utils.KDXFUtils
import com.tellazo.alpha.utils.MediaPlayUtils

/**
 * Shared by every instance in this file; each constructor replaces it, so setContent always writes
 * to the views of the most recently built dialog.
 */
private lateinit var binding: DialogTestPassBinding

class WritingTestPassDialog(var mContext: Context) : Dialog(mContext, R.style.Base_ThemeOverlay_AppCompat_Dialog) {

    var callBack: ((result: Boolean) -> Unit)? = null

    var closeBack: (() -> Unit)? = null

    private var writingController: WritingController? = null

    private var errorUrl: String? = null

    init {
        binding = DialogTestPassBinding.inflate(layoutInflater).also { setContentView(it.root) }
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radio_22)
        setCanceledOnTouchOutside(false)

        writingController = WritingController()

        binding.tvConfirm.setOnClickListener {
            callBack?.invoke(true)
            dismiss()

        }
        // The `!!` throws if the inflated layout has no iv_close view.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
            closeBack?.invoke()
        }
    }

    fun setContent(img: String, name: String) {

        // Any ongoing KDXFUtils playback is stopped before the new message text is handed to
        // text2Video below.
        if (KDXFUtils.getKdxfUtils().isPlay()) {
            KDXFUtils.getKdxfUtils().stopPlay()
        }
        ImageLoad.loadLocalImage(img, binding.imgIv)
        // The name loses every hyphen and the suffix "阶段自测", so "Unit-1阶段自测" is shown as
        // "太棒了！你已通过Unit1测试".
        binding.tvMessage?.text = "太棒了！你已通过${
            name.replace(
                "-",
                ""
            ).replace("阶段自测", "")
        }测试"
        KDXFUtils.getKdxfUtils()
            .text2Video("${binding.tvMessage?.text}")
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // MediaPlayUtils is stopped when a listener is registered, not when the dialog is later
        // dismissed.
        MediaPlayUtils.getMediaPlayUtils().stop()
        super.setOnDismissListener(listener)
    }
}
