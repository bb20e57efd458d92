/*
 * Shows stage self-test reports for one grade (testRank) in a paged, horizontally scrolling list,
 * with a grade picker. At startup requestList loads the stage test list to fill pageList and pick
 * the starting grade, then calls requestData. requestData fetches one page of results and, for
 * each response, fetches the stage list again so it can copy grade images onto the reports before
 * checkData adds them to adapter and dataList. The fields page, testRank, dataList and pageList
 * are shared by load-more, the grade picker and onActivityResult. Setting page to 1 before
 * requestData makes the next response replace the list instead of appending to it.
 */
package com.tellazo.alpha.stage.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import com.tellazo.alpha.R
import com.tellazo.alpha.activity.personal.PersonalCenterActivity
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.contor.stage.LearnResultControl
import com.tellazo.alpha.contor.stage.StageTestControl
import com.tellazo.alpha.databinding.ActivityStageSelfTestReportBinding
import com.tellazo.alpha.event.KickOutEvent
import com.tellazo.alpha.lister.OnLoadMoreListenerHorizontal
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.adapter.TestReportListAdapter
import com.tellazo.alpha.stage.dialog.GradeChoiceDialog
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.horizontal
import com.tellazo.alpha.stage.ext.setVisibilityEx
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.stage.model.ResultListModel
import com.tellazo.alpha.utils.NetUtils
import com.tellazo.alpha.utils.ToastUtils
import com.google.common.eventbus.Subscribe

class StageSelfTestReportActivity : BaseActivity<ActivityStageSelfTestReportBinding>() {
    /**
     * Every path that dismisses the grade panel sets this to true, and the picker click passes it
     * to setVisibilityEx for gradeParentView.
     */
    private var isGradeShow = true
    private var isCheck = false

