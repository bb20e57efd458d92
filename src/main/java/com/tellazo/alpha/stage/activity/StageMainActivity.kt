/*
 * Shows a horizontally scrolling list of stage tests that loads page by page, and opens the
 * self-test description screen for unlocked items. initData wires the adapter click handler and
 * the scroll listener. onResume resets to page 1 and reloads, and requestData feeds each page
 * through checkData into both the adapter and dataList. dataList must mirror the adapter's order,
 * because clicks are resolved by position against it.
 */
package com.tellazo.alpha.stage.activity

import android.graphics.Color
import android.os.Bundle
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.cache.MMKVManager
import com.tellazo.alpha.contor.PublicControll
import com.tellazo.alpha.contor.couse.WritingController
import com.tellazo.alpha.contor.stage.StageTestControl
import com.tellazo.alpha.databinding.ActivityStageMainBinding
import com.tellazo.alpha.lister.OnLoadMoreListenerHorizontal
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.StageTestAdapter
import com.tellazo.alpha.stage.dialog.BaseDialog
import com.tellazo.alpha.stage.ext.horizontal
import com.tellazo.alpha.stage.model.StageTestItemModel

class StageMainActivity : BaseActivity<ActivityStageMainBinding>() {

    var stageTestAdapter: StageTestAdapter? = null
    private var onLoadMoreListenerHorizontal: OnLoadMoreListenerHorizontal? = null
    private var a2Control: StageTestControl? = null
    var page = 1
    /**
     * Kept in step with the adapter by checkData so that a clicked position maps to the same model
     * shown on screen.
     */
    var dataList: MutableList<StageTestItemModel>? = ArrayList()
    var publicControll: PublicControll? = null

    override fun initData() {
        binding.contentRv.horizontal()
        if (stageTestAdapter == null){
            stageTestAdapter = StageTestAdapter()
        }
        binding.contentRv.adapter = stageTestAdapter
        // Only items with unlock_status 1 open a test. A position outside dataList, or any other
        // status, shows the notice dialog instead.
        stageTestAdapter?.itemClickBack = { position: Int ->
            val bean : StageTestItemModel? = dataList?.getOrNull(position)
            if (bean != null && bean.unlock_status == 1) {
                val bundle = Bundle().apply {
                    putInt("logId", bean.log_id)
                    putString("url", bean.img ?: "")
                    putString("name", bean.name ?: "")
                    // A missing test_rank falls back to rank 1.
                    putInt("testRank", bean.test_rank?.toInt() ?: 1)
                    // Test statuses 2 and 3 both count as passed.
                    putBoolean("isPass", bean.test_status == 2 || bean.test_status == 3 )
                    putStringArrayList("list", bean.words as ArrayList<String>?)
                    putInt("status", 3)
                }
                // Statuses 0, 1 and 3 ask whether to restart or continue the previous test
                if (bean.test_status == 0 || bean.test_status == 1 || bean.test_status == 3) {
                    // Status 3 is passed, yet it still gets the restart-or-continue choice here,
                    // and the screen opens with isPass true.
                    val baseDialog = BaseDialog()
                            .setFragmentManager(supportFragmentManager)
                            .setDialogView(R.layout.dialog_base_only_content)
                            .setMessage("上次的测试未完成，是否继续")
                            .setLeftButtonStr("重新测试")
                            .setLeftButtonBg(R.drawable.shape_dalog_cancle)
                            .setRightButtonStr("继续测试")
                            .setRightButtonBg(R.drawable.shape_comp_bg)
                            .setCanceledOnTouchOutside(true)
                            .setPositiveButtonMethod { dialog, which ->
                                WritingController().delLog(bean.log_id)
                                        .doOnNext {
                                            // After the old log is deleted, the list is reloaded
                                            // from page 1 so the item's refreshed state is shown.
                                            page = 1
                                            stageTestAdapter?.clear()
                                            requestData()
                                            dialog?.dismiss()
                                            // A logId of 0 is passed to the description screen
                                            // after the log is deleted. Only this path changes it,
                                            // and the other button keeps the original log_id.
                                            bundle.putInt("logId", 0)
                                            toActivity(SelfTestDescriptionActivity::class.java, bundle, -1)
                                        }
                                        .compose(bindToLife())
                                        .subscribe(EmRxJava())
                            }
                            .setNegativeButtonMethod { dialog, which ->
                                toActivity(SelfTestDescriptionActivity::class.java, bundle, -1)
                            }
                    baseDialog.setLeftButtonColor(Color.parseColor("#000000"))
                    baseDialog.setRightButtonColor(Color.parseColor("#FFFFFF"))
                    baseDialog.show()
                } else {
                    toActivity(SelfTestDescriptionActivity::class.java, bundle, -1)
                }
            }else {
                BaseDialog()
                        .setFragmentManager(supportFragmentManager)
                        .setDialogView(R.layout.dialog_base_only_content)
                        .setMessage("还未通过上一级测试哦")
                        .setLeftButtonStr("好的")
                        .setCanceledOnTouchOutside(true)
                        .setPositiveButtonMethod { dialog, _ ->
                            dialog?.dismiss()
                        }
                        .show()
            }
        }

        a2Control = StageTestControl()
        // Each load-more raises page by one before requesting. requestData rolls it back if the
        // request fails.
        onLoadMoreListenerHorizontal = object : OnLoadMoreListenerHorizontal() {
            override fun onLoadMore() {
                page++
                requestData()
            }
        }

        binding.contentRv.addOnScrollListener(onLoadMoreListenerHorizontal!!)
    }

