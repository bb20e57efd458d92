/*
 * Runs a pen pairing screen. On start it registers as a dot listener, starts a background dot
 * consumer, asks paintImp to search and to request battery info, and closes itself after 15
 * seconds if the device list is still empty. Search results and connection states arrive as
 * PaintBluetoothBO events in getDevList; the first found device schedules two checks that match
 * found devices against stored connection records and connect to the most recent match. Dots pass
 * from the listener callback to the consumer thread through a shared queue, then go to a lazily
 * created HandlerThread handler; finish and onDestroy unregister, interrupt and stop both.
 */
package com.tellazo.alpha.stage.activity

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.View
import com.galvero.pen.penmsg.IAFPenDotListener
import com.galvero.pen.penmsg.PenGripStyle
import com.galvero.structure.AFDot
import com.tellazo.alpha.R
import com.tellazo.alpha.base.ConnectBaseActivity
import com.tellazo.alpha.bo.LocalConnectRecordBO
import com.tellazo.alpha.bo.PaintBluetoothBO
import com.tellazo.alpha.contor.home.HomeControl
import com.tellazo.alpha.databinding.ActivityConnectBluetoothBinding
import com.tellazo.alpha.paint.PaintManager
import com.tellazo.alpha.paint.paint1.Paint1EventUtil
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.BlueToothEquipmentAdapter
import com.tellazo.alpha.stage.dialog.LoadingDialogUtils
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.vertical
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.utils.ImageLoad
import com.tellazo.alpha.utils.MediaPlayUtils
import com.tellazo.alpha.utils.ToastUtils
import com.google.common.eventbus.Subscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class ConnectBluetoothActivity : ConnectBaseActivity<ActivityConnectBluetoothBinding>(), IAFPenDotListener {
    private var adapter: BlueToothEquipmentAdapter? = null
    /**
     * Devices found in this search; copy-on-write because the filter in checkPaintLiST reads it on
     * an io thread while events keep adding to it.
     */
    private val searchDefPaint: MutableList<LocalConnectRecordBO> = CopyOnWriteArrayList()
    private var mBroadcastThread: DotConsumerForBroadcastThread? = null
    /**
     * Handoff between onReceiveDot and DotConsumerForBroadcastThread; the queue's own monitor is
     * the lock used for wait and notifyAll.
     */
    private var mDotQueueForBroadcast: Queue<AFDot>? = null
    /**
     * Bound to a private HandlerThread that the consumer creates on first use; null until the
     * first dot is handled.
     */
    private var handler: Handler? = null



    override fun onClick() {
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        publicControll = HomeControl()
        onWorkStartThere()
        paintImp?.startSearch()
        paintImp?.requestBatInfo()
        // Timeout: if nothing was listed within 15 s, tell the user, drop the loading dialog and
        // close. A type 3 event clears all mHandler callbacks, which cancels this.
        mHandler.postDelayed({
            if (adapter?.itemCount == 0) {
                ToastUtils.toastMessage("没有搜索到可用设备")
                LoadingDialogUtils.hideLoadingDialog()
                finish()
            }
        }, 15000)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears pending mHandler posts such as the 15 s timeout, then quits the dot handler's
        // looper so its HandlerThread can end.
        mHandler?.removeCallbacksAndMessages(null)
        handler?.removeCallbacksAndMessages(null)
        handler?.looper?.quit()
    }

    override fun initView() {
        ImageLoad.loadLocalDrawable(R.drawable.ic_bluetooth_searching_new, binding.bluetoothSearching)
        adapter = BlueToothEquipmentAdapter()
        binding.bluetoothList.vertical()
        binding.bluetoothList.adapter = adapter
        // Manual choice: the list is hidden and a loading dialog shown while the tapped device
        // connects.
        adapter?.callBack = {
            binding.bluetoothList.gone()
            LoadingDialogUtils.showLoadingDialog(this)
            checkConnect(it, false)
        }
    }

    /**
     * Event bus callback; type picks the action: -1 restarts the search with an emptied list, 0
     * shows loading, 1 returns result code 102 and closes, 3 adds a found device, any other type
     * does nothing.
     */
    @Subscribe
    fun getDevList(paintBluetoothBO: PaintBluetoothBO) {
        when (paintBluetoothBO.type) {
            -1 -> {
                //没有无线戳
                LoadingDialogUtils.hideLoadingDialog()
                adapter?.clear()
                paintImp?.startSearch()
                paintImp?.requestBatInfo()
                binding.bluetoothList.visible()
            }
            0 -> {
                //链接无线
                LoadingDialogUtils.showLoadingDialog(this)
            }
            1 -> {
                //退出蓝牙界面
                LoadingDialogUtils.hideLoadingDialog()
                setResult(102)
                finish()
            }
            3 -> {
                //搜索到无线
                mHandler.removeCallbacksAndMessages(null)
                val bo = LocalConnectRecordBO()
                bo.paintName = paintBluetoothBO.blueToothName
                // The address must contain "-"; onlyId keeps the piece after the first one, e.g.
                // "A-B-C" gives "B".
                bo.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                bo.orgOnlyId = paintBluetoothBO.bluetoothAddress
                // The emptiness test runs before the add, so only the first found device schedules
                // the 300 ms manual pass and the 800 ms auto pass.
                if (searchDefPaint.isEmpty()) {
                    checkDefaultPaintList(300, false)
                    checkDefaultPaintList(800, true)
                }
                searchDefPaint.add(bo)
                if (adapter == null) {
                    adapter = BlueToothEquipmentAdapter()
                }
                adapter?.addItem(bo)
            }
            else -> {

            }
        }
    }


    /**
     * timer emits once and completes, so checkPaintLiST runs exactly once after time milliseconds.
     */
    private fun checkDefaultPaintList(time: Int, isAuto: Boolean) {
        Observable.timer(time.toLong(), TimeUnit.MILLISECONDS).doOnComplete {
            checkPaintLiST(isAuto)
        }.subscribe(EmRxJava())
    }


    /**
     * On an io thread, emits the stored records, flattens them, keeps those whose orgOnlyId equals
     * a device found so far and collects them into one list handled on the main thread. The filter
     * keeps the sort order, so index 0 is the newest match.
     */
    private fun checkPaintLiST(isAuto: Boolean) {
        Observable.create<List<LocalConnectRecordBO>> {
            val list = PaintManager.getPaintManager().paintRecord
            // Most recently connected first
            list.sortWith { localConnectRecordBO, t1 ->
                return@sortWith t1.connectTime.compareTo(localConnectRecordBO.connectTime)
            }
            it.onNext(list)
            it.onComplete()
        }.flatMap {
            return@flatMap Observable.fromIterable(it)
        }.filter {
            var filter = false
            for (i in searchDefPaint) {
                if (TextUtils.equals(i.orgOnlyId, it.orgOnlyId)) {
                    filter = true
                    break
                }
            }
            return@filter filter
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList().toObservable().doOnNext {
            // The manual pass with no match shows the list so the user can pick; the auto pass
            // stays silent then. Any non-empty result dismisses the connect dialog and connects to
            // the newest match, e.g. found records with connect times 5 and 9 lead to the one with
            // 9.
            if (it.isEmpty() && !isAuto) {
                //没有
                recyclerView.visibility = View.VISIBLE
            } else {
                if (it.isNotEmpty()) {
                    if (connectDialog != null && connectDialog.isShowing) {
                        connectDialog.dismiss()
                    }
                    checkConnect(it[0], false)
                }
            }
        }.subscribe(EmRxJava())
    }






    override fun finish() {
        super.finish()
        MediaPlayUtils.getMediaPlayUtils().stop()
        if (paintImp != null) {
            Paint1EventUtil.getPaintEventUtil().removeListers(this)
        }
        handler?.removeCallbacksAndMessages(null)
        try {
            // The consumer thread ends its loop when interrupted; any exception is ignored so finish still returns.
            mBroadcastThread?.interrupt()
        } catch (e: Exception) {
        }
    }


    /**
     * Each call starts another looper thread and rebinds handler to it.
     */
    private fun createHandler() {
        val thread = HandlerThread("handler_thread")
        thread.start()
        handler = object : Handler(thread.looper) {}
    }

    /**
     * The queue must exist before the listener is registered, because onReceiveDot offers into it.
     */
    private fun onWorkStartThere() {
        mDotQueueForBroadcast = ConcurrentLinkedQueue()
        Paint1EventUtil.getPaintEventUtil().addListers(this)
        // Daemon, so this thread does not keep the process alive.
        mBroadcastThread = DotConsumerForBroadcastThread().also { it.isDaemon = true }
        mBroadcastThread!!.start()
    }

    override fun onReceiveDot(p0: AFDot?) {
        if (p0 != null) {
            enqueueDotForBroadcast(p0)
        }
    }

    override fun onReceiveGripStyle(p0: PenGripStyle?) {

    }

    /**
     * The offer happens outside the lock, but notifyAll runs under the queue monitor that the
     * consumer holds while it rechecks emptiness before wait, so a dot offered after that recheck
     * still wakes it. runCatching swallows any exception from notifyAll.
     */
    private fun enqueueDotForBroadcast(dot: AFDot) {
        mDotQueueForBroadcast?.offer(dot)
        mDotQueueForBroadcast?.let { queue ->
            synchronized(queue) {
                runCatching {
                    (mDotQueueForBroadcast as Object).notifyAll()
                }
            }
        }
    }



    private inner class DotConsumerForBroadcastThread : Thread() {
        override fun run() {
            name = javaClass.simpleName
            while (!isInterrupted) {
                // Waits while the queue is empty; an interrupt ends the loop, and after a wake-up
                // the loop checks the queue again.
                if (mDotQueueForBroadcast == null || mDotQueueForBroadcast!!.isEmpty()) {
                    try {
                        mDotQueueForBroadcast?.let { queue ->
                            synchronized(queue) {
                                // Rechecking under the lock keeps the thread from sleeping on a
                                // dot that arrived after the unlocked check.
                                if (queue.isEmpty()) (queue as Object).wait()
                            }
                        }
                    } catch (e: InterruptedException) {
                        return
                    }

                } else {
                    // This thread is the only one that polls, so the element seen above is still
                    // there.
                    val afDot = mDotQueueForBroadcast?.poll()!!
                    // 处理afDot
                    if (handler?.sendEmptyMessage(1) != true) {
                        // sendEmptyMessage returns false when handler is null or its looper has
                        // quit, so the first dot, or one after onDestroy, creates a new handler
                        // thread. When it returns true, an empty message 1 goes ahead of each dot
                        // message.
                        createHandler()
                    }
                    // The dot travels to the handler thread as the message's obj.
                    val message = handler?.obtainMessage()!!
                    message.obj = afDot
                    handler?.sendMessage(message)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_connect_bluetooth
}
