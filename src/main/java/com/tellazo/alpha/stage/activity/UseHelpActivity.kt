/*
 * Help menu screen. Every entry except close first checks the network and opens the matching help
 * screen. `initData` sets the step-count text and decides, per user, whether a first-time overlay
 * (`newTestView`, `backView`, `tipView`, `tipTextView`) is shown. Tapping `newTestView` records a
 * per-uid flag in `MMKVManager`, so the overlay stays hidden on later visits.
 */
package com.tellazo.alpha.stage.activity

import android.os.Bundle
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.databinding.ActivityUseHelpBinding
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.utils.NetUtils
import com.tellazo.alpha.utils.ToastUtils

class UseHelpActivity : BaseActivity<ActivityUseHelpBinding>() {

    override fun onClick() {
        // One bundle is shared by both question entries. Each one overwrites `type` before
        // launching, so the last tap decides the value.
        val bundle = Bundle()
        binding.fifteenQuestion.setOnClickListener {
            if (!NetUtils.isNetAvailable(this@UseHelpActivity)) {
                ToastUtils.toastMessage("网络已断开,请检查网络")
                return@setOnClickListener
            }

            // `QuestionActivity` receives `type` "2" from this entry and "1" from the
            // common-problem entry.
            bundle.putString("type", "2")
            toActivity(QuestionActivity::class.java, bundle, -1)
        }
        binding.commonProblem.setOnClickListener {
            if (!NetUtils.isNetAvailable(this@UseHelpActivity)) {
                ToastUtils.toastMessage("网络已断开,请检查网络")
                return@setOnClickListener
            }
            bundle.putString("type", "1")
            toActivity(QuestionActivity::class.java, bundle, -1)
        }
        binding.newUserHelp.setOnClickListener {
            if (!NetUtils.isNetAvailable(this@UseHelpActivity)) {
                ToastUtils.toastMessage("网络已断开,请检查网络")
                return@setOnClickListener
            }
            toActivity(WritingTipsGuideActivity::class.java, -1)
        }
        binding.videoHelp.setOnClickListener {
            if (!NetUtils.isNetAvailable(this@UseHelpActivity)) {
                ToastUtils.toastMessage("网络已断开,请检查网络")
                return@setOnClickListener
            }
            toActivity(VideoHelpActivity::class.java, -1)
        }
        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.newTestView.setOnClickListener {
            if (!NetUtils.isNetAvailable(this@UseHelpActivity)) {
                ToastUtils.toastMessage("网络已断开,请检查网络")
                return@setOnClickListener
            }
            // The flag is saved before the overlay hides, and `initData` reads it on later visits
            // to keep the overlay hidden.
            MMKVManager.setShowNoivceExperience_USER_HELP(MMKVManager.getUser().uid, true)
            hideView()
            toActivity(VideoHelpActivity::class.java, -1)
        }
        // This empty listener takes taps on the tip area, so they do not reach the views beneath
        // it.
        binding.tipView.setOnClickListener {}
    }

    override fun initData() {
        // With no cached user, neither the text nor the overlay state is set.
        MMKVManager.getUser()?.let {
            // `is_institution` 0 selects the six-step text, and any other value selects the
            // four-step text.
            if (it.is_institution == 0) {
                binding.newUserHelpText.text = "6步掌握智能练字笔使用"
            } else
                binding.newUserHelpText.text = "4步掌握智能练字笔使用"

            // The overlay appears only when `is_complete_new` is 0 and this uid has not dismissed
            // it yet.
            if (it.is_complete_new == 0 && !MMKVManager.isShowNoivceExperience_USER_HELP(it.uid)) {
                showView()
            } else {
                hideView()
            }
        }
    }

    private fun hideView() {
        binding.apply {
            newTestView.gone()
            backView.gone()
            tipView.gone()
            tipTextView.gone()
        }
    }

    private fun showView() {
        binding.apply {
            newTestView.visible()
            backView.visible()
            tipView.visible()
            tipTextView.visible()
        }
    }

    override fun getLayoutId() = R.layout.activity_use_help
}
