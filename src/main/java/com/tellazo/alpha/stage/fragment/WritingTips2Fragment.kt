/*
 * A guide page that passes the user's choice as one boolean to the callback given to setCallBack,
 * and taps are ignored while no callback is set.
 */
package com.tellazo.alpha.stage.fragment

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.databinding.FragmentWritingTips2Binding

/**
 * Guide page 2: "next" reports true, "skip" reports false.
 */
class WritingTips2Fragment : BaseFragment<FragmentWritingTips2Binding>() {

    private var callBack: ((next: Boolean) -> Unit)? = null

    fun setCallBack(callBack: (next: Boolean) -> Unit) {
        this.callBack = callBack
    }

    override fun getLayoutId() = R.layout.fragment_writing_tips2

    /**
     * Each listener reads callBack when tapped, so it may be set before or after this runs.
     */
    override fun onClick() {
        databing.goToNext.setOnClickListener { callBack?.invoke(true) }
        databing.skip.setOnClickListener { callBack?.invoke(false) }
    }
}
