/*
 * Runs a writing test screen: pen strokes go into a WritingModelTestFragment while the screen
 * tracks the pen's Bluetooth connection. Dots arrive through onReceiveDot and are queued in a
 * ConcurrentLinkedQueue. A daemon consumer thread drains the queue into a Handler tied to the
 * thread that ran initData, and that Handler calls the fragment's addDto in arrival order.
 * Event-bus handlers restyle the connect button for connecting, found, connected and disconnected
 * events. They also collect found devices, so a delayed check can connect to the most recently
 * used known pen. initData has to create the handler, queue and thread before dots are handled,
 * and finish interrupts the thread and clears pending messages.
 */
package com.tellazo.alpha.stage.activity

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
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
import com.tellazo.alpha.contor.home.HomeControl
import com.tellazo.alpha.databinding.ActivityStageTestDetailsBinding
import com.tellazo.alpha.em.PaintStateEm
import com.tellazo.alpha.event.WritingConnectEvent
import com.tellazo.alpha.fragment.WritingBaseFragment
import com.tellazo.alpha.paint.PaintManager
import com.tellazo.alpha.paint.paint1.Paint1EventUtil
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.dialog.BaseDialog
import com.tellazo.alpha.stage.fragment.WritingModelTestFragment
import com.tellazo.alpha.utils.EventBusCenter
import com.tellazo.alpha.utils.KDXFUtils
import com.tellazo.alpha.utils.MediaPlayUtils
import com.google.common.eventbus.Subscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class StageTestDetailsActivity : ConnectBaseActivity<ActivityStageTestDetailsBinding>(), IAFPenDotListener {

    /**
     * Comes from the "logId" intent extra and defaults to 0. It is passed to the fragment through
     * setLog_ID.
     */
    private var logId: Int? = 0
    private var img: String = ""
    /**
     * Shared by the pen callback, which produces dots, and DotConsumerForBroadcastThread, which
     * consumes them. The queue's own monitor carries the wait/notify handoff. It stays null until
     * onWorkStartThere runs, and enqueueDotForBroadcast skips its offer and notify while it is
     * null.
     */
    private var mDotQueueForBroadcast: Queue<AFDot>? = null
    private var mBroadcastThread: DotConsumerForBroadcastThread? = null
    /**
     * Created by createHandler. Each message's obj carries one AFDot meant for the fragment.
     */
    private var handler: Handler? = null
    /**
     * Holds the devices found since the last default-pen check. It is a CopyOnWriteArrayList
     * because the check's filter reads it on an io thread while event handlers add to it. Whether
     * it is empty decides if a newly found device schedules a check.
     */
    private val searchDefPaint: MutableList<LocalConnectRecordBO> = CopyOnWriteArrayList()
    var writingBaseFragment: WritingBaseFragment<*>? = null

    /**
     * Filled from the "type" intent extra. If it is not empty, the close button posts the last
     * score and finishes without asking. The same value is also passed to hideSub.
     */
    private var type: String = ""

    override fun onClick() {
        binding.ivClose.setOnClickListener {
            if (type.isNotEmpty()) {
                (writingBaseFragment as WritingModelTestFragment).postLastScore()
                finish()
            } else {
                KDXFUtils.getKdxfUtils().text2Video("还未完成测试，是否坚持一下")

                // The positive handler posts the last score but does not call finish. The negative
                // handler only dismisses the dialog.
                val baseDialog = BaseDialog()
                    .setFragmentManager(supportFragmentManager)
                    .setDialogView(R.layout.dialog_base_content_with_title)
                    .setTitle("温馨提示")
                    .setMessage("还未完成测试，是否坚持一下")
                    .setLeftButtonStr("退出测试")
                    .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                    .setRightButtonStr("继续测试")
                    .setRightButtonBg(R.drawable.shape_comp_bg)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButtonMethod { dialog, data ->
                        dialog?.dismiss()
                        (writingBaseFragment as WritingModelTestFragment).postLastScore()
                    }.setNegativeButtonMethod { dialog, data ->
                        dialog?.dismiss()
                    }
                baseDialog.setLeftButtonColor(Color.parseColor("#000000"))
                baseDialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
                baseDialog.show()
            }


        }

        binding.lvStartSearch.setOnClickListener {
            // When the pen is connected, a tap requests battery info and sets
            // showPaintStateDialog, so the next cellEvent opens the status dialog instead of the
            // default handling. When it is not connected, the connect dialog opens.
            if (paintImp?.paintState == PaintStateEm.CONNECT) {
                showPaintStateDialog = true
                paintImp?.requestBatInfo()
            } else {
                showConnectMessageDialog(false)
            }
        }
    }

    override fun initData() {
        super.initData()
        // The handler must exist before onWorkStartThere starts the consumer thread, because that
        // thread dereferences it with !!.
        createHandler()
        publicControll = HomeControl()
        logId = intent.getIntExtra("logId", 0)
        img = intent.getStringExtra("url") ?: ""
        val name = intent.getStringExtra("name") ?: ""
        // Every extra is applied before the fragment is committed into contentView. The cast on
        // the close path relies on this field always holding a WritingModelTestFragment.
        writingBaseFragment = WritingModelTestFragment().apply {
            setName(name)
            setImg(this@StageTestDetailsActivity.img)
            setTestRank(intent.getIntExtra("testRank", 1))
            setIsPass(intent.getBooleanExtra("isPass", false))
            setStatus(intent.getIntExtra("status", 0))
            this.setLog_ID(this@StageTestDetailsActivity.logId ?: 0)

            supportFragmentManager.beginTransaction()
                .add(R.id.contentView, this)
                .show(this)
                .commit()
        }

        onWorkStartThere()
        checkPaintState()
        // type is read only after the fragment's transaction is committed. hideSub receives the
        // same value that the close button checks.
        type = intent.getStringExtra("type") ?: ""
        (writingBaseFragment as WritingModelTestFragment).hideSub(type)
        isPause = true

    }

    /***
     * 触发连接笔
     */
    @Subscribe
    fun connectDialog(even: WritingConnectEvent) {
        // Reuses the connect button's click path, so the outcome depends on the current paint
        // state.
        binding.lvStartSearch.performClick()
    }

    /**
     * Only the connected state is applied here. Any other state leaves the layout's default look
     * until a PaintBluetoothBO event arrives.
     */
    private fun checkPaintState() {
        if (paintImp.paintState == PaintStateEm.CONNECT) {
            binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new)
            binding.tvConnectText.text = "已连接"
            binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
            binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg)
        }
    }

    @Subscribe
    override fun cellEvent(cellStateBO: CellStateBO?) {
        // A pending request from the connect button consumes this event to show the dialog.
        // Otherwise the event is dropped while automatic battery querying is on. When that is off,
        // a new query request is posted and the base class handles the event.
        if (showPaintStateDialog && cellStateBO != null) {
            showPaintStateDialog(cellStateBO)
        } else {
            if (PaintManager.getPaintManager().isAutoQueryBat) {
                return
            }
            EventBusCenter.getInstance().post(SstartQueryCellBO())
            super.cellEvent(cellStateBO)
        }
    }

    private var showPaintStateDialog = false
    var paintStateDialog: BaseDialog? = null
    /**
     * The flag is cleared first so that only one cellEvent per button tap opens a dialog.
     */
    private fun showPaintStateDialog(cellStateBO: CellStateBO) {
        showPaintStateDialog = false
        var onlyId: String
        // An empty mac falls back to the stored current mac. Otherwise the second "-" segment is
        // shown, so "pen-AB12" displays as "AB12".
        if (TextUtils.isEmpty(cellStateBO.mac)) {
            onlyId = MMKVManager.getCurrentMac()
        } else {
            onlyId = cellStateBO.mac.split("-")[1]
        }
        val between: String
        // State 1 and the default case show remaining times ten as a percentage, so remaining 7
        // shows 70%. State 2 always shows 100%.
        when (cellStateBO.state) {
            1 -> {
                between = "\n充电中\n剩余电量:" + cellStateBO.remaining * 10 + "%"
            }
            2 -> {
                between = "\n已充满\n剩余电量:100%"
            }
            else -> {
                between = "\n剩余电量:" + cellStateBO.remaining * 10 + "%"
            }
        }
        var width = resources.getDimension(R.dimen.sw_700dp)
        // The dialog's single handler disconnects the pen. The resulting -1 event then reaches
        // paintStateDialog and dismisses it again.
        paintStateDialog = BaseDialog()
            .setFragmentManager(supportFragmentManager)
            .setDialogView(R.layout.dialog_base_two)
            .setWidth(width.toInt())
            .setTitle("固件版本:" + PaintManager.getPaintManager().convertFWVer(paintImp.paintFWVer))
            .setMessage("MAC:$onlyId$between")
            .setLeftButtonStr("断开连接")
            .setCanceledOnTouchOutside(false)
            .setPositiveButtonMethod { dialog, data ->
                paintImp.discon()
                dialog?.dismiss()
            }
        paintStateDialog?.show()
    }

    @Subscribe
    fun getDevList(paintBluetoothBO: PaintBluetoothBO) {
        // Type values other than 0, 3, 1 and -1 are ignored.
        when (paintBluetoothBO.type) {
            0 -> {
                // 连接中..
                connectDialog?.dismiss()
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add)
                binding.tvConnectText.text = "连接中..."
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg)

            }
            3 -> {
                // 搜索到设备...
                mHandler.removeCallbacksAndMessages(null)
                if (connectDialog != null && connectDialog.isShowing) {
                    val localConnectRecordBO = LocalConnectRecordBO()
                    localConnectRecordBO.paintName = paintBluetoothBO.blueToothName
                    localConnectRecordBO.onlyId =
                        paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localConnectRecordBO.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    // Only the first device found since the last check schedules the check. With
                    // the dialog open the check runs after 300 ms as a manual search. Without it,
                    // it runs after 800 ms as an automatic connect.
                    if (searchDefPaint.isEmpty()) {
                        checkDefaultPaintList(300, false)
                    }
                    // In this branch a device already collected with the same orgOnlyId is not
                    // added a second time.
                    if (searchDefPaint.none { it.orgOnlyId == localConnectRecordBO.orgOnlyId }) {
                        searchDefPaint.add(localConnectRecordBO!!)
                    }
                } else {
                    val localConnectRecordBO = LocalConnectRecordBO()
                    localConnectRecordBO.paintName = paintBluetoothBO.blueToothName
                    localConnectRecordBO.onlyId =
                        paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localConnectRecordBO.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    if (searchDefPaint.isEmpty()) {
                        checkDefaultPaintList(800, true)
                    }
                    searchDefPaint.add(localConnectRecordBO!!)
                }

                // The open dialog's list shows each address once, compared by orgOnlyId, and the
                // list is made visible on the first find.
                if (connectDialog != null && connectDialog.isShowing) {
                    val localConnectRecordBO = LocalConnectRecordBO()
                    localConnectRecordBO.paintName = paintBluetoothBO.blueToothName
                    localConnectRecordBO.onlyId =
                        paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localConnectRecordBO.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    recyclerView.visibility = View.VISIBLE
                    var isContent = false
                    for (item in searchPaintListAdapter.data) {
                        if (item.orgOnlyId == localConnectRecordBO.orgOnlyId) {
                            isContent = true
                        }
                    }
                    if (!isContent) {
                        searchPaintListAdapter.addItem(localConnectRecordBO)
                    }
                }
            }
            1 -> {
                // 连接成功..
                connectDialog?.dismiss()
                binding.ivConnectState.setImageResource(R.mipmap.ic_connection_01_new)
                binding.tvConnectText.text = "已连接"
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_sucess_bg)

                // Battery is read after each connect. The dot listener is registered again because
                // the disconnect branch removes it.
                getPaintElectricity()

                Paint1EventUtil.getPaintEventUtil().addListers(this)

                if (connectDialog != null && connectDialog.isShowing) {
                    connectDialog.dismiss()
                }
                if (startSearchDialog != null && startSearchDialog.isShowing) {
                    startSearchDialog.dismiss()
                }
                dismmisLoadingDialog()

            }
            -1 -> {
                // 连接断开...
                connectDialog?.dismiss()
                binding.ivConnectState.setImageResource(R.mipmap.ic_connect_add)
                binding.tvConnectText.text = "未连接"
                binding.tvConnectText.setTextColor(Color.parseColor("#ffffff"))
                binding.lvStartSearch.setBackgroundResource(R.drawable.shape_connect_paint_bg)

                dismmisLoadingDialog()

                // Removing the listener stops dots from being queued while the pen is
                // disconnected. The fragment is then told that the state changed.
                Paint1EventUtil.getPaintEventUtil().removeListers(this)
                writingBaseFragment?.paintStateChange()

                //恢复到没连接状态，
                paintStateDialog?.let {
                    paintStateDialog?.dismiss()
                }

                if (findOfflineDataDialog != null && findOfflineDataDialog!!.isShowing) {
                    findOfflineDataDialog!!.dismiss()
                    findOfflineDataDialog = null
                }
            }
        }
    }

    /****
     *  搜索逻辑
     */
    private fun checkDefaultPaintList(time: Int, isAuto: Boolean) {
        // Observable.timer emits on RxJava's computation scheduler, and checkPaintLiST runs when
        // the timer completes.
        Observable.timer(time.toLong(), TimeUnit.MILLISECONDS)
            .doOnComplete {
                checkPaintLiST(isAuto)
            }
            .subscribe(EmRxJava())
    }

    /**
     * Matches the saved connection records against the devices found in this scan and connects to
     * the newest match. The match results are handled on the main thread.
     */
    private fun checkPaintLiST(isAuto: Boolean) {
        Observable.create(ObservableOnSubscribe<List<LocalConnectRecordBO>> {
            // Saved records are sorted by connectTime in descending order, so index 0 is the
            // latest connection.
            var tList = PaintManager.getPaintManager().getPaintRecord()
            // 按连接时间倒序排列
            tList.sortWith(Comparator { o, t1 ->
                return@Comparator t1.connectTime.compareTo(o.connectTime)
            })
            it.onNext(tList)
            it.onComplete()
        })
            .flatMap { Observable.fromIterable(it) }
            .filter(object : Predicate<LocalConnectRecordBO> {
                // Keeps a saved record only if its orgOnlyId was found since the last check. This
                // is a linear scan over searchDefPaint.
                override fun test(t: LocalConnectRecordBO): Boolean {
                    for (item in searchDefPaint) {
                        if (TextUtils.equals(item.orgOnlyId, t.orgOnlyId)) {
                            return true
                        }
                    }
                    return false
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .toObservable()
            .doOnNext {
                // Clearing the list here lets the next found device schedule a fresh check.
                searchDefPaint.clear()
                // A manual search with no known match only shows the list so the user can choose.
                // An automatic search with no match does nothing. Any match connects to the first
                // entry: if saved records A (connectTime 10) and B (connectTime 20) were both
                // found, B is used.
                if (it.isEmpty() && !isAuto) {
                    recyclerView.visibility = View.VISIBLE
                } else {
                    if (it.isNotEmpty()) {
                        if (connectDialog != null && connectDialog.isShowing) {
                            connectDialog.dismiss()
                        }
                        checkConnect(it.get(0), true)
                    }
                }
            }.subscribe(EmRxJava())
    }

    /**
     * A null dot is dropped.
     */
    override fun onReceiveDot(aDot: AFDot?) {
        if (null != aDot) {
            enqueueDotForBroadcast(aDot)
        }
    }

    override fun onReceiveGripStyle(p0: PenGripStyle?) {
    }

    /**
     * The offer happens outside the lock, and notifyAll runs under the queue's monitor. The
     * consumer rechecks isEmpty under that same monitor before waiting. So a dot offered before
     * that check is drained, and a dot offered during the wait wakes the consumer.
     */
    private fun enqueueDotForBroadcast(newDot: AFDot) {

        mDotQueueForBroadcast?.offer(newDot)
        mDotQueueForBroadcast?.let {
            synchronized(mDotQueueForBroadcast!!) {
                runCatching {
                    (mDotQueueForBroadcast as java.lang.Object).notifyAll()
                }
            }
        }
    }

    /**
     * Handler() with no Looper binds to the looper of the calling thread. initData calls this, so
     * addDto runs on that thread.
     */
    private fun createHandler() {
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.obj != null) {
                    val tm = msg.obj as AFDot
                    writingBaseFragment!!.addDto(tm)
                }
            }
        }
    }

    /***
     * 初始化点队列并启动消费线程
     */
    private fun onWorkStartThere() {

        // A new queue is created on each call, and the pen listener is registered so that
        // onReceiveDot starts feeding it.
        mDotQueueForBroadcast = ConcurrentLinkedQueue<AFDot>()
        Paint1EventUtil.getPaintEventUtil().addListers(this)

        // The thread is a daemon, so it does not keep the process alive. It is started only after
        // the queue and handler exist.
        mBroadcastThread = DotConsumerForBroadcastThread()
        (mBroadcastThread as DotConsumerForBroadcastThread).isDaemon = true
        (mBroadcastThread as DotConsumerForBroadcastThread).start()
    }

    /**
     * 消费Dot线程，缓冲Dot队列
     */
    private inner class DotConsumerForBroadcastThread : Thread() {
        /**
         * Drains every queued dot into its own Message, in arrival order, then blocks on the
         * queue's monitor until enqueueDotForBroadcast notifies it. An interrupt ends the
         * thread.
         */
        override fun run() {
            name = this.javaClass.simpleName
            while (true) {
                // Each dot becomes its own message, sent in the order it was polled. obtainMessage
                // takes a Message from Android's pool.
                while (mDotQueueForBroadcast != null && !(mDotQueueForBroadcast!!.isEmpty())) {
                    val selectdot = mDotQueueForBroadcast!!.poll()
                    val msg = handler!!.obtainMessage()
                    msg.obj = selectdot
                    handler?.sendMessage(msg)
                }
                try {
                    if (mDotQueueForBroadcast != null) {
                        synchronized(mDotQueueForBroadcast!!) {
                            // Rechecking under the lock keeps the thread from waiting while dots
                            // are still queued.
                            if (mDotQueueForBroadcast!!.isEmpty()) {
                                (mDotQueueForBroadcast as java.lang.Object).wait()
                            }
                        }
                    }
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stage_test_details
    }

    /**
     * Playback stops and the dot listener is removed, so no new dots are queued. Pending handler
     * messages are dropped, so no queued dot reaches the fragment.
     */
    override fun finish() {
        super.finish()
        MediaPlayUtils.getMediaPlayUtils().stop()
        if (paintImp != null) {
            Paint1EventUtil.getPaintEventUtil().removeListers(this)
        }
        if (handler != null) {
            handler?.removeCallbacksAndMessages(null)
        }
        try {
            // The interrupt wakes the consumer from wait(). The resulting InterruptedException
            // makes run return.
            mBroadcastThread?.interrupt()
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
    }

    /**
     * Leaving the search ends this screen through the same cleanup in finish.
     */
    override fun exitSearch() {
        finish()
    }

}
