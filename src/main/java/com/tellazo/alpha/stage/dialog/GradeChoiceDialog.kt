/*
 * Shows a wheel picker of text entries in a rounded dialog and reports the chosen entry through
 * confirmCallBack. Construction inflates the layout into the file-level binding and styles the
 * wheel. Callers then assign pageList and, optionally, selectedItemPosition; their setters push
 * the values straight into the wheel. The confirm button dismisses the dialog before passing the
 * selection on.
 */
package com.tellazo.alpha.stage.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import com.tellazo.alpha.R
import com.tellazo.alpha.databinding.DialogSelectPageBinding

/**
 * Assigned in the init block before any setter can run; because it is file-level, it refers to the
 * views of the most recently constructed GradeChoiceDialog.
 */
private lateinit var binding: DialogSelectPageBinding

class GradeChoiceDialog(var mContext: Context) :
    Dialog(
        mContext,
        R.style.Base_ThemeOverlay_AppCompat_Dialog
    ) {

    var confirmCallBack: ((String) -> Unit)? = null
    var pageList: List<String> = mutableListOf()
        set(value) {
            field = value
            binding.wheelViewPage?.setData(field)
        }

    /**
     * A null position is sent to the wheel as 0, which selects the first entry.
     */
    var selectedItemPosition: Int? = 0
        set(value) {
            field = value
            binding.wheelViewPage?.setSelectedItemPosition(field ?: 0)
        }

    init {
        binding = DialogSelectPageBinding.inflate(layoutInflater).also { setContentView(it.root) }
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radio_22)
        bindView()
        binding.tvConfirm.setOnClickListener {
            dismiss()
            // Every 级 is removed from the selected entry, so "3级" is delivered as "3".
            confirmCallBack?.invoke(
                (binding
                    .wheelViewPage
                    ?.selectedItemData as String)
                    .replace(
                        "级",
                        ""
                    )
            )
        }
        binding.tvCancle.setOnClickListener { dismiss() }
    }

    private fun bindView() {
        binding.wheelViewPage?.setDividerColor(Color.TRANSPARENT)
        binding.wheelViewPage?.setShowDivider(true)
        binding.wheelViewPage?.isCurved = false
        binding.wheelViewPage?.setTextSize(16f, true)
        binding.wheelViewPage?.setSelectTextSize(21f, true)
        binding.wheelViewPage?.visibleItems = 4
        binding.wheelViewPage?.isLabel = false
        binding.wheelViewPage?.setDrawSelectedRect(true)
        binding.wheelViewPage?.setTextAlign(1)
        binding.wheelViewPage?.setLineSpacing(12f, true)
        binding.wheelViewPage?.selectedItemTextColor = 0xFF333333.toInt()
        binding.wheelViewPage?.normalItemTextColor = 0x38333333
        binding.wheelViewPage?.selectedRectColor =
            Color.parseColor("#FAF1D7") //选择框颜色
        binding.wheelViewPage?.setDividerType(0)
        binding.wheelViewPage?.selectedItemPosition = 0

    }
}
