/*
 * Hosts one of two writing fragments, chosen by the "type" intent extra, and streams live pen dots
 * into it while tracking the pen's connection state. Dots arrive on onReceiveDot and go into
 * mDotQueueForBroadcast. A daemon DotConsumerForBroadcastThread drains that queue and posts each
 * dot to a Handler on its own HandlerThread, which passes it to writingBaseFragment.addDto.
 * PaintBluetoothBO events update the connect indicator, and scanned pens that match stored connect
 * records trigger an automatic connect. initData must create the queue, the listener and the
 * consumer before dots flow; finish tears them down and reverses the PaintManager changes made in
 * onCreate.
 */
package com.tellazo.alpha.stage.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.galvero.pen.penmsg.IAFPenDotListener
import com.galvero.pen.penmsg.PenGripStyle
import com.galvero.structure.AFDot
import com.tellazo.alpha.R
import com.tellazo.alpha.base.ConnectBaseActivity
import com.tellazo.alpha.bo.CellStateBO
import com.tellazo.alpha.bo.LocalConnectRecordBO
import com.tellazo.alpha.bo.PaintBluetoothBO
import com.tellazo.alpha.bo.SstartQueryCellBO
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.contor.couse.WritingController
import com.tellazo.alpha.contor.home.HomeControl
import com.tellazo.alpha.databinding.ActivityWritingTrackSynchronizationBinding
import com.tellazo.alpha.em.PaintStateEm
import com.tellazo.alpha.event.WritingConnectEvent
import com.tellazo.alpha.fragment.WritingBaseFragment
import com.tellazo.alpha.paint.PaintManager
import com.tellazo.alpha.paint.paint1.Paint1EventUtil
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.dialog.BaseDialog
import com.tellazo.alpha.stage.fragment.WritingExperienceFragment
import com.tellazo.alpha.stage.fragment.WritingSynchronizationFragment
import com.tellazo.alpha.stage.model.CloseModel
import com.tellazo.alpha.utils.DPUtils
import com.tellazo.alpha.utils.EventBusCenter
import com.tellazo.alpha.utils.MediaPlayUtils
import com.tellazo.alpha.utils.SystemUiUtils
import com.tellazo.alpha.utils.ToastUtils
import com.google.common.eventbus.Subscribe
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class WritingTrackSynchronizationActivity :
    ConnectBaseActivity<ActivityWritingTrackSynchronizationBinding>(), IAFPenDotListener {
    /**
     * Null until onWorkStartThere runs, so enqueueDotForBroadcast drops dots before then. The
     * queue object is also the monitor the consumer waits on and the producer notifies.
     */
    private var mDotQueueForBroadcast: Queue<AFDot>? = null
    /**
     * Daemon thread started in onWorkStartThere and interrupted in finish.
     */
    private var mBroadcastThread: DotConsumerForBroadcastThread? = null
    var writingBaseFragment: WritingBaseFragment<*>? = null
    /**
     * Starts as null. The consumer thread creates it through createHandler the first time a send
     * fails, so addDto runs on that HandlerThread rather than on the main thread.
     */
    private var handler: Handler? = null
    private var writingController: WritingController? = null
    var paintStateDialog: BaseDialog? = null
    /**
     * Set by a tap on lvStartSearch while the pen is connected, so the next battery reply in
     * cellEvent opens the state dialog instead of taking the default path.
     */
    private var showPaintStateDialog = false
    override fun getLayoutId(): Int {
        return R.layout.activity_writing_track_synchronization
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate passes false to changeSaveWirtSate and clears the manager's own dot queue;
        // finish passes true and clears it again.
        PaintManager.getPaintManager().changeSaveWirtSate(false)
        PaintManager.getPaintManager().mDotQueueForBroadcast.clear()


    }

    override fun initView() {
        super.initView()
        // The margin is adjusted only when SystemUiUtils.checkTable returns false and a navigation
        // bar exists. It becomes 20dp plus the bar height, which keeps the next button clear of
        // the bar.
        if (!SystemUiUtils.checkTable(this)) {
            if (ImmersionBar.hasNavigationBar(this)) {
                val layoutParams: ConstraintLayout.LayoutParams =
                    binding.next.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightMargin =
                    DPUtils.dip2px(
                        this,
                        20f
                    ) + ImmersionBar.getNavigationBarHeight(
                        this
                    )
                binding.next.layoutParams = layoutParams
            }
        }
    }


    override fun initData() {
        super.initData()



        publicControll = HomeControl()
        writingController = WritingController()

        // A missing extra becomes "". An empty type selects WritingSynchronizationFragment and its
        // texts, and any other value selects WritingExperienceFragment. The casts in onClick
        // depend on this pairing.
        type = intent.getStringExtra("type") ?: ""
        writingBaseFragment =
            if (type.isEmpty()) WritingSynchronizationFragment() else WritingExperienceFragment()
        supportFragmentManager.beginTransaction().add(R.id.contentView, writingBaseFragment!!)
            .show(writingBaseFragment!!).commit()

        // Starts dot delivery before the connect indicator is refreshed; writingBaseFragment must
        // already be set, because handleMessage dereferences it with !!.
        onWorkStartThere()
        checkPaintState()
        binding.next.text = if (type.isEmpty()) "下一步" else "完成"
        binding.tvTitle.text = if (type.isEmpty()) "笔迹同步体验" else "汉字书写体验"
        loadErrorUrl()
        isPause = true

    }

    @Subscribe
    fun backPage(closeModel: CloseModel) {
        finish()
    }

    override fun onClick() {
        // fresh() is called every time onClick runs with a non-empty type; the cast holds because
        // initData paired that type with WritingExperienceFragment.
        if (type.isNotEmpty()) {
            (writingBaseFragment as WritingExperienceFragment).fresh()
        }
        // In the close dialog, the positive callback dismisses and finishes the activity, while
        // the negative callback only dismisses.
        binding.ivClose.setOnClickListener {
            val dialog = BaseDialog()
                .setFragmentManager(supportFragmentManager)
                .setDialogView(R.layout.dialog_base_only_content)
                .setMessage(if (type.isEmpty()) "是否退出笔迹同步体验" else "是否退出汉字书写体验")
                .setLeftButtonStr("暂时退出")
                .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                .setRightButtonStr("继续体验")
                .setRightButtonBg(R.drawable.shape_comp_bg)
                .setCanceledOnTouchOutside(true)
                .setPositiveButtonMethod { dialog, view ->
                    dialog?.dismiss()
                    finish()
                }
                .setNegativeButtonMethod { dialog, view ->
                    dialog?.dismiss()
                }
            dialog.setLeftButtonColor(Color.parseColor("#000000"))
            dialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
            dialog.show()
        }
        // In both branches the positive callback resets the fragment and the negative callback
        // calls toComp; setCanceledOnTouchOutside(false) forces the user to pick one of the two.
        binding.next.setOnClickListener {
            if (type.isEmpty()) {

                val dialog = BaseDialog()
                    .setFragmentManager(supportFragmentManager)
                    .setTitle("你掌握了吗？")
                    .setMessage(
                        "如果你已掌握笔记同步功能，\n请点击下一步按钮\n" +
                                "点击重新体验，可重新开始本次体验"
                    )
                    .setLeftButtonStr("重新体验")
                    .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                    .setRightButtonStr("下一步")
                    .setRightButtonBg(R.drawable.shape_comp_bg)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButtonMethod { dialog, view ->
                        (writingBaseFragment as WritingSynchronizationFragment).reset()
                        dialog?.dismiss()
                    }
                    .setNegativeButtonMethod { dialog, view ->
                        dialog?.dismiss()
                        (writingBaseFragment as WritingSynchronizationFragment).toComp()
                    }
                dialog.setLeftButtonColor(Color.parseColor("#000000"))
                dialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
                dialog.show()
            } else {

                val dialog = BaseDialog()
                    .setFragmentManager(supportFragmentManager)
                    .setTitle("你掌握了吗？")
                    .setMessage(
                        "如果你已掌握此功能，\n请点击完成按钮，完成本次新手体验 \n" +
                                "点击重新体验，可重新开始本次体验"
                    )
                    .setLeftButtonStr("重新体验")
                    .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                    .setRightButtonStr("完成")
                    .setRightButtonBg(R.drawable.shape_comp_bg)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButtonMethod { dialog, view ->
                        (writingBaseFragment as WritingExperienceFragment).reset()
                        dialog?.dismiss()
                    }
                    .setNegativeButtonMethod { dialog, view ->
                        dialog?.dismiss()
                        (writingBaseFragment as WritingExperienceFragment).toComp()
                    }
                dialog.setLeftButtonColor(Color.parseColor("#000000"))
                dialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
                dialog.show()
            }
        }

        // When connected, the flag is set and a battery request is sent; the reply returns through
        // cellEvent to showPaintStateDialog. Otherwise the connect dialog opens. The is_show_stage
        // value stored in MMKV follows the same split.
        binding.lvStartSearch.setOnClickListener {
            if (paintImp?.getPaintState() == PaintStateEm.CONNECT) {
                MMKV.defaultMMKV()?.encode(
                    "is_show_stage",
                    true
                )
                showPaintStateDialog = true
                paintImp?.requestBatInfo()

            } else {
                MMKV.defaultMMKV()?.encode(
                    "is_show_stage",
                    false
                )
                showConnectMessageDialog(true)
            }


        }
    }

    /**
     * When the flag is not set and PaintManager.isAutoQueryBat is true, the event is dropped
     * without posting SstartQueryCellBO or calling the base handler.
     */
    override fun cellEvent(cellStateBO: CellStateBO) {
        if (showPaintStateDialog) {
            showPaintStateDialog(cellStateBO)
        } else {
            if (PaintManager.getPaintManager().isAutoQueryBat) return
            EventBusCenter.getInstance().post(SstartQueryCellBO())
            super.cellEvent(cellStateBO)
        }

    }

    private fun showPaintStateDialog(cellStateBO: CellStateBO) {
        // Cleared first, so each battery request opens at most one dialog.
        showPaintStateDialog = false

        // The mac must contain a "-" and the segment after the first one is shown; for example
        // "x-y-z" gives "y". An empty mac falls back to MMKVManager.getCurrentMac.
        val mac = if (TextUtils.isEmpty(cellStateBO.mac)) MMKVManager.getCurrentMac() else
            cellStateBO.mac.split("-")[1]

        // State 1 and unknown states scale remaining by 10, so remaining 7 shows 70%; state 2
        // always shows 100%.
        val battery = when (cellStateBO.state) {
            1 -> {
                "\n充电中\n剩余电量:" + cellStateBO.remaining * 10 + "%"
            }
            2 -> {
                "\n已充满\n剩余电量:100%"
            }
            else -> {
                "\n剩余电量:" + cellStateBO.remaining * 10 + "%"

            }
        }


        val width =
            resources.getDimension(R.dimen.sw_700dp)

        // The title reads paintImp with !!; the positive button disconnects the pen through discon
        // before dismissing.
        paintStateDialog = BaseDialog()
            .setDialogView(R.layout.dialog_base_two)
            .setWidth(width.toInt())
            .setFragmentManager(supportFragmentManager)
            .setTitle("固件版本:" + paintImp!!.getPaintName())
            .setMessage("MAC:" + mac + battery)
            .setLeftButtonStr("断开连接")
            .setCanceledOnTouchOutside(false)
            .setPositiveButtonMethod { dialog, view ->
                paintImp!!.discon()
                dialog?.dismiss()
            }
        paintStateDialog?.show()
    }

    private var type = ""
    /**
     * Copy-on-write because found devices are added here on the event thread, read in
     * checkPaintLiST's filter on an io thread, and cleared on the main thread.
     */
    private val searchDefPaint: MutableList<LocalConnectRecordBO> = CopyOnWriteArrayList()
    /**
     * Gate for playError: once a call is accepted, further calls are dropped until 300ms later.
     */
    private var isCanPlay = true

    @Subscribe
    fun getDevList(paintBluetoothBO: PaintBluetoothBO) {
        // Type codes handled: -1 disconnected, 0 connecting, 1 connected, 3 device found during a
        // scan; other values are ignored.
        when (paintBluetoothBO.type) {
            -1 -> {
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add)
                binding.tvConnectText.text = "未连接"
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg)
                // On disconnect the dot listener is removed; type 1 adds it again when the pen
                // reconnects.
                Paint1EventUtil.getPaintEventUtil().removeListers(this)
                writingBaseFragment?.paintStateChange()
                if (paintStateDialog != null) {
                    paintStateDialog?.let {
                        it.dismiss()
                    }
                }
                if (findOfflineDataDialog != null && findOfflineDataDialog!!.isShowing) {
                    findOfflineDataDialog?.dismiss()
                    findOfflineDataDialog = null
                }
            }
            0 -> {
                connectDialog?.dismiss()
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add)
                binding.tvConnectText.text = "连接中..."
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg)
            }
            1 -> {
                connectDialog?.dismiss()
                binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new)
                binding.tvConnectText.text = "已连接"
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg)
                Paint1EventUtil.getPaintEventUtil().addListers(this)
                if (connectDialog != null && connectDialog.isShowing) {
                    connectDialog.dismiss()
                }
                if (startSearchDialog != null && startSearchDialog.isShowing) {
                    startSearchDialog.dismiss()
                }
            }
            3 -> {
                // Pending callbacks on the inherited mHandler are cancelled whenever a device is
                // found.
                mHandler.removeCallbacksAndMessages(null)
                if (connectDialog != null && connectDialog.isShowing) {
                    val recordBO = LocalConnectRecordBO()
                    recordBO.paintName = paintBluetoothBO.blueToothName
                    recordBO.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                    recordBO.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    // Only the first device found since the last check schedules the default-list
                    // check. Later devices found before the timer fires just join searchDefPaint,
                    // and the check sees all of them. With the connect dialog showing it waits
                    // 300ms and isCheck is false; otherwise it waits 800ms and isCheck is true.
                    if (searchDefPaint.isEmpty()) {
                        checkDefaultPaintList(300, false)
                    }
                    searchDefPaint.add(recordBO)
                } else {
                    val recordBO = LocalConnectRecordBO()
                    recordBO.paintName = paintBluetoothBO.blueToothName
                    recordBO.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                    recordBO.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    if (searchDefPaint.isEmpty()) {
                        checkDefaultPaintList(800, true)
                    }
                    searchDefPaint.add(recordBO)
                }
                // While the connect dialog is showing, the device is added to the adapter only if
                // no existing item has the same orgOnlyId, so repeated scan hits don't duplicate
                // rows.
                if (connectDialog != null && connectDialog.isShowing) {
                    val localConnectRecordBO = LocalConnectRecordBO()
                    localConnectRecordBO.paintName = paintBluetoothBO.blueToothName
                    localConnectRecordBO.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localConnectRecordBO.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    recyclerView.visibility = View.VISIBLE
                    var isContain = false
                    if (searchPaintListAdapter != null && searchPaintListAdapter.data != null) {
                        for (listBO in searchPaintListAdapter.data) {
                            if (listBO.orgOnlyId == localConnectRecordBO.orgOnlyId) {
                                isContain = true
                            }
                        }
                    }
                    if (!isContain) {
                        searchPaintListAdapter.addItem(localConnectRecordBO)
                    }
                }
            }
            else -> {}
        }
    }

    @Subscribe
    fun connectDialog(writingConnectEvent: WritingConnectEvent) {
        // Simulates a tap, so this event runs exactly the lvStartSearch click logic.
        binding.lvStartSearch.performClick()
    }

    /**
     * 检查是否连接
     */
    private fun checkPaintState() {
        // Only the connected look is applied here; when the pen is not connected, the indicator
        // keeps the look it already has.
        if (paintImp!!.getPaintState() == PaintStateEm.CONNECT) {
            binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new)
            binding.tvConnectText.text = "已连接"
            binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
            binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg)
        }
    }

    /**
     * 笔迹回调
     */
    override fun onReceiveDot(p0: AFDot?) {
        // Null dots are dropped; this callback only enqueues and never touches the fragment
        // directly.
        p0?.let {
            enqueueDotForBroadcast(it)
        }
    }

    override fun onReceiveGripStyle(penGripStyle: PenGripStyle) {

    }

    /**
     * Single consumer of mDotQueueForBroadcast: it sleeps on the queue monitor while the queue is
     * empty and returns when interrupted during that wait.
     */
    private inner class DotConsumerForBroadcastThread : Thread() {
        override fun run() {
            name = javaClass.simpleName
            while (!isInterrupted) {
                // Emptiness is checked again after every wake-up, so a spurious wake just loops
                // back to waiting; an interrupt ends the loop.
                if (mDotQueueForBroadcast == null || mDotQueueForBroadcast!!.isEmpty()) {
                    try {
                        if (mDotQueueForBroadcast != null) {
                            synchronized(mDotQueueForBroadcast!!) {
                                if (mDotQueueForBroadcast!!.isEmpty()) {
                                    (mDotQueueForBroadcast as Object).wait()
                                }
                            }
                        }
                    } catch (e: InterruptedException) {
                        return
                    }
                } else {
                    // Within this class only this thread polls and producers only offer, so after
                    // the non-empty check the poll returns a dot.
                    val dot = mDotQueueForBroadcast!!.poll()!!
                    // A failed send means the handler is missing or its looper has quit
                    val result: Boolean = handler?.sendEmptyMessage(1) ?: false
                    // The probe message carries no obj, so handleMessage ignores it. Each failed
                    // probe starts a fresh HandlerThread through createHandler.
                    if (!result) createHandler()
                    // The dot rides in msg.obj; handleMessage casts it back to AFDot.
                    val m: Message = handler?.obtainMessage()!!
                    m.obj = dot
                    //发送笔迹
                    handler?.sendMessage(m)
                }
            }
        }
    }

    /**
     * The dot is offered before notifyAll under the same lock the consumer uses for its empty
     * check. If the consumer checks after the offer it sees the dot; if it is already waiting,
     * notifyAll wakes it.
     */
    private fun enqueueDotForBroadcast(dot: AFDot) {
        mDotQueueForBroadcast?.offer(dot)
        if (mDotQueueForBroadcast != null) {
            synchronized(mDotQueueForBroadcast!!) {
                /**
                 * Wake up the consumer thread
                 */
                try {
                    (mDotQueueForBroadcast as Object).notifyAll()
                } catch (e: Throwable) {
                }

            }
        }
    }

    /**
     * 创建handle
     */
    private fun createHandler() {
        // Each call starts a new HandlerThread named "handler_thread" and replaces handler with
        // one bound to its looper.
        val thread = HandlerThread("handler_thread")
        thread.start()
        val looper = thread.looper
        handler =
            object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    if (msg.obj != null) {
                        val dot = msg.obj as AFDot
                        // Runs on the HandlerThread, so addDto is called off the main thread, one
                        // dot at a time, in queue order.
                        writingBaseFragment!!.addDto(dot)
                    }
                }
            }
    }


    private fun onWorkStartThere() {
        //传递笔迹和返回笔迹
        mDotQueueForBroadcast = ConcurrentLinkedQueue()
        Paint1EventUtil.getPaintEventUtil().addListers(this)
        //Dot Consumer monitoring queue
        mBroadcastThread = DotConsumerForBroadcastThread()
        // Must be set before start; as a daemon the thread does not keep the process alive.
        mBroadcastThread!!.isDaemon = true
        mBroadcastThread?.start()
    }


    private fun loadErrorUrl() {
    }


    private fun playError(toastTxt: String, playUrl: String) {
        if (isCanPlay) {
            isCanPlay = false
            ToastUtils.toastMessage(toastTxt)
            MediaPlayUtils.getMediaPlayUtils().setUrl(playUrl)
            binding.tvConnectText.postDelayed({ isCanPlay = true }, 300)
        }
    }

    /**
     * 查询本地默认列表连接
     */
    @SuppressLint("CheckResult")
    private fun checkDefaultPaintList(time: Int, check: Boolean) {
        // After the delay, checkPaintLiST runs on completion; searchDefPaint keeps collecting
        // found devices during the wait.
        Observable.timer(time.toLong(), TimeUnit.MILLISECONDS)
            .doOnComplete { checkPaintLiST(check) }
            .subscribe(EmRxJava())
    }


    @SuppressLint("CheckResult")
    private fun checkPaintLiST(isCheck: Boolean) {
        // Reads the stored connect records and sorts that list in place.
        Observable.create(ObservableOnSubscribe<List<LocalConnectRecordBO>> { e ->
            val records =
                PaintManager.getPaintManager().paintRecord

            // Most recently connected first
            records.sortWith { recordBO, recordBO1 ->
                recordBO1.connectTime.compareTo(recordBO.connectTime)
            }
            e.onNext(records)
            e.onComplete()
        })
            .flatMap { Observable.fromIterable(it) }
            .filter { record ->
                var isConName = false
                for (bo in searchDefPaint) {
                    if (TextUtils.equals(bo.orgOnlyId, record.orgOnlyId)) {
                        isConName = true
                        break
                    }
                }
                isConName
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .toObservable()
            .doOnNext { localConnectRecordBOS: List<LocalConnectRecordBO> ->
                searchDefPaint.clear()
                // No match with isCheck false reveals the list for a manual pick, and no match
                // with isCheck true does nothing. With records A (connectTime 100) and B (200)
                // both found, the sort gives B, A and B is connected.
                if (localConnectRecordBOS.isEmpty() && !isCheck) {
                    recyclerView.visibility = View.VISIBLE
                } else if (!localConnectRecordBOS.isEmpty()) {
                    if (connectDialog != null && connectDialog.isShowing) {
                        connectDialog.dismiss()
                    }
                    checkConnect(
                        localConnectRecordBOS[0],
                        true
                    )
                }
            }.subscribe(EmRxJava())


    }

    override fun onDestroy() {
        // Resets the flag set by the lvStartSearch click before the base teardown runs.
        MMKV.defaultMMKV()?.encode(
            "is_show_stage",
            false
        )
        super.onDestroy()
    }

    override fun finish() {
        // Teardown runs in finish, ahead of onDestroy: it stops media, unregisters the dot
        // listener and drops pending dot messages.
        super.finish()
        MediaPlayUtils.getMediaPlayUtils().stop()
        if (paintImp != null) Paint1EventUtil.getPaintEventUtil().removeListers(this)
        handler?.removeCallbacksAndMessages(null)

        try {
            // A consumer blocked in wait gets InterruptedException and returns; a running one sees
            // isInterrupted and leaves its loop.
            mBroadcastThread?.interrupt()
        } catch (e: Exception) {

        }
        // Quits the looper of the handler currently held, which ends its HandlerThread.
        handler?.looper?.quitSafely()

        // Reverses onCreate: save state goes back to true and the manager's queue is cleared.
        PaintManager.getPaintManager().changeSaveWirtSate(true)
        PaintManager.getPaintManager().mDotQueueForBroadcast.clear()

        Paint1EventUtil.getPaintEventUtil().removeListers(this)

    }


}
