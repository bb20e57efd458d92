/*
 * Shows one local image, whose path is set before the fragment initialises, in the page's image
 * view.
 */
package com.tellazo.alpha.stage.fragment

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.databinding.FragmentSelfTestDescription1Binding
import com.tellazo.alpha.utils.ImageLoad

/**
 * First-test introduction page: shows the level picture.
 */
class SelfTestDescription1Fragment : BaseFragment<FragmentSelfTestDescription1Binding>() {

    private var imgStr: String? = null

    fun setImgStr(imgStr: String?) {
        this.imgStr = imgStr
    }

    override fun getLayoutId() = R.layout.fragment_self_test_description1

    override fun initData() {
        // A null path is passed on as an empty string rather than skipped, so the loader is called
        // on every initData.
        ImageLoad.loadLocalImage(imgStr ?: "", databing.ivImg)
    }
}
