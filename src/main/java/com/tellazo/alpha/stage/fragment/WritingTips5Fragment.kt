/*
 * Tip screen whose goToNext button checks the network and then opens
 * WritingTrackSynchronizationActivity for a result. When that activity returns with the right
 * code, the screen reports success to callBack. Skip reports success at once. initData fetches the
 * paint from PaintManager and initialises it.
 */
package com.tellazo.alpha.stage.fragment

import android.content.Intent
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.databinding.FragmentWritingTips5Binding
import com.tellazo.alpha.imp.PaintImp
import com.tellazo.alpha.paint.PaintManager
import com.tellazo.alpha.stage.activity.WritingTrackSynchronizationActivity
import com.tellazo.alpha.utils.NetUtils
import com.tellazo.alpha.utils.ToastUtils

class WritingTips5Fragment: BaseFragment<FragmentWritingTips5Binding>() {

    var paintImp: PaintImp? = null

    /**
     * Set by the host; while it is null, skip and a returned result have no effect.
     */
    var callBack: ((success: Boolean) -> Unit)? = null

    override fun getLayoutId() = R.layout.fragment_writing_tips5

    override fun initData() { paintImp = PaintManager.getPaintManager().getPaint(2)
        paintImp?.initPaint(context) }

    override fun onClick() {
        databing.goToNext.setOnClickListener {
            toWritePage()
        }
        databing.skip.setOnClickListener{
            callBack?.invoke(true)
        }
    }


    fun toWritePage() {
        // When offline, the activity is not opened and callBack is not invoked, so the user stays
        // on this screen.
        if (!NetUtils.isNetAvailable(context)) {
            ToastUtils.toastMessage("网络已断开,请检查网络")
            return
        }
        toActivity(
            WritingTrackSynchronizationActivity::class.java, REQUEST_CODE
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE ->{
                // Both codes must be 101, so the activity has to finish with result code 101 for
                // callBack to fire.
                if (resultCode == REQUEST_CODE){
                    callBack?.invoke(true)
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 101
    }
}
