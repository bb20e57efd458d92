/*
 * Shows a loading message and image in an undimmed dialog. The two property setters write straight
 * into the bound views, so the text and icon can change while the dialog is visible.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.tellazo.alpha.R
import com.tellazo.alpha.databinding.LayoutLoadingViewBinding

private lateinit var binding: LayoutLoadingViewBinding

class LoadingDialog(var mContext: Context) :
    Dialog(
        mContext,
        R.style.Base_ThemeOverlay_AppCompat_Dialog
    ) {

    var tvLoading: String? = ""
        set(value) {
            field = value
            binding.tvLoad?.text = field
        }

    /**
     * A null value is applied as resource id 0.
     */
    var ivLoading: Int? = 0
        set(value) {
            field = value
            binding.ivLoad?.setImageResource(field ?: 0)
        }

    init {
        binding = LayoutLoadingViewBinding.inflate(layoutInflater).also { setContentView(it.root) }
        window?.setBackgroundDrawableResource(R.drawable.shape_loading_backound)
        // With this flag cleared, the screen behind is not dimmed, and a touch outside the dialog
        // closes it.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setCanceledOnTouchOutside(true)
    }
}
