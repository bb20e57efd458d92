/*
 * Shows a line chart of average self-test scores over a date range for one test rank and one score
 * category, and lets the user change the range, the rank and the category. `initData` starts a
 * chain of calls: `requestList` loads the rank list into `pageList`, then `requestDateData` picks
 * a default range from the write-date list, then `requestData` loads and draws the chart. The
 * dialogs and title tabs change `startDate`/`endDate`, `testRank` or `item` and then request
 * again. The current `testRank` goes back to the caller as the result when the screen closes.
 */
package com.tellazo.alpha.stage.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.contor.stage.StageTestControl
import com.tellazo.alpha.contor.stage.TrendDetailControl
import com.tellazo.alpha.contor.stage.WriteDateControl
import com.tellazo.alpha.databinding.ActivityTrendDetailBinding
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.stage.dialog.GradeChoiceDialog
import com.tellazo.alpha.stage.dialog.SectionChoiceDialog
import com.tellazo.alpha.stage.ext.gone
import com.tellazo.alpha.stage.ext.isVisible
import com.tellazo.alpha.stage.ext.visible
import com.tellazo.alpha.utils.ToastUtils

class TrendDetailActivity : BaseActivity<ActivityTrendDetailBinding>() {

    private lateinit var control: TrendDetailControl
    /**
     * Counts chart requests, so that `requestData` can tell whether a response belongs to the
     * latest call.
     */
    private var trendRequestId = 0

    /**
     * Range sent to `getTrendDetail`. Both stay empty until `requestDateData` or the section
     * dialog sets them.
     */
    var startDate = ""
    var endDate = ""
    /**
     * Score category sent to `getTrendDetail`. `refreshBottomView` sets it from the title tab
     * index.
     */
    private var item = "total"
    var testRank = "1"
    private val pageList = mutableListOf<String>()
    private lateinit var writeDateControl: WriteDateControl
    private lateinit var a2Control: StageTestControl
    var isGradeShow = true
    override fun onClick() {
        binding.sectionChoice.setOnClickListener {
            binding.gradeParentView.gone()
            // The empty view is showing when the last load had fewer than two points or no dates,
            // so picking a range is blocked with a toast.
            if (binding.emptyView.isVisible) {
                ToastUtils.toastMessage("完成2次及以上本级自测，才能选择区间哦")
            } else {
                SectionChoiceDialog(this@TrendDetailActivity).run {
                    testRank = this@TrendDetailActivity.testRank
                    show()
                    // The chosen range replaces the default one from `requestDateData`. The
                    // category and rank are kept.
                    confirmBack = { start, end ->
                        startDate = start
                        endDate = end
                        requestData()
                    }
                }
            }
        }
        binding.ivClose.setOnClickListener {
            val intent = Intent()
            intent.putExtra("testRank", testRank)
            // Both close buttons return result code 100 with the current rank, which may have been
            // changed in the grade dialog.
            setResult(100, intent)
            finish()
        }
        binding.rightCloseView.setOnClickListener {
            val intent = Intent()
            intent.putExtra("testRank", testRank)
            setResult(100, intent)
            finish()
        }
        // Each title child is cast to `TextView`, so the title container must hold only
        // `TextView`s. Tapping tab i highlights it and reloads the chart for that category.
        binding.titleView.childCount.let {
            for (i in 0 until it) {
                val textView = binding.titleView.getChildAt(i) as TextView
                textView.setOnClickListener {
                    refreshTopView(i)
                    refreshBottomView(i)
                    binding.gradeParentView.gone()
                    isGradeShow = true
                }
            }
        }
        binding.contentView.setOnClickListener {
            isGradeShow = true
            binding.gradeParentView.gone()
        }
        binding.allView.setOnClickListener {
            isGradeShow = true
            binding.gradeParentView.gone()
        }
        binding.pageView.setOnClickListener {
            // The flag is flipped when the dialog opens and flipped back on confirm. Tapping the
            // content, the whole view or a tab sets it to true again.
            isGradeShow = !isGradeShow
            GradeChoiceDialog(this@TrendDetailActivity).run {
                pageList = this@TrendDetailActivity.pageList
                confirmCallBack = {
                    isGradeShow = !isGradeShow
                    binding.pageNumber.text = "${it}级"
                    testRank = it

                    requestDateData()
                }
                show()
            }
        }
    }

