/*
 * Tip screen whose goToNext first asks whether the paint is in CONNECT state. If it is, and the
 * network is up, the screen opens WritingTrackSynchronizationActivity with type "Experience". If
 * it is not, it reports false to callBack. Skip reports true.
 */
package com.tellazo.alpha.stage.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.databinding.FragmentWritingTips6Binding
import com.tellazo.alpha.em.PaintStateEm
import com.tellazo.alpha.imp.PaintImp
import com.tellazo.alpha.paint.PaintManager
import com.tellazo.alpha.stage.activity.WritingTrackSynchronizationActivity
import com.tellazo.alpha.utils.NetUtils
import com.tellazo.alpha.utils.ToastUtils

class WritingTips6Fragment: BaseFragment<FragmentWritingTips6Binding>() {

    var paintImp: PaintImp? = null

    var callBack: ((success: Boolean) -> Unit)? = null

    override fun getLayoutId() = R.layout.fragment_writing_tips6

    override fun initData() { paintImp = PaintManager.getPaintManager().getPaint(2)
        paintImp?.initPaint(context) }

    override fun onClick() {
        databing.goToNext.setOnClickListener {
            // Any other state, including a null paintImp, counts as not connected and reports
            // false.
            if (paintImp?.getPaintState() == PaintStateEm.CONNECT) {
                toWritePage()
            } else {
                callBack?.invoke(false)
            }
        }

        databing.skip.setOnClickListener {
            callBack?.invoke(true)
        }
    }

    fun toWritePage() {
        if (!NetUtils.isNetAvailable(context)) {
            ToastUtils.toastMessage("网络已断开,请检查网络")
            return
        }
        // The "type" extra tells the launched activity which mode it is opened in, here
        // "Experience".
        val bundle = Bundle()
        bundle.putString("type", "Experience")

        // Request code 1 is not checked in onActivityResult below.
        toActivity(WritingTrackSynchronizationActivity::class.java, bundle, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("dev", "onActivityResult: $resultCode")

        // This matches on resultCode rather than requestCode, so a result of 100 from any launch
        // reports true. Every other result is only logged.
        when (resultCode) {
            REQUEST_CODE ->{
                callBack?.invoke(true)
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 100
    }
}
