/*
 * Guide page whose two buttons report to the host through stored callbacks. Listeners are attached
 * in the onClick override and read callBack and openCallBack only when clicked, so setters called
 * later still apply, and an unset callback makes the click do nothing.
 */
package com.tellazo.alpha.stage.fragment

import android.bluetooth.BluetoothAdapter
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseFragment
import com.tellazo.alpha.base.ConnectBaseActivity
import com.tellazo.alpha.databinding.FragmentWritingTips3Binding

/**
 * Guide page 3: "next" goes on only with Bluetooth and location on, otherwise openCallBack gets
 * both switch states. "skip" goes on without checking.
 */
class WritingTips3Fragment : BaseFragment<FragmentWritingTips3Binding>() {

    private var callBack: ((next: Boolean) -> Unit)? = null
    private var openCallBack: ((blueTooth: Boolean, gps: Boolean) -> Unit)? = null

    fun setCallBack(callBack: (next: Boolean) -> Unit) {
        this.callBack = callBack
    }

    fun setOpenCallBack(openCallBack: (blueTooth: Boolean, gps: Boolean) -> Unit) {
        this.openCallBack = openCallBack
    }

    override fun getLayoutId() = R.layout.fragment_writing_tips3

    override fun onClick() {
        databing.goToNext.setOnClickListener {
            // getDefaultAdapter is null on devices without Bluetooth; comparing with true turns
            // that into false.
            val blueTooth = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
            // Any host other than a ConnectBaseActivity, or no host at all, counts as location
            // off.
            val gps = (activity as? ConnectBaseActivity<*>)?.isLocServiceEnable() == true
            if (blueTooth && gps) callBack?.invoke(true) else openCallBack?.invoke(blueTooth, gps)
        }
        databing.skip.setOnClickListener { callBack?.invoke(true) }
    }
}