    private fun refreshGradeView(position: Int) {
        binding.gradeView.childCount.let {
            for (i in 0 until it) {
                val viewGroup = binding.gradeView.getChildAt(i) as RelativeLayout
                val textView = viewGroup.findViewById<TextView>(R.id.gradeView)!!
                textView.setTypeface(Typeface.DEFAULT_BOLD)
                if (i == position) {
                    textView.setTextColor(Color.parseColor("#FFFFFF"))
                    viewGroup.setBackgroundColor(Color.parseColor("#FFA040"))
                } else {
                    textView.setTextColor(Color.parseColor("#2D2822"))
                    viewGroup.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }

    private fun refreshTopView(position: Int) {
        binding.titleView.childCount.let {
            for (i in 0 until it) {
                val textView = binding.titleView.getChildAt(i) as TextView
                if (i == position) {
                    textView.setTextColor(Color.parseColor("#ff2d2822"))
                    textView.typeface = Typeface.DEFAULT_BOLD
                } else {
                    textView.setTextColor(Color.parseColor("#ff5d574f"))
                    textView.typeface = Typeface.DEFAULT
                }
            }
        }
    }

    private fun refreshBottomView(position: Int) {
        // Tabs 0–5 map to fixed category keys. Any other index keeps the current `item`, but the
        // chart still reloads.
        item = when (position) {
            0 -> "total"
            1 -> "base"
            2 -> "stroke"
            3 -> "shape"
            4 -> "face"
            5 -> "fluent"
            else -> item
        }
        requestData()
    }

    override fun initData() {
        requestList()
        binding.lineView.setTextY(0, 100, 5, "")
    }

    private fun requestList() {
        // A missing extra leaves the rank as an empty string, and the label then shows only the
        // suffix.
        testRank = intent.getStringExtra("testRank") ?: ""
        binding.pageNumber.text = "${testRank}级"

        a2Control = StageTestControl()
        a2Control.getStageTestList(1)!!
            .doOnNext {
                // The list is cleared first so a repeat load replaces the entries instead of
                // adding to them. Each entry is the rank followed by the level suffix.
                pageList.clear()
                it.data?.forEach { stageTestModel ->
                    pageList.add("${stageTestModel.test_rank}级")
                }
                requestDateData()
            }
            .compose(bindToLife())
            .subscribe(EmRxJava())
    }

    fun requestData() {
        // The id is captured before the call. If another `requestData` starts before this response
        // arrives, the counter moves on and the older result is dropped.
        val requestId = ++trendRequestId
        control = TrendDetailControl()
        control.getTrendDetail(startDate, endDate, item, "", testRank)
            ?.doOnNext {
                if (requestId != trendRequestId) return@doOnNext
                var yerArr = FloatArray(it.data.size)
                var xerList = ArrayList<String>()
                it.data.forEachIndexed { index, datum ->
                    yerArr[index] = datum.avg_score?.toFloat() ?: 0f
                    // Drops the first five characters, so a yyyy-MM-dd value becomes MM-dd for the
                    // X axis.
                    val time = datum.test_date?.substring(5) ?: ""
                    xerList.add(time)
                }
                // Zero or one point cannot form a trend line, so the empty view is shown instead.
                if (xerList.size <= 1) {
                    binding.lineView.gone()
                    binding.emptyView.visible()
                    ToastUtils.toastMessage("完成2次及以上本级自测，才有成长趋势图哦")
                } else {
                    binding.lineView.visible()
                    binding.emptyView.gone()
                    binding.lineView.setBrokenData(yerArr)
                    binding.lineView.setTextX(xerList)
                }
            }?.compose(bindToLife())?.subscribe(EmRxJava())
    }

    fun requestDateData() {
        writeDateControl = WriteDateControl()
        writeDateControl.getWriteDateList(1,testRank )
            .doOnNext {
                it.data?.let {list->
                    var number = if (list.size >= 12) 11 else list.size - 1
                    if (list.isEmpty()) {
                        binding.lineView.gone()
                        binding.emptyView.visible()
                        ToastUtils.toastMessage("完成2次及以上本级自测，才有成长趋势图哦")
                        return@doOnNext
                    }

                    // The entry at `number` becomes the start and the first entry becomes the end.
                    startDate = list[number]
                    endDate = list[0]

                    requestData()
                }

            }.compose(bindToLife()).subscribe(EmRxJava())

    }

    override fun getLayoutId() = R.layout.activity_trend_detail

}
