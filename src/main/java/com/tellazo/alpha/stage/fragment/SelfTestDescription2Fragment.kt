/*
 * A level introduction page. Its values are pushed in through setters before initData runs and
 * copied into the bound views there, and the start button calls back to the owner.
 */
package com.tellazo.alpha.stage.fragment

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.databinding.FragmentSelfTestDescription2Binding
import com.tellazo.alpha.utils.ImageLoad

/**
 * Level page: picture, name and word count; the start button runs the callback.
 */
class SelfTestDescription2Fragment : BaseFragment<FragmentSelfTestDescription2Binding>() {

    private var callBack: (() -> Unit)? = null
    private var imgStr: String? = null
    private var name: String? = null
    private var words: Int? = null

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    fun setImgStr(imgStr: String?) {
        this.imgStr = imgStr
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setWords(words: Int?) {
        this.words = words
    }

    override fun getLayoutId() = R.layout.fragment_self_test_description2

    /**
     * Setters called after initData do not update the views, because the values are read only
     * here.
     */
    override fun initData() {
        ImageLoad.loadLocalImage(imgStr ?: "", databing.ivImg)
        databing.tvName.text = name ?: ""
        // With words unset the label reads 共0个字; with 12 it reads 共12个字.
        databing.tvWords.text = "共${words ?: 0}个字"
    }

    override fun onClick() {
        databing.tvStart.setOnClickListener { callBack?.invoke() }
    }
}