    /**
     * Runs on every return to the screen, so test results finished elsewhere replace the cached
     * pages.
     */
    override fun onResume() {
        page = 1
        stageTestAdapter?.clear()
        requestData()
        requestUserInfo()
        super.onResume()
    }

    /**
     * Relies on a2Control having been created in initData, otherwise the non-null assertion
     * throws.
     */
    fun requestData() {
        showLoadingDialog()
        a2Control?.getStageTestList(page)!!
                .doOnNext {
                    // The first doOnNext appends the page; the second always clears the loading
                    // state, even when data is null.
                    if (it.data != null) {
                        checkData(it.data!!)
                    }
                }
                .doOnNext {
                    onLoadMoreListenerHorizontal?.loadComp()
                    dismmisLoadingDialog()
                }
                .doOnError {
                    // Undoing the increment means the next scroll retries the same page rather
                    // than skipping it. Page 1 is never lowered.
                    if (page > 1) page--
                    onLoadMoreListenerHorizontal?.loadComp()
                    dismmisLoadingDialog()
                }
                .compose(bindToLife())
                .subscribe(EmRxJava())
    }

    private fun requestUserInfo() {
        publicControll = PublicControll()
        // The user info request is only made when logged in, and its result is not used here.
        if (MMKVManager.isLogin()) {
            publicControll?.checkUserInfo()
                    ?.doOnNext {
                    }
                    ?.compose(bindToLife())
                    ?.subscribe(EmRxJava())
        }
    }

    private fun checkData(data: List<StageTestItemModel>) {
        // An empty page leaves both the adapter and dataList unchanged.
        if (data.isEmpty()) {
            return
        }
        // An empty adapter means this is the first page after a clear, so the list is replaced
        // rather than appended. For example, page 1 with 5 items calls update and leaves dataList
        // at 5. Page 2 with 5 more calls addMore and brings dataList to 10.
        if (stageTestAdapter?.itemCount == 0) {
            dataList?.clear()
            dataList?.addAll(data)
            stageTestAdapter?.update(data)
        } else {
            stageTestAdapter?.addMore(data)
            dataList?.addAll(data)
        }
    }

    override fun onClick() {
        // The close icon simply finishes the activity.
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stage_main
    }

}
