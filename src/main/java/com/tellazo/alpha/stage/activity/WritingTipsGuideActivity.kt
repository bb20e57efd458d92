/*
 * Runs a paged first-use writing guide whose pages come from a list of fragments shown in a
 * ViewPager, with a row of progress dots kept in step as pages change. Each page fragment reports
 * back through a callback, and the activity either jumps to another page, shows a closing end
 * view, or opens the pen connection dialog. Pen search results arrive as PaintBluetoothBO events.
 * They are batched in a synchronized list, matched after a short delay against saved connection
 * records, and the most recent match is connected. Once a pen connects, this activity registers
 * itself as a dot listener, and incoming dots are queued for a background consumer thread.
 */
package com.tellazo.alpha.stage.activity

import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.galvero.pen.penmsg.IAFPenDotListener
import com.galvero.pen.penmsg.PenGripStyle
import com.galvero.structure.AFDot
import com.tellazo.alpha.R
import com.tellazo.alpha.base.ConnectBaseActivity
import com.tellazo.alpha.bo.LocalConnectRecordBO
import com.tellazo.alpha.bo.PaintBluetoothBO
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.contor.couse.WritingController
import com.tellazo.alpha.contor.home.HomeControl
import com.tellazo.alpha.databinding.ActivityWritingTipsGuideBinding
import com.tellazo.alpha.paint.PaintManager
import com.tellazo.alpha.paint.paint1.Paint1EventUtil
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.VpPagerAdapter
import com.tellazo.alpha.stage.dialog.BaseDialog
import com.tellazo.alpha.stage.dialog.NoviceExperienceTipsDialog
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.isVisible
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.stage.fragment.WritingTips1Fragment
import com.tellazo.alpha.stage.fragment.WritingTips2Fragment
import com.tellazo.alpha.stage.fragment.WritingTips3Fragment
import com.tellazo.alpha.stage.fragment.WritingTips4Fragment
import com.tellazo.alpha.stage.fragment.WritingTips5Fragment
import com.tellazo.alpha.stage.fragment.WritingTips6Fragment
import com.tellazo.alpha.stage.view.BottomTipView
import com.tellazo.alpha.utils.ActivityManager
import com.tellazo.alpha.utils.KDXFUtils
import com.tellazo.alpha.utils.MediaPlayUtils
import com.google.common.eventbus.Subscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.Queue
import java.util.concurrent.TimeUnit

/**
 * Hosts the guide pages and also listens for pen dots. The connection dialog, adapter, recycler
 * view and mHandler it uses come from the base activity.
 */
class WritingTipsGuideActivity : ConnectBaseActivity<ActivityWritingTipsGuideBinding>(), IAFPenDotListener {

    private var writingController: WritingController? = null


    /**
     * Holds four pages, or six when the user's is_institution is 0; page indexes passed to
     * goToAppointPage refer to this order.
     */
    private val fragmentList = mutableListOf<Fragment>()
    /**
     * Holds one progress-dot model per page, in page order.
     */
    var tipData = mutableListOf<BottomTipView.BottomTipModel>()
    /**
     * Buffers pens found during one search batch. Bluetooth events add to it and the delayed check
     * drains it, so it is synchronized.
     */
    private val searchDefPaint: MutableList<LocalConnectRecordBO> = Collections.synchronizedList(mutableListOf())
    var currentPosition = 0//当前看的是哪一页