    override fun getLayoutId(): Int {
        return R.layout.activity_stage_self_test_report
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun onClick() {
        binding.ivClose.setOnClickListener {
            // When the screen was opened with isFromTest set to true, closing it also opens
            // PersonalCenterActivity before finishing.
            if (intent.getBooleanExtra("isFromTest", false)) {
                toActivity(PersonalCenterActivity::class.java, -1)
            }
            finish()
        }

        binding.allView.setOnClickListener {
            isGradeShow = true
            binding.gradeParentView?.gone()
        }

        // Returns false so the list still handles the touch and scrolls; the listener only hides
        // the grade panel.
        binding.contentRv.setOnTouchListener { _, _ ->
            isGradeShow = true
            binding.gradeParentView?.gone()
            false
        }

        binding.pageView.setOnClickListener {
            val context = this
            // With no network the click shows a toast and returns before the dialog opens, so the
            // grade cannot change offline.
            if (!NetUtils.isNetAvailable(context)) {
                ToastUtils.toastMessage("网络已断开,请检查网络")
                return@setOnClickListener
            }
            binding.gradeView?.removeAllViews()
            binding.gradeParentView.setVisibilityEx(isGradeShow)
            val dialog = GradeChoiceDialog(context)
            dialog.pageList = pageList
            // Maps the grade string to a zero-based position in pageList, for example testRank "3"
            // gives position 2; it assumes grades start at 1 and follow pageList order.
            dialog.selectedItemPosition = Integer.parseInt(testRank) - 1
            // Choosing a grade resets page to 1, so the response clears adapter and dataList
            // before the first page of the new grade is added.
            dialog.confirmCallBack = { grade ->
                binding.pageNumber.text = grade + "级"
                page = 1
                testRank = grade
                isCheck = true
                requestData()
            }
            dialog.show()
        }

    }


    var page = 1
    private fun refreshGradeView(position: Int) {
        // position is the selected grade
        for (i in 0 until binding.gradeView.childCount) {
            val layout = binding.gradeView.getChildAt(i) as RelativeLayout
            val view = layout.findViewById<TextView>(R.id.gradeView)!!
            view.typeface = Typeface.DEFAULT_BOLD

            if (i == position) {
                view.setTextColor(Color.parseColor("#FFFFFF"))
                layout.setBackgroundColor(Color.parseColor("#FFA040"))
            } else {
                view.setTextColor(Color.parseColor("#2D2822"))
                layout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        }
    }

    private var control: LearnResultControl? = null
    private var a2Control: StageTestControl? = null
    var dataList: MutableList<ResultListModel>? = mutableListOf<ResultListModel>()
    var testRank: String = "1"
    val pageList: MutableList<String> = mutableListOf<String>()
    var adapter: TestReportListAdapter? = null
    override fun initData() {
        // Reuses an existing adapter if initData runs again.
        this.adapter = adapter ?: TestReportListAdapter()
        binding?.contentRv?.horizontal()
        binding?.contentRv?.adapter = adapter
        binding?.emptyView?.setTvEmptyStr("暂无阶段自测报告")
        // The clicked position indexes dataList, which checkData keeps aligned with the adapter;
        // if there is no entry at that position, 0 is sent for the ids and null for the rank.
        adapter?.itemClickBack = {
            isGradeShow = true
            binding.gradeParentView?.gone()
            val bundle = Bundle()
            bundle.putInt("logId", dataList?.getOrNull(it)?.log_id ?: 0)
            bundle.putInt("time", dataList?.getOrNull(it)?.update_time ?: 0)
            bundle.putString("testRank", dataList?.getOrNull(it)?.test_rank)
            toActivity(SelfTestResultNewDetailActivity::class.java, bundle, -1)
        }

        binding?.trend?.setOnClickListener {
            isGradeShow = true
            binding.gradeParentView?.gone()
            val bundle = Bundle()
            // Sends submit_time_text of the last loaded entry, or "" when the list is empty;
            // request code 100 leads back to onActivityResult.
            bundle.putString("time", dataList?.getOrNull(dataList!!.size - 1)?.submit_time_text
                    ?: "")
            bundle.putString("testRank", testRank)
            toActivity(TrendDetailActivity::class.java, bundle, 100)
        }

        control = LearnResultControl()
        a2Control = StageTestControl()
        // Each load-more step raises page before requesting; the error handler in requestData
        // lowers it again.
        onLoadMoreListenerHorizontal = object : OnLoadMoreListenerHorizontal() {
            override fun onLoadMore() {
                page++
                requestData()
            }
        }
        binding.contentRv.addOnScrollListener(onLoadMoreListenerHorizontal!!)
        requestList()

    }

    var onLoadMoreListenerHorizontal: OnLoadMoreListenerHorizontal? = null


    fun requestData() {
        // Nested chain: every page of results triggers a fresh getStageTestList(1), which rebuilds
        // pageList before results are merged, and both levels call loadComp.
        control?.getLearnResultList(page, testRank)!!
                .doOnNext { data ->
                    a2Control?.getStageTestList(1)!!
                            .doOnNext { model ->
                                pageList.clear()
                                model.data?.forEach {
                                    pageList.add(it.test_rank + "级")
                                }
                                // attach the grade image to each report of the same grade
                                data.data?.forEach { result ->
                                    model.data?.forEach { value ->
                                        if (result.test_rank == value.test_rank) {
                                            // The image is copied only when test_rank matches;
                                            // reports with no matching stage keep their current
                                            // image.
                                            result.image = value.img
                                        }
                                    }
                                }

                                // Clearing only on page 1 means a refresh replaces the list, while
                                // later pages append to it.
                                if (page == 1) { adapter?.clear(); dataList?.clear() }
                                checkData(data.data)
                                dismmisLoadingDialog()
                            }
                            .doOnNext {
                                onLoadMoreListenerHorizontal?.loadComp()
                            }
                            .compose(bindToLife()).subscribe(EmRxJava())
                }
                .doOnNext {
                    onLoadMoreListenerHorizontal?.loadComp()
                }
                .doOnError {
                    // Undoes the increment so the next load-more asks for the same page again; for
                    // example, if page 3 fails, page goes back to 2 and the retry requests 3.
                    if (page > 1) page--
                    onLoadMoreListenerHorizontal?.loadComp()
                    dismmisLoadingDialog()
                }
                .compose(bindToLife()).subscribe(EmRxJava())


    }

    private fun requestList() {
        showLoadingDialog()
        a2Control?.getStageTestList(1)!!
                .doOnNext {
                    pageList.clear()
                    val it = it?.data
                    it?.forEach {
                        pageList.add(it.test_rank + "级")
                        // testRank ends as the rank of the last entry with a positive test_status;
                        // for example, statuses 1, 1, 0 for ranks 1, 2, 3 give "2". If no entry
                        // qualifies, it keeps its current value.
                        if (it.test_status > 0) {
                            testRank = it.test_rank ?: "1"
                        }
                    }
                    binding.pageNumber.text = "${testRank}级"

                    requestData()
                }
                .doOnError {
                    // If the stage list fails to load, the empty view is shown and requestData is
                    // never called.
                    binding.emptyView.visible()
                    dismmisLoadingDialog()
                }
                .compose(bindToLife()).subscribe(EmRxJava())


    }


    fun checkData(data: List<ResultListModel>?) {
        // A null list or a non-empty list is added; an empty non-null list adds nothing.
        if (null == data || data.isNotEmpty()) {
            // An empty adapter means a fresh list, so dataList is replaced; otherwise both grow by
            // the same items, which keeps positions aligned.
            if (this.adapter?.itemCount == 0) {
                this.dataList?.clear()
                data?.let { this.dataList?.addAll(it) }
                this.adapter?.update(data)
            } else {
                this.adapter?.addMore(data)
                data?.let { this.dataList?.addAll(it) }
            }
        }

        // The empty view appears only when the first page comes back as an empty list; it is
        // hidden once the adapter has items, and otherwise left unchanged.
        if (page == 1 && null != data && data.isEmpty()) binding.emptyView.visible()
        else {
            if ((this.adapter?.itemCount ?: 0) > 0) binding.emptyView.gone()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks resultCode 100, not requestCode; a returned testRank switches grade and reloads
        // from page 1.
        if (resultCode == 100 && null != data) {
            val testRank = data.getStringExtra("testRank")
            testRank?.let {
                page = 1
                this.testRank = testRank
                binding.pageNumber.text = "${this.testRank}级"
                requestData()
            }
        }
    }


    /**
     * Any KickOutEvent delivered to this subscriber closes the screen.
     */
    @Subscribe
    fun onKickOutEvent(event: KickOutEvent) {
        finish()
    }
}
