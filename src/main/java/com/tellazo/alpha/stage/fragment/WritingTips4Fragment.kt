/*
 * Guide page whose two buttons call the same stored callback with true, so the host cannot tell
 * next from skip; the callback is read at click time, and an unset one makes clicks do nothing.
 */
package com.tellazo.alpha.stage.fragment

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.databinding.FragmentWritingTips4Binding

/**
 * Guide page 4: "next" and "skip" both report true.
 */
class WritingTips4Fragment : BaseFragment<FragmentWritingTips4Binding>() {

    private var callBack: ((next: Boolean) -> Unit)? = null

    fun setCallBack(callBack: (next: Boolean) -> Unit) {
        this.callBack = callBack
    }

    override fun getLayoutId() = R.layout.fragment_writing_tips4

    override fun onClick() {
        databing.goToNext.setOnClickListener { callBack?.invoke(true) }
        databing.skip.setOnClickListener { callBack?.invoke(true) }
    }
}