    /**
     * These stay null for institution users, so their callbacks are set with ?. and are skipped in
     * that case.
     */
    var fifthFragment: WritingTips5Fragment? = null
    var sixFragment: WritingTips6Fragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_writing_tips_guide
    }

    /**
     * Builds the page list and wires every page callback before the adapter is created, so each
     * page is fully set up when the pager first shows it.
     */
    override fun initData() {
        publicControll = HomeControl()
        // Selects pen implementation 2 from the manager and initializes it with this activity.
        paintImp = PaintManager.getPaintManager().getPaint(2)
        paintImp.initPaint(this)
        val writing1Fragment = WritingTips1Fragment()
        fragmentList.add(writing1Fragment)
        val writing2Fragment = WritingTips2Fragment()
        fragmentList.add(writing2Fragment)
        val writing3Fragment = WritingTips3Fragment()
        fragmentList.add(writing3Fragment)
        val writing4Fragment = WritingTips4Fragment()
        fragmentList.add(writing4Fragment)
        val mUser = MMKVManager.getUser()
        if (mUser.is_institution == 0) {
            fifthFragment = WritingTips5Fragment()
            fragmentList.add(fifthFragment!!)
            sixFragment = WritingTips6Fragment()
            fragmentList.add(sixFragment!!)
        }

        // When the page reports true it moves to the next page; false skips ahead to index 3.
        writing1Fragment.setCallBack {
            if (it) {
                goToAppointPage(1)
            } else {
                goToAppointPage(3)
            }
        }

        writing2Fragment.setCallBack {
            if (it) {
                goToAppointPage(2)
            } else {
                goToAppointPage(3)
            }
        }

        // Page index 2 only advances, and only on true.
        writing3Fragment.setCallBack {
            if (it) {
                goToAppointPage(3)
            }
        }
        // With neither enabled, the hint asks for both Bluetooth and location. With only location
        // on, it asks for Bluetooth. Every other case asks for location.
        writing3Fragment.setOpenCallBack { blueTooth, gps ->
            var hintText = if (!blueTooth && !gps) {
                "请打开蓝牙和定位功能"
            } else if (gps && !blueTooth) {
                "请打开蓝牙功能"
            } else {
                "请打开定位功能"
            }
            showMessageDialog(hintText)
        }
        // Non-institution users continue to page 4. Institution users have no pages after this
        // one, so true hides the pager and dots and shows the end view.
        writing4Fragment.setCallBack {
            if (mUser.is_institution == 0) {
                goToAppointPage(4)
            } else {
                if (it) {
                    gone(binding.vpContent)
                    gone(binding.roundTip)
                    visible(binding.endView)
                }
            }

        }
        // True advances to the last page. False opens the connection dialog and arms a 15 s
        // timeout that closes the dialog if the search list is still empty.
        fifthFragment?.callBack = {
            if (it) {
                goToAppointPage(5)
            } else {
                showConnectMessageDialog(true)
                // This delayed task is dropped when a pen is found, because the type 3 event
                // clears all of mHandler's callbacks.
                mHandler.postDelayed({
                    if (searchPaintListAdapter != null) {
                        if (searchPaintListAdapter.itemCount == 0) {
                            connectDialog?.dismiss()
                        }
                    }
                }, 15000)
            }
        }
        // On the last page, true ends the guide with the end view. False starts the same
        // connect-with-timeout flow as the fifth page.
        sixFragment?.callBack = {
            if (it) {
                gone(binding.vpContent)
                gone(binding.roundTip)
                visible(binding.endView)
            } else {
                showConnectMessageDialog(true)
                mHandler.postDelayed({
                    if (searchPaintListAdapter != null) {
                        if (searchPaintListAdapter.itemCount == 0) {
                            connectDialog?.dismiss()
                        }
                    }
                }, 15000)
            }

        }


        // Marks only the first dot as selected at start. With six pages the flags are true, false,
        // false, false, false, false.
        for ((index, item1) in fragmentList.withIndex()) {
            tipData?.add(BottomTipView.BottomTipModel(index == 0))
        }
        binding.roundTip.setData(tipData)

        val pagerAdapter = VpPagerAdapter(supportFragmentManager, fragmentList)
        binding.vpContent.adapter = pagerAdapter
        // Remembers the previously selected page so the listener can tell which direction the user
        // moved.
        var lastPosition = 0
        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Every dot up to and including the current page is marked selected. For example,
            // position 2 selects dots 0, 1 and 2.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                tipData?.forEachIndexed { index, item ->
                    item.isSelect = index <= position
                }
                binding.roundTip.setData(tipData)
                // Shows the tips dialog whenever index 4 is reached from a lower page. For
                // example, moving 3→4 shows it, while moving back 5→4 does not, because
                // lastPosition is then 5.
                if (position == 4 && lastPosition < 5) {
                    val noticeDialog = NoviceExperienceTipsDialog(this@WritingTipsGuideActivity)
                    noticeDialog.confirmBack = { }
                    noticeDialog.show()
                }
                lastPosition = position
            }
        })

        isPause = true
        writingController = WritingController()
        // Sends an update with the argument "1". The emitted value is not used here, and the
        // EmRxJava subscriber receives the result.
        writingController!!.updateCompleteNew("1")
            .doOnNext { }
            .compose(bindToLife())
            .subscribe(EmRxJava())

    }

    /**
     * Event-bus handler for pen Bluetooth events. Type 1 means connected and type 3 means a pen
     * was found during a search.
     */
    @Subscribe
    fun getDevList(paintBluetoothBO: PaintBluetoothBO) {
        when (paintBluetoothBO.type) {
            1 -> {//连接成功
                if (connectDialog != null) {
                    connectDialog?.dismiss()
                }
                // Registers this activity for dots only after a connection succeeds. finish
                // removes it again.
                Paint1EventUtil.getPaintEventUtil().addListers(this)
                // When the track synchronization screen is in front, it is left to handle the
                // connection and no page is advanced.
                if (ActivityManager.getActivityManager().mcurrentActivity is WritingTrackSynchronizationActivity) {
                    return
                }
                // Only the two pen pages react. Any other current page just keeps the connection.
                when (currentPosition) {
                    4 -> {
                        fifthFragment?.toWritePage()
                    }
                    5 -> {
                        sixFragment?.toWritePage()
                    }
                }

            }

            3 -> {    //找到笔的弹框
                //取消搜索的条件
                mHandler.removeCallbacksAndMessages(null)
                if (connectDialog != null && connectDialog.isShowing) {
                    val localRecord = LocalConnectRecordBO()
                    localRecord.paintName = paintBluetoothBO.blueToothName
                    // onlyId keeps the second hyphen-separated segment of the address. For
                    // example, "A-B-C" gives "B". orgOnlyId keeps the whole address.
                    localRecord.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localRecord.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    // The first pen of a batch schedules one check. It runs after 300 ms in manual
                    // mode, when the dialog is open. Later pens in that window are simply added to
                    // the list.
                    if (searchDefPaint.size == 0) {
                        checkDefaultPaintList(300, false)
                    }
                    searchDefPaint.add(localRecord)

                } else {
                    val localRecord = LocalConnectRecordBO()
                    localRecord.paintName = paintBluetoothBO.blueToothName
                    localRecord.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localRecord.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    // Without an open dialog the search counts as automatic, so the check waits
                    // 800 ms and never reveals the list.
                    if (searchDefPaint.size == 0) {
                        checkDefaultPaintList(800, true)
                    }
                    searchDefPaint.add(localRecord)

                }
                //如果自动搜索停了，显示自动搜索到的设备
                if (connectDialog != null && connectDialog.isShowing) {
                    val localRecord = LocalConnectRecordBO()
                    localRecord.paintName = paintBluetoothBO.blueToothName
                    localRecord.onlyId = paintBluetoothBO.bluetoothAddress.split("-")[1]
                    localRecord.orgOnlyId = paintBluetoothBO.bluetoothAddress
                    // In manual mode, every found pen is also shown in the dialog list.
                    recyclerView.setVisibility(View.VISIBLE)
                    // Deduplicates by full address. The same pen reported twice is added to the
                    // adapter only once.
                    var isSaved = false
                    if (searchPaintListAdapter != null) {
                        if (searchPaintListAdapter?.data != null) {
                            for (i in searchPaintListAdapter?.data!!) {
                                if (i.orgOnlyId == localRecord.orgOnlyId) {
                                    isSaved = true
                                }
                            }
                        }
                    }
                    if (!isSaved) {
                        searchPaintListAdapter.addItem(localRecord)
                    }
                }
            }
        }
    }


    /**
     * 跳转到指定位置
     */
    fun goToAppointPage(number: Int) {
        // Passing false switches pages without the scroll animation. onPageSelected still fires
        // and updates the dots.
        binding.vpContent.setCurrentItem(number, false)
    }

    /**
     * closeView asks for confirmation unless the end view is showing. ivClose steps back through
     * the pages. endBtn always finishes.
     */
    override fun onClick() {
        binding.closeView.setOnClickListener {

            // Leaving from the end view counts as finished, so there is no prompt.
            if (binding.endView.visibility == View.VISIBLE) {
                finish()
            } else {
                // Speaks the prompt aloud as well as showing it in the dialog.
                KDXFUtils.getKdxfUtils().text2Video("还未完成体验，是否再坚持一下")
                val dialog = BaseDialog().setFragmentManager(supportFragmentManager)
                    .setDialogView(R.layout.dialog_base_only_content)
                    .setMessage("还未完成体验，是否再坚持一下")
                    .setLeftButtonStr("退出体验")
                    .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                    .setRightButtonStr("继续体验")
                    .setRightButtonBg(R.drawable.shape_comp_bg)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButtonMethod(onClickPositive = { dialog, view ->
                        dialog?.dismiss()
                        finish()
                    })
                    .setNegativeButtonMethod(onClickNegative = { dialog, view ->
                        dialog?.dismiss()
                    })
                dialog.setLeftButtonColor(Color.parseColor("#000000"))
                dialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
                dialog.show()
            }
        }
        binding.ivClose.setOnClickListener {
            // From the end view, ivClose returns to the pager on the page it was left on.
            if (binding.endView.isVisible) {

                visible(binding.vpContent)
                visible(binding.roundTip)
                gone(binding.endView)
            } else {
                checkFinish()
            }

        }
        binding.endBtn.setOnClickListener {
            finish()
        }


    }


    /**
     * Behaves like a back button. From page 0 it asks before leaving; otherwise it goes back one
     * page. For example, on page 3 it goes to page 2.
     */
    private fun checkFinish() {
        if (currentPosition == 0) {
            val dialog = BaseDialog().setFragmentManager(supportFragmentManager)
                .setDialogView(R.layout.dialog_base_only_content)
                .setMessage("还未完成体验，是否再坚持一下")
                .setLeftButtonStr("退出体验")
                .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                .setRightButtonStr("继续体验")
                .setRightButtonBg(R.drawable.shape_comp_bg)
                .setCanceledOnTouchOutside(false)
                .setPositiveButtonMethod(onClickPositive = { dialog, view ->
                    dialog?.dismiss()
                    finish()
                })
                .setNegativeButtonMethod { dialog, view ->
                    dialog?.dismiss()
                }
            dialog.setLeftButtonColor(Color.parseColor("#000000"))
            dialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
            dialog.show()
        } else {
            val page = currentPosition - 1
            goToAppointPage(page)
        }
    }


    //延时后检查搜索到的笔中是否有连接记录
    private fun checkDefaultPaintList(time: Int, isAuto: Boolean) {
        // Waits the given delay, then runs the record check on the main thread.
        Observable.timer(time.toLong(), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { checkPaintLiST(isAuto) }
            .subscribe(EmRxJava())
    }

    /**
     * Matches the pens found in this batch against saved connection records and connects the best
     * one.
     */
    private fun checkPaintLiST(isAuto: Boolean) {
        // Takes a snapshot and clears the list under one lock, so a pen added at the same moment
        // lands in the next batch rather than being lost between the copy and the clear.
        val foundPaint = synchronized(searchDefPaint) {
            val list = searchDefPaint.toList()
            searchDefPaint.clear()
            list
        }
        // Loads and sorts the saved records on an io thread, then filters them against the
        // snapshot taken above.
        Observable.create(ObservableOnSubscribe<MutableList<LocalConnectRecordBO>> {
            val searchPaint = PaintManager.getPaintManager().getPaintRecord()
            //按连接时间从新到旧排序
            searchPaint.sortWith { o1, o2 -> o2.connectTime.compareTo(o1.connectTime) }
            // The sort is newest first, so after filtering, the first matching record is the most
            // recently connected pen.
            it.onNext(searchPaint)
            it.onComplete()
        })
            .flatMap { Observable.fromIterable(it) }
            .filter { bo ->
                var isExit = false
                // A saved record is kept only if its full address equals the address of some pen
                // found in this batch.
                for (i in foundPaint) {
                    if (TextUtils.equals(i.orgOnlyId, bo.orgOnlyId)) {
                        isExit = true
                        break
                    }
                }
                isExit
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .toObservable()
            .doOnNext { t ->
                //手动连接且没有匹配的连接记录时显示连接列表
                if (t.isEmpty() && !isAuto) {
                    // In manual mode with no known pen found, the list is shown so the user can
                    // pick a pen.
                    recyclerView.visibility = View.VISIBLE
                } else {
                    // When some found pen has a saved record, the first one wins, for both manual
                    // and automatic searches. An empty result in automatic mode does nothing.
                    if (t.isNotEmpty()) {//有匹配的连接记录时连接第一支笔
                        if (connectDialog != null && connectDialog.isShowing) {
                            connectDialog.dismiss()
                        }
                        // Passes the newest matching record, after the dialog has been closed.
                        checkConnect(t[0], true)
                    }
                }

            }
            .subscribe(EmRxJava())
    }

    /**
     * Stops audio and undoes the dot registration made on connect, then tears down the
     * dot-broadcast resources.
     */
    override fun finish() {
        super.finish()
        MediaPlayUtils.getMediaPlayUtils().stop()
        // Removes the listener only when a pen implementation is set.
        if (paintImp != null) {
            Paint1EventUtil.getPaintEventUtil().removeListers(this)
        }
        // Clears only the dot-broadcast handler; mHandler is left unchanged.
        handler?.removeCallbacksAndMessages(null)
        try {
            // Any exception thrown while stopping the thread is swallowed.
            mBroadcastThread?.stop()
        } catch (ex: java.lang.Exception) {

        }
    }


    /**
     * Both the handler and the queue are nullable, and every use of them is guarded against null.
     */
    private var handler: Handler? = null
    private var mBroadcastThread: DotConsumerForBroadcastThread? = null
    private var mDotQueueForBroadcast: Queue<AFDot>? = null
    /**
     * Starts a new named HandlerThread and binds a handler to its looper. handleMessage only
     * defers to the superclass.
     */
    private fun createHandler() {
        val handlerThread = HandlerThread("handler_thread")
        handlerThread.start()
        val loop = handlerThread.looper
        handler = object : Handler(loop) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
            }
        }
    }

    /**
     * Consumer loop that never ends: it drains dots from the queue into handler messages and waits
     * on the queue's monitor while the queue is empty.
     */
    private inner class DotConsumerForBroadcastThread : Thread() {

        override fun run() {
            name = javaClass.simpleName
            while (true) {
                // Each dot is removed with poll before it is sent, so every queued dot is handled
                // once.
                if (mDotQueueForBroadcast != null && mDotQueueForBroadcast!!.isNotEmpty()) {
                    val dot =
                        mDotQueueForBroadcast?.poll()!! // Dequeue

                    // sendEmptyMessage(1) returns false when there is no handler or its looper has
                    // quit. In that case a fresh handler thread is created before the dot is sent.
                    if (handler?.sendEmptyMessage(1) != true) {
                        createHandler()
                    }
                    // The message carries the dot in obj.
                    val message = handler?.obtainMessage()!!
                    message.obj = dot
                    if (handler != null) {
                        handler!!.sendMessage(message)
                    }
                } else {
                    try {
                        // Waits on the same object that enqueueDotForBroadcast notifies. An
                        // interrupt simply loops back to check the queue again.
                        mDotQueueForBroadcast?.let {
                            synchronized(it) {
                                (mDotQueueForBroadcast as java.lang.Object).wait()
                            }
                        }
                    } catch (e: InterruptedException) {
                    }
                }
            }
        }

    }


    /**
     * Adds the dot and wakes the consumer thread waiting on the queue.
     */
    private fun enqueueDotForBroadcast(dot: AFDot) {
        mDotQueueForBroadcast?.offer(dot)
        if (mDotQueueForBroadcast != null) {
            // notifyAll must hold the queue's monitor. Any exception it raises is caught by
            // runCatching.
            synchronized(mDotQueueForBroadcast!!) {
                runCatching {
                    (mDotQueueForBroadcast as java.lang.Object).notifyAll()
                }
            }
        }
    }

    /**
     * Null dots are ignored; every other dot goes to the broadcast queue.
     */
    override fun onReceiveDot(dot: AFDot?) {
        if (dot != null) {
            enqueueDotForBroadcast(dot)
        }
    }

    override fun onReceiveGripStyle(gripStyle: PenGripStyle?) {
    }
}
