/*
 * Lets the user choose which categories, courses and single words go into a daily practice push;
 * it loads the saved rule and writes changes back through TodayTaskSettingController. The left
 * list holds category columns with their courses, fetched by getTaskSettingsColumn. The right list
 * shows the chosen course's articles and their words, fetched page by page from courseArticleList.
 * The selection is kept in three layers: whole categories in mutableList, whole courses in
 * mutableListCouser and per-course word ids in mutableListWdID, plus two class-level word-id
 * collections on TaskSettingsContentItemAdapter; the event-bus handlers move entries between these
 * layers as items are ticked and unticked. str2Map parses the saved JSON into the layers and
 * saveSetting builds the same nested map back, while the orgLast* snapshots let
 * checkTvButtonEnabled enable Save and Recover only when the selection differs from what was
 * loaded.
 */
package com.tellazo.alpha.activity.task

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellazo.alpha.R
import com.tellazo.alpha.adapter.TaskSettingsContentItemAdapter
import com.tellazo.alpha.adapter.TaskSettingsOutlineContentAdapter
import com.tellazo.alpha.adapter.TodayTaskSttingsColumnAdapter
import com.tellazo.alpha.adapter.TodayTaskSttingsColumnItemAdapter
import com.tellazo.alpha.base.BaseActivity
import com.tellazo.alpha.bean.TaskSettingsCoumnBean
import com.tellazo.alpha.bo.TaskSettingPutBO
import com.tellazo.alpha.contor.task.TodayTaskSettingController
import com.tellazo.alpha.custom.CustomOnClickListener
import com.tellazo.alpha.databinding.ActivityTodayTaskSettingsBinding
import com.tellazo.alpha.dialog.DialogInterface
import com.tellazo.alpha.event.TaskSelectEvent
import com.tellazo.alpha.event.TaskSettingsCouseColumnClickEvent
import com.tellazo.alpha.event.TaskSettingsItemClickEvent
import com.tellazo.alpha.model.ArticleListModel
import com.tellazo.alpha.model.BaseModel
import com.tellazo.alpha.model.TodayTaskStrengthModel
import com.tellazo.alpha.rxjava.EmRxJava
import com.tellazo.alpha.utils.CategoryUtil
import com.tellazo.alpha.utils.SystemUiUtils
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Column beans and course items carry selectState as a string, and the code treats "0" as fully
 * selected, "1" as partly selected and "2" as not selected; str2Map, setContent and the event
 * handlers branch on exactly these three values.
 */
class TodayTaskSettingsActivity : BaseActivity<ActivityTodayTaskSettingsBinding>() {

    /**
     * Category of the course shown on the right: oneCategory after the first column load, then the
     * clicked category. setContent and taskItemSelectEvent use it to find the matching column
     * bean.
     */
    var currentSelectCategoryType = 0
    /**
     * Course id passed to courseArticleList; it starts as the first course of the first column.
     */
    var currentSelectCouserId = 0
    private lateinit var todayTaskSttingsColumnAdapter: TodayTaskSttingsColumnAdapter
    private lateinit var outlineContentAdapter: TaskSettingsOutlineContentAdapter
    /**
     * Created in initData, so any use before initData throws because the property is lateinit.
     */
    lateinit var todayTaskSettingController: TodayTaskSettingController

    /**
     * 1-based page for courseArticleList. Load-more increments it, while the column click handler
     * and recover reset it to 1; setContent replaces the list only on page 1 and appends
     * otherwise.
     */
    var page = 1
    /**
     * Written by checkContent from the latest response and starts as true. taskItemSelectEvent
     * promotes a word-selected course to a whole course only while this holds.
     */
    private var allPagesLoaded = true

    /**
     * Saved rule model: startSettings stores it from the column response or from againGetSettings,
     * and both saveSetting paths overwrite it with a fresh read. Its value feeds str2Map and its
     * letter_ids feed checkLastCheckId.
     */
    var taskSettingsCoumnBeanCouser: TodayTaskStrengthModel? = null

    override fun initView() {
        super.initView()
        binding.rvColumn.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        todayTaskSttingsColumnAdapter = TodayTaskSttingsColumnAdapter()
        binding.rvColumn.adapter = todayTaskSttingsColumnAdapter

        binding.rvMessage.layoutManager = LinearLayoutManager(this).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        outlineContentAdapter = TaskSettingsOutlineContentAdapter()
        binding.rvMessage.adapter = outlineContentAdapter

        binding.smView.setEnableRefresh(false)
        // Pull-to-refresh is off; load-more advances page and fetches the next page for the same
        // course and category.
        binding.smView.setOnLoadMoreListener {
            page++
            getCouserContent()
        }
        // The column list width is set in a callback posted 80 ms later, and the fold checks in
        // SystemUiUtils only choose which arguments go to getRealPx.
        binding.rvColumn.postDelayed({
            if (SystemUiUtils.isFoldDisplayXiaoMi(this)) {
                if (SystemUiUtils.xiaoMiFoldState(this) == 3) {
                    binding.rvColumn.layoutParams.width =
                        SystemUiUtils.getRealPx(this, 812, 170)
                } else {
                    binding.rvColumn.layoutParams.width =
                        SystemUiUtils.getRealPx(this, 812, 148)
                }
            } else {
                binding.rvColumn.layoutParams.width =
                    SystemUiUtils.getRealPx(this, 812, 148)
            }
        }, 80)
    }

    override fun onClick() {
        super.onClick()
        // The back arrow and Save use CustomOnClickListener's onClickNext, and the back arrow goes
        // through exitDialog just as the hardware back key does.
        binding.ivBack.setOnClickListener(object : CustomOnClickListener() {
            override fun onClickNext(v: View?) {
                exitDialog()
            }
        })
        // nextColumn returns a y value for the column after currentSelectCategoryType. A result of
        // 0 triggers a positional scroll to getCurrentSelectNext and a second measurement through
        // findScrollY 500 ms later.
        binding.rvNext.setOnClickListener {
            var findScrollY = todayTaskSttingsColumnAdapter.nextColumn(currentSelectCategoryType)
            if (findScrollY == 0) {
                binding.rvColumn.smoothScrollToPosition(
                    todayTaskSttingsColumnAdapter.getCurrentSelectNext(
                        currentSelectCategoryType
                    )
                )
                // The lambda reassigns the captured findScrollY only when it runs, so the
                // correction block after this if has already run with the first value by then.
                binding.rvColumn.postDelayed({
                    findScrollY = todayTaskSttingsColumnAdapter.findScrollY(
                        currentSelectCategoryType
                    )
                    // A negative y becomes a scroll of rvColumn.top + lvRvRight.y + y minus the
                    // list height.
                    if (findScrollY < 0) {
                        binding.rvColumn.smoothScrollBy(
                            0,
                            (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                                    binding.rvColumn.height
                        )
                    } else {
                        // Same correction as the block after the if, applied to the value measured
                        // after the positional scroll.
                        val intArray = IntArray(2)
                        binding.rvColumn.getLocationOnScreen(intArray)
                        if (findScrollY < intArray[1]) {
                            binding.rvColumn.smoothScrollBy(
                                0,
                                intArray[1] - findScrollY -
                                        binding.rvColumn.height / 2
                            )
                        } else if (findScrollY > intArray[1] + binding.rvColumn.height) {
                            binding.rvColumn.smoothScrollBy(
                                0,
                                findScrollY - intArray[1] -
                                        binding.rvColumn.height / 2
                            )
                        }
                    }
                }, 500)
            }
            // Runs on every click, straight after any positional scroll has been started.
            if (findScrollY < 0) {
                binding.rvColumn.smoothScrollBy(
                    0,
                    (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                            binding.rvColumn.height
                )
            } else {
                // A non-negative y is compared with the list's on-screen top. Above it, the scroll
                // is top - y - height/2; below the bottom edge, it is y - top - height/2; inside,
                // nothing scrolls. Example: top 200, height 800, y 1300 is past 1000, so the list
                // scrolls by 1300 - 200 - 400 = 700.
                val intArray = IntArray(2)
                binding.rvColumn.getLocationOnScreen(intArray)
                if (findScrollY < intArray[1]) {
                    binding.rvColumn.smoothScrollBy(
                        0,
                        intArray[1] - findScrollY -
                                binding.rvColumn.height / 2
                    )
                } else if (findScrollY > intArray[1] + binding.rvColumn.height) {
                    binding.rvColumn.smoothScrollBy(
                        0,
                        findScrollY - intArray[1] -
                                binding.rvColumn.height / 2
                    )
                }
            }
        }
        // Mirrors the next button using lasetColumn, with the same getCurrentSelectNext target for
        // the positional scroll and the same 500 ms re-measure.
        binding.rvLast.setOnClickListener {
            var findScrollY = todayTaskSttingsColumnAdapter.lasetColumn(currentSelectCategoryType)
            if (findScrollY == 0) {
                binding.rvColumn.smoothScrollToPosition(
                    todayTaskSttingsColumnAdapter.getCurrentSelectNext(
                        currentSelectCategoryType
                    )
                )

                binding.rvColumn.postDelayed({
                    findScrollY = todayTaskSttingsColumnAdapter.findScrollY(
                        currentSelectCategoryType
                    )
                    if (findScrollY < 0) {
                        binding.rvColumn.smoothScrollBy(
                            0,
                            (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                                    binding.rvColumn.height
                        )
                    } else {
                        val intArray = IntArray(2)
                        binding.rvColumn.getLocationOnScreen(intArray)
                        if (findScrollY < intArray[1]) {
                            binding.rvColumn.smoothScrollBy(
                                0,
                                intArray[1] - findScrollY -
                                        binding.rvColumn.height / 2
                            )
                        } else if (findScrollY > intArray[1] + binding.rvColumn.height) {
                            binding.rvColumn.smoothScrollBy(
                                0,
                                findScrollY - intArray[1] -
                                        binding.rvColumn.height / 2
                            )
                        }
                    }
                }, 500)
            }
            if (findScrollY < 0) {
                binding.rvColumn.smoothScrollBy(
                    0,
                    (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                            binding.rvColumn.height
                )
            } else {
                val intArray = IntArray(2)
                binding.rvColumn.getLocationOnScreen(intArray)
                if (findScrollY < intArray[1]) {
                    binding.rvColumn.smoothScrollBy(
                        0,
                        intArray[1] - findScrollY -
                                binding.rvColumn.height / 2
                    )
                } else if (findScrollY > intArray[1] + binding.rvColumn.height) {
                    binding.rvColumn.smoothScrollBy(
                        0,
                        findScrollY - intArray[1] -
                                binding.rvColumn.height / 2
                    )
                }
            }

        }
        binding.tvRecover.setOnClickListener { recover() }
        binding.tvSave.setOnClickListener(object : CustomOnClickListener() {
            override fun onClickNext(v: View?) {
                saveSetting(false)
            }
        })
    }

    /**
     * Creates the controller before the first fetch; recover later calls getTaskColumn again with
     * this same controller.
     */
    override fun initData() {
        todayTaskSettingController = TodayTaskSettingController()
        getTaskColumn()
    }

    private fun getTaskColumn() {
        showLoadingDialog()
        // Steps run in order for each emission. The adapter data is set first because
        // startSettings and str2Map index todayTaskSttingsColumnAdapter.data[0] to [3], so four
        // columns are expected. States are applied before notifyDataSetChanged, and the first
        // column's first course with oneCategory becomes the shown course before getCouserContent.
        // An empty list, or a first column with no courses, throws at it[0].
        todayTaskSettingController.getTaskSettingsColumn()
            .doOnNext {
                todayTaskSttingsColumnAdapter.data = it
            }
            .doOnNext {
                // The first column bean carries the saved rule's model; false means no post-save
                // dialog is shown.
                startSettings(it[0].taskSettingsCoumnBeanCouser, false)
            }
            .doOnNext {
                todayTaskSttingsColumnAdapter.notifyDataSetChanged()
            }
            .doOnNext {
                currentSelectCouserId = it[0].couseListModel.data[0].id
                currentSelectCategoryType = CategoryUtil.getCategoryUtil().oneCategory
            }
            .doOnNext {
                getCouserContent()
            }
            .compose(closeLoadingDialog<List<TaskSettingsCoumnBean>>())
            .subscribe(object : EmRxJava<List<TaskSettingsCoumnBean>>() {})

    }


    /**
     * openDefItem clicks only while this is true. It clears the flag on first use, and recover
     * sets it again.
     */
    var initLoad = true

    /**
     * Categories selected whole. The user-event handlers that add a category also remove its
     * courses from mutableListCouser; otherwise saveSetting's whole-course pass would replace the
     * category's "" entry with a course map.
     */
    var mutableList = mutableSetOf<Int>()
    /**
     * Courses selected whole while their category is not; saveSetting writes each as courseId to
     * "".
     */
    var mutableListCouser = mutableSetOf<Int>()
    /**
     * Course id to word ids ticked one by one. taskItemSelectEvent drops a list once it is empty
     * and promotes a full one into mutableListCouser.
     */
    var mutableListWdID = mutableMapOf<Int, MutableList<Int>>()

    /**
     * Single-button notice shown when the reload after a save finds no saved word ids. Its confirm
     * does nothing, and the button label is set on the returned dialog's tvConfirm.
     */
    private fun saveAllSkipDialog() {
        hintDialogMessage(
            " ",
            "已跳过所有课程，推送已关闭",
            object : DialogInterface {
                override fun confirm() {
                }
            },
            R.layout.dialog_not_title_only_comp
        ).findViewById<TextView>(R.id.tvConfirm).text = "知道了"
    }

    /**
     * Word id to the article it came from; saveSetting needs it to group each course's word ids by
     * article.
     */
    var wordFromArticleId = mutableMapOf<Int, Int>()
    /**
     * Course id to the article ids known for it, filled by str2Map and by every fetched page.
     * saveSetting writes a course's word map only when one of its article keys is listed here.
     */
    var mutableCouser2Article = mutableMapOf<Int, MutableList<Int>>()

    /**
     * Word ids, as strings, taken from the saved rule's letter_ids; checkTvButtonEnabled compares
     * current word selections against them.
     */
    var orgLastSelectWordId = mutableListOf<String>()

    /**
     * isAgeLoader is true only on the reload after a user save, and it picks the dialog. Empty ids
     * show saveAllSkipDialog and return before any id is added; otherwise saveDialog(false) is
     * shown. The split does no trimming: "100,101" adds "100" and "101", and "100" adds only
     * itself.
     */
    private fun checkLastCheckId(letterIds: String?, isAgeLoader: Boolean) {
        if (TextUtils.isEmpty(letterIds)) {
            if (isAgeLoader) saveAllSkipDialog()
            return
        }
        if (isAgeLoader) saveDialog(false)
        if (!letterIds!!.contains(",")) {
            orgLastSelectWordId.add(letterIds)
        } else {
            val split = letterIds.split(",")
            orgLastSelectWordId.addAll(split)
        }
        // This only adds to lastSelectWdId, so recover and againGetSettings clear both class-level
        // collections before reaching it.
        TaskSettingsContentItemAdapter.lastSelectWdId.addAll(orgLastSelectWordId)
    }

    /**
     * A non-null model is kept, its value JSON rebuilds the selection layers through str2Map, and
     * its letter_ids then rebuild the word snapshot, in that order.
     */
    private fun startSettings(
        todayTaskStrengthModel: TodayTaskStrengthModel?,
        isAgeLoader: Boolean
    ) {
        // A null model means no saved rule, whatever isAgeLoader is. Literal categories 1, 2 and 4
        // become whole and are copied into orgLastSelectCategoryId, so later comparisons are made
        // against this default. Columns 0 to 2 and their courses get "0", and column 3 with its
        // courses gets "2".
        if (todayTaskStrengthModel == null) {

            //空数据分支
            mutableList.add(1)
            mutableList.add(2)
            mutableList.add(4)
            orgLastSelectCategoryId.addAll(mutableList)

            todayTaskSttingsColumnAdapter.data[0].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[0].couseListModel.data) {
                item.selectState = "0"
            }


            todayTaskSttingsColumnAdapter.data[1].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[1].couseListModel.data) {
                item.selectState = "0"
            }

            todayTaskSttingsColumnAdapter.data[2].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[2].couseListModel.data) {
                item.selectState = "0"
            }

            todayTaskSttingsColumnAdapter.data[3].selectState = "2"
            for (item in todayTaskSttingsColumnAdapter.data[3].couseListModel.data) {
                item.selectState = "2"
            }

            // Writes the default rule through the issaveDef path. Both buttons are then disabled,
            // since the selection equals the snapshot.
            saveSetting(true)
            binding.tvSave.isEnabled = false
            binding.tvRecover.isEnabled = false
            return
        }
        taskSettingsCoumnBeanCouser = todayTaskStrengthModel
        str2Map(taskSettingsCoumnBeanCouser!!.value)
        checkLastCheckId(taskSettingsCoumnBeanCouser!!.letter_ids, isAgeLoader)
    }


    /**
     * Reads the saved value in this shape: category to "" for a whole category, or category to
     * {course to "" for a whole course, or course to {article to [word ids as strings]}}. Example:
     * {"1":"","2":{"10":"","11":{"7":["100","101"]}}} gives mutableList {1}, mutableListCouser
     * {10}, mutableListWdID {11:[100,101]}, wordFromArticleId {100:7, 101:7} and
     * mutableCouser2Article {11:[7]}. Whole categories and courses also go into the orgLast*
     * snapshots.
     */
    private fun str2Map(value: String) {
        // An empty value marks all four columns "2" and leaves every selection set untouched.
        if (TextUtils.isEmpty(value)) {
            todayTaskSttingsColumnAdapter.data[0].selectState = "2"
            todayTaskSttingsColumnAdapter.data[1].selectState = "2"
            todayTaskSttingsColumnAdapter.data[2].selectState = "2"
            todayTaskSttingsColumnAdapter.data[3].selectState = "2"
            return
        }
        val mutableMap = mutableMapOf<Int, Any>()
        // A parse or cast failure is only printed. Entries read before it stay, and the column
        // states below are still computed from them.
        try {
            val fromJson = Gson().fromJson<MutableMap<Int, Any>>(
                value,
                object : TypeToken<MutableMap<Int, Any>>() {}.type
            )
            for (entry in fromJson.entries) {
                var mutableMapCouser: MutableMap<Any, Any>? = null
                val value = entry.value
                // Null and string values fall through and mark the whole category. Any other value
                // is read as a course map if it is a map, and is then skipped by the continue.
                if (value !is String && value != null) {
                    if (value is MutableMap<*, *>) {
                        mutableMapCouser = value as MutableMap<Any, Any>
                        for (entryCouser in mutableMapCouser.entries) {
                            val aval = entryCouser.value
                            // An empty string marks the course as whole. A non-empty string
                            // matches neither branch and is ignored.
                            if (aval is String && TextUtils.isEmpty(aval.toString())) {
                                mutableListCouser.add(entryCouser.key.toString().toInt())
                                orgLastSelectCouserId.add(entryCouser.key.toString().toInt())
                                continue
                            }
                            // Nested keys come back as strings, which is why ids pass through
                            // toString().toInt().
                            if (aval is MutableMap<*, *>) {

                                val aval_mutableMap = aval as MutableMap<String, List<String>>
                                val mutableListCouserWdId = mutableListOf<Int>()
                                val mutableListCouserArticleId = mutableListOf<Int>()
                                for (entry in aval_mutableMap.entries) {
                                    for (item in entry.value) {
                                        wordFromArticleId[item.toInt()] = entry.key.toInt()
                                    }
                                    for (item in entry.value) {
                                        mutableListCouserWdId.add(item.toInt())
                                    }
                                    mutableListCouserArticleId.add(entry.key.toInt())
                                    // The same list object is stored for the course on each
                                    // article pass, so it ends up holding every article id of that
                                    // course.
                                    mutableCouser2Article[entryCouser.key.toString()
                                        .toInt()] = mutableListCouserArticleId
                                }
                                mutableListWdID[entryCouser.key.toString()
                                    .toInt()] = mutableListCouserWdId
                            }
                        }
                    }
                    continue
                }

                mutableList.add(entry.key)
                orgLastSelectCategoryId.add(entry.key.toString().toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each column is resolved the same way. A whole category gives the column and all its
        // courses "0". Otherwise a whole course makes the column "1" and that course "0", a word
        // list makes both "1", and a column with no match becomes "2". Columns 0, 1, 2 and 3 pair
        // with oneCategory, twoCategory, fourCategory and threeCategory.
        var select = false
        if (mutableList.contains(CategoryUtil.getCategoryUtil().oneCategory)) {
            select = true
            todayTaskSttingsColumnAdapter.data[0].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[0].couseListModel.data) {
                item.selectState = "0"
            }
        } else {
            for (item in todayTaskSttingsColumnAdapter.data[0].couseListModel.data) {
                if (mutableListCouser.contains(item.id)) {
                    todayTaskSttingsColumnAdapter.data[0].selectState = "1"
                    item.selectState = "0"
                    select = true
                } else if (mutableListWdID.containsKey(item.id)) {
                    todayTaskSttingsColumnAdapter.data[0].selectState = "1"
                    item.selectState = "1"
                    select = true
                }
            }
            if (!select) {
                todayTaskSttingsColumnAdapter.data[0].selectState = "2"
            }
        }

        select = false
        if (mutableList.contains(CategoryUtil.getCategoryUtil().twoCategory)) {
            select = true
            todayTaskSttingsColumnAdapter.data[1].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[1].couseListModel.data) {
                item.selectState = "0"
            }
        } else {
            for (item in todayTaskSttingsColumnAdapter.data[1].couseListModel.data) {
                if (mutableListCouser.contains(item.id)) {
                    todayTaskSttingsColumnAdapter.data[1].selectState = "1"
                    item.selectState = "0"
                    select = true
                } else if (mutableListWdID.containsKey(item.id)) {
                    todayTaskSttingsColumnAdapter.data[1].selectState = "1"
                    item.selectState = "1"
                    select = true
                }
            }
            if (!select) {
                todayTaskSttingsColumnAdapter.data[1].selectState = "2"
            }
        }


        select = false
        if (mutableList.contains(CategoryUtil.getCategoryUtil().fourCategory)) {
            select = true
            todayTaskSttingsColumnAdapter.data[2].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[2].couseListModel.data) {
                item.selectState = "0"
            }
        } else {
            for (item in todayTaskSttingsColumnAdapter.data[2].couseListModel.data) {
                if (mutableListCouser.contains(item.id)) {
                    todayTaskSttingsColumnAdapter.data[2].selectState = "1"
                    item.selectState = "0"
                    select = true
                } else if (mutableListWdID.containsKey(item.id)) {
                    todayTaskSttingsColumnAdapter.data[2].selectState = "1"
                    item.selectState = "1"
                    select = true
                }
            }
            if (!select) {
                todayTaskSttingsColumnAdapter.data[2].selectState = "2"
            }
        }

        select = false
        if (mutableList.contains(CategoryUtil.getCategoryUtil().threeCategory)) {
            select = true
            todayTaskSttingsColumnAdapter.data[3].selectState = "0"
            for (item in todayTaskSttingsColumnAdapter.data[3].couseListModel.data) {
                item.selectState = "0"
            }
        } else {
            for (item in todayTaskSttingsColumnAdapter.data[3].couseListModel.data) {
                if (mutableListCouser.contains(item.id)) {
                    todayTaskSttingsColumnAdapter.data[3].selectState = "1"
                    item.selectState = "0"
                    select = true
                } else if (mutableListWdID.containsKey(item.id)) {
                    todayTaskSttingsColumnAdapter.data[3].selectState = "1"
                    item.selectState = "1"
                    select = true
                }
            }
            if (!select) {
                todayTaskSttingsColumnAdapter.data[3].selectState = "2"
            }
        }

    }

    /**
     * Courses cleared from the column list while another course was on the right. When setContent
     * later shows such a course in a partly selected column, its word ids are removed from the
     * class-level collections. A word click in the course takes it back out.
     */
    var cancleAllCouserId = mutableSetOf<Int>()
    /**
     * Uses page, currentSelectCouserId and currentSelectCategoryType as they are at call time.
     * Each response is applied to the right list, its article ids are merged into
     * mutableCouser2Article, the loading dialog closes 200 ms later, and the first-load default
     * click runs. An error marks load-more finished and closes the dialog.
     */
    private fun getCouserContent() {
        showLoadingDialog()
        todayTaskSettingController.courseArticleList(
            page,
            currentSelectCouserId,
            currentSelectCategoryType
        )
            .doOnNext {
                checkContent(it)
            }
            .doOnNext {
                saveCouserId2Article(currentSelectCouserId, it)
            }
            .doOnNext {
                binding.smView.postDelayed({
                    dismmisLoadingDialog()
                }, 200)
            }
            .doOnError {
                binding.smView.setNoMoreData(true)
            }
            .doOnNext {
                openDefItem()
            }
            .doOnError {
                dismmisLoadingDialog()
            }
            .compose(bindToLife<ArticleListModel>())
            .subscribe(EmRxJava())
    }

    /**
     * Each fetched page adds its article ids to the course's entry, including an entry already
     * built by str2Map.
     */
    private fun saveCouserId2Article(currentSelectCouserId: Int, it: ArticleListModel) {

        val mutableListOf = mutableListOf<Int>()

        for (item in it.data) {
            mutableListOf.add(item.id)
        }

        if (!mutableCouser2Article.containsKey(currentSelectCouserId)) {
            mutableCouser2Article[currentSelectCouserId] = mutableListOf
        } else {
            val articleIds = mutableCouser2Article[currentSelectCouserId]!!
            for (id in mutableListOf) {
                if (!articleIds.contains(id)) articleIds.add(id)
            }
        }
    }

    /**
     * Opens the first column once per load by clicking rvColumn's first child and calling
     * openDefItem on its nested TodayTaskSttingsColumnItemAdapter. A missing child or adapter
     * throws inside the try and is only printed, with initLoad already false.
     */
    private fun openDefItem() {
        if (!initLoad) return

        initLoad = false
        try {
            binding.rvColumn.getChildAt(0).performClick()
            ((binding.rvColumn.getChildAt(0)
                .findViewById<RecyclerView>(R.id.rv_task_settings_column).adapter!!) as TodayTaskSttingsColumnItemAdapter)
                .openDefItem()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Ends a pending load-more, and marks that there is no more data when current_page equals
     * last_page (for example page 3 of 3). allPagesLoaded receives the same comparison.
     */
    private fun checkContent(it: ArticleListModel) {
        if (binding.smView.isLoading) {
            binding.smView.finishLoadMore()
        }
        if (it.last_page == it.current_page) {
            binding.smView.setNoMoreData(true)
        }
        allPagesLoaded = it.last_page == it.current_page
        val data: List<ArticleListModel.ArticleItem> = it.data
        setContent(data)
    }

    /**
     * Picks the column bean for the current category with the same pairing as str2Map
     * (threeCategory to data[3], fourCategory to data[2]) and falls back to data[0].
     */
    private fun setContent(data: List<ArticleListModel.ArticleItem>) {
        val findCurrentSelectItem: TaskSettingsCoumnBean;
        if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().oneCategory) {
            findCurrentSelectItem = todayTaskSttingsColumnAdapter.data[0]
        } else if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().twoCategory) {
            findCurrentSelectItem = todayTaskSttingsColumnAdapter.data[1]
        } else if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().threeCategory) {
            findCurrentSelectItem = todayTaskSttingsColumnAdapter.data[3]
        } else if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().fourCategory) {
            findCurrentSelectItem = todayTaskSttingsColumnAdapter.data[2]
        } else {
            findCurrentSelectItem = todayTaskSttingsColumnAdapter.data[0]
        }
        // A whole column, whole course or whole category shows every word ticked.
        if (findCurrentSelectItem.selectState == "0"
            ||
            mutableListCouser.contains(currentSelectCouserId)
            ||
            mutableList.contains(currentSelectCategoryType)
        ) {
            outlineContentAdapter.selectAll = true
        } else if (findCurrentSelectItem.selectState == "2"
        ) {
            // A column in state "2" shows nothing ticked and removes this page's word ids from
            // lastSelectWdId and addSelectWordId.
            outlineContentAdapter.selectAll = false
            for (item in data) {
                for (i1 in item.letterList) {
                    if (TaskSettingsContentItemAdapter.lastSelectWdId.contains(i1.id.toString()))
                        TaskSettingsContentItemAdapter.lastSelectWdId.remove(i1.id.toString())
                    if (TaskSettingsContentItemAdapter.addSelectWordId.contains(i1.id))
                        TaskSettingsContentItemAdapter.addSelectWordId.remove(i1.id)
                }
            }
        } else if (!mutableListCouser.contains(currentSelectCouserId)
            &&
            !mutableList.contains(currentSelectCategoryType)
        ) {
            // Partly selected column: this page's word ids are removed only for a course listed in
            // cancleAllCouserId.
            outlineContentAdapter.selectAll = false
            if (cancleAllCouserId.contains(currentSelectCouserId)) {
                for (item in data) {
                    for (i1 in item.letterList) {
                        if (TaskSettingsContentItemAdapter.lastSelectWdId.contains(i1.id.toString()))
                            TaskSettingsContentItemAdapter.lastSelectWdId.remove(i1.id.toString())
                        if (TaskSettingsContentItemAdapter.addSelectWordId.contains(i1.id))
                            TaskSettingsContentItemAdapter.addSelectWordId.remove(i1.id)
                    }
                }
            }
        } else {
            outlineContentAdapter.selectAll = true
        }

        // Page 1 replaces the list and passes rvMessage's current width; later pages append.
        if (page == 1) {
            outlineContentAdapter.setWidth(binding.rvMessage.width)
            outlineContentAdapter.update(data)
        } else {
            outlineContentAdapter.addMore(data)
        }

    }

    /**
     * Switches the right list to the clicked course after checkItemSelect and a page reset.
     * Scrolling runs only when the category changes. For category 3, an index from
     * findCurrentSelectItem above 13 returns here, leaving course, category and content unchanged;
     * otherwise the list scrolls by position and, 600 ms later, by an offset chosen by index band.
     * Category 4 adds its offset only for an index below 2.
     */
    @Subscribe
    fun taskSettingsCouseColumnClickEvent(taskSettingsCouseColumnClickEvent: TaskSettingsCouseColumnClickEvent) {
        todayTaskSttingsColumnAdapter.checkItemSelect(taskSettingsCouseColumnClickEvent.category)
        page = 1
        if (currentSelectCategoryType != taskSettingsCouseColumnClickEvent.category) {
            if (taskSettingsCouseColumnClickEvent.category == 3) {
                val findCurrentSelectItem =
                    todayTaskSttingsColumnAdapter.findCurrentSelectItem(taskSettingsCouseColumnClickEvent.category)
                if (findCurrentSelectItem > 13) {
                    return
                }
                binding.rvColumn.smoothScrollToPosition(
                    todayTaskSttingsColumnAdapter.getCurrentSelectNext(
                        taskSettingsCouseColumnClickEvent.category
                    )
                )
                binding.rvColumn.postDelayed({
                    val findScrollY = todayTaskSttingsColumnAdapter.findScrollY(
                        taskSettingsCouseColumnClickEvent.category
                    )
                    // Example: index 7 is not above 8 but is above 5, so the scroll is
                    // rvColumn.top + lvRvRight.y + y - 400.
                    if (findCurrentSelectItem > 8) {
                        binding.rvColumn.smoothScrollBy(
                            0,
                            (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                                    binding.rvColumn.height / 2
                        )
                    } else if (findCurrentSelectItem > 5) {
                        binding.rvColumn.smoothScrollBy(
                            0,
                            (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                                    400
                        )
                    } else {
                        binding.rvColumn.smoothScrollBy(
                            0,
                            (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                                    600
                        )
                    }
                }, 600)
            } else if (taskSettingsCouseColumnClickEvent.category == 4) {
                binding.rvColumn.smoothScrollToPosition(
                    todayTaskSttingsColumnAdapter.getCurrentSelectNext(
                        taskSettingsCouseColumnClickEvent.category
                    )
                )
                binding.rvColumn.postDelayed({
                    val findScrollY = todayTaskSttingsColumnAdapter.findScrollY(
                        taskSettingsCouseColumnClickEvent.category
                    )
                    val findCurrentSelectItem =
                        todayTaskSttingsColumnAdapter.findCurrentSelectItem(
                            taskSettingsCouseColumnClickEvent.category
                        )
                    if (findCurrentSelectItem < 2) {
                        binding.rvColumn.smoothScrollBy(
                            0,
                            (binding.rvColumn.top + binding.lvRvRight.y + findScrollY).toInt() -
                                    500
                        )
                    }
                }, 600)
            } else {
                binding.rvColumn.smoothScrollToPosition(
                    todayTaskSttingsColumnAdapter.getCurrentSelectNext(
                        taskSettingsCouseColumnClickEvent.category
                    )
                )
            }
        }
        currentSelectCouserId = taskSettingsCouseColumnClickEvent.couserId
        currentSelectCategoryType = taskSettingsCouseColumnClickEvent.category
        getCouserContent()
    }

    /**
     * Handles one word ticked or unticked on the right. The event's course is treated as the shown
     * one, since totals come from outlineContentAdapter.data and column states from
     * currentSelectCategoryType. Every path ends in checkTvButtonEnabled.
     */
    @Subscribe
    fun taskItemSelectEvent(taskSettingsItemClickEvent: TaskSettingsItemClickEvent) {
        // Any word-level change takes the course out of cancleAllCouserId.
        if (cancleAllCouserId.contains(taskSettingsItemClickEvent.couserId)) {
            cancleAllCouserId.remove(taskSettingsItemClickEvent.couserId)
        }

        // Ticking appends the word to its course's list once and maps it to its article.
        if (taskSettingsItemClickEvent.isSelect) {
            if (mutableListWdID.get(taskSettingsItemClickEvent.couserId) != null) {
                val list = mutableListWdID.get(taskSettingsItemClickEvent.couserId)
                if (!list!!.contains(taskSettingsItemClickEvent.wordId)) {
                    list.add(taskSettingsItemClickEvent.wordId)
                }
                wordFromArticleId[taskSettingsItemClickEvent.wordId] =
                    taskSettingsItemClickEvent.articleId
            } else {
                val mutableListOf = mutableListOf<Int>()
                mutableListOf.add(taskSettingsItemClickEvent.wordId)
                mutableListWdID[taskSettingsItemClickEvent.couserId] = mutableListOf

                wordFromArticleId[taskSettingsItemClickEvent.wordId] =
                    taskSettingsItemClickEvent.articleId
            }

            val data = outlineContentAdapter.data
            // totalCount covers only the pages loaded so far. Example: two loaded articles with 3
            // and 2 words give 5, so the fifth ticked word promotes the course to a full course
            // once its last page is loaded.
            var totalCount = 0
            for (datum in data) {
                totalCount += datum.letterList.size
            }
            var all = false
            var breachAll = false
            // On promotion the course moves into mutableListCouser and loses its word list;
            // breachAll tells the column adapter that a course became whole.
            if (allPagesLoaded && mutableListWdID[taskSettingsItemClickEvent.couserId]!!.size == totalCount) {
                mutableListCouser.add(taskSettingsItemClickEvent.couserId)
                mutableListWdID.remove(taskSettingsItemClickEvent.couserId)
                breachAll = true

                // The course's column is then checked. If every course is whole, the category
                // becomes whole, the column gets "0" and its courses leave mutableListCouser.
                // Example: courses 10 and 11, with 10 already whole and 11 just promoted, collapse
                // into the category. The first course that is not whole instead marks the column
                // "1" and takes the category out of mutableList.
                for (i in 0 until todayTaskSttingsColumnAdapter.data.size) {
                    if (todayTaskSttingsColumnAdapter.data[i].category == currentSelectCategoryType) {
                        all = true
                        all@ for (itemCOuser in todayTaskSttingsColumnAdapter.data[i].couseListModel.data) {
                            if (mutableListCouser.contains(itemCOuser.id)) {
                                all = true
                            } else {
                                all = false
                                todayTaskSttingsColumnAdapter.data[i].selectState = "1"
                                if (mutableList.contains(currentSelectCategoryType)) {
                                    mutableList.remove(todayTaskSttingsColumnAdapter.data[i].category)
                                }
                                break@all
                            }
                        }

                        if (all) {
                            mutableList.add(todayTaskSttingsColumnAdapter.data[i].category)
                            todayTaskSttingsColumnAdapter.data[i].selectState = "0"
                            mutableListCouser.remove(taskSettingsItemClickEvent.couserId)
                            for (itemCOuser in todayTaskSttingsColumnAdapter.data[i].couseListModel.data) {
                                mutableListCouser.remove(itemCOuser.id)
                            }
                        }
                        break
                    }
                }
            }
            if (mutableList.contains(currentSelectCategoryType)) {
                // Only the first column is inspected here
                for (bean in todayTaskSttingsColumnAdapter.data) {
                    if (bean.category == currentSelectCategoryType) {
                        for (itemCouser in bean.couseListModel.data) {
                            if (mutableListCouser.contains(itemCouser.id)) {
                                mutableListCouser.remove(itemCouser.id)
                            }
                        }
                    }
                    break
                }
            } else {
                // If the category is not whole, the current column is marked partly selected,
                // including after a course promotion.
                if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().oneCategory) {
                    todayTaskSttingsColumnAdapter.data[0].selectState = "1"
                } else if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().twoCategory) {
                    todayTaskSttingsColumnAdapter.data[1].selectState = "1"
                } else if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().threeCategory) {
                    todayTaskSttingsColumnAdapter.data[3].selectState = "1"
                } else if (currentSelectCategoryType == CategoryUtil.getCategoryUtil().fourCategory) {
                    todayTaskSttingsColumnAdapter.data[2].selectState = "1"
                }
            }
            // The column adapter receives both flags with the category and course, so it can
            // redraw the course row and column.
            todayTaskSttingsColumnAdapter.changeAllSelectItemState(
                all,
                breachAll,
                currentSelectCategoryType,
                taskSettingsItemClickEvent.couserId
            )
        } else {

            // Unticking removes the word from wordFromArticleId and from its course's list, and
            // the list is dropped once it is empty.
            if (wordFromArticleId.containsKey(taskSettingsItemClickEvent.wordId)) {
                wordFromArticleId.remove(taskSettingsItemClickEvent.wordId)
            }

            if (mutableListWdID.containsKey(taskSettingsItemClickEvent.couserId)) {
                val get = mutableListWdID.get(taskSettingsItemClickEvent.couserId)
                get!!.remove(taskSettingsItemClickEvent.wordId)
            }
            if (mutableListWdID.get(taskSettingsItemClickEvent.couserId) != null) {
                if (mutableListWdID.get(taskSettingsItemClickEvent.couserId)!!.isEmpty()) {
                    mutableListWdID.remove(taskSettingsItemClickEvent.couserId)
                }
            }


            // A whole category is broken up: every other course in the column becomes whole, and
            // this course gets the loaded words minus the clicked one. Example: loaded articles 7
            // with [100,101] and 8 with [102]; unticking 101 in course 11 gives
            // mutableListWdID[11] = [100,102] and maps 100 to 7 and 102 to 8.
            if (mutableList.contains(currentSelectCategoryType)) {
                for (bean in todayTaskSttingsColumnAdapter.data) {
                    if (bean.category != currentSelectCategoryType) continue
                    for (itemCouser in bean.couseListModel.data) {
                        if (itemCouser.id != taskSettingsItemClickEvent.couserId) {
                            mutableListCouser.add(itemCouser.id)
                        } else {
                            val mutableListOf = mutableListOf<Int>()
                            for (item in outlineContentAdapter.data) {
                                for (wd in item.letterList) {
                                    if (wd.id != taskSettingsItemClickEvent.wordId) {
                                        mutableListOf.add(wd.id)
                                        wordFromArticleId[wd.id] = item.id
                                    }
                                }
                            }
                            mutableListWdID[taskSettingsItemClickEvent.couserId] = mutableListOf
                        }
                    }
                    break
                }
                mutableList.remove(currentSelectCategoryType)
            } else {
                // A whole course is split the same way, and only words of pages already loaded
                // enter its list.
                if (mutableListCouser.contains(taskSettingsItemClickEvent.couserId)) {
                    mutableListCouser.remove(taskSettingsItemClickEvent.couserId)
                    val mutableListOf = mutableListOf<Int>()
                    for (item in outlineContentAdapter.data) {
                        for (wd in item.letterList) {
                            if (wd.id != taskSettingsItemClickEvent.wordId) {
                                mutableListOf.add(wd.id)
                                wordFromArticleId[wd.id] = item.id
                            }
                        }
                    }
                    mutableListWdID[taskSettingsItemClickEvent.couserId] = mutableListOf
                }

            }

            // all stays true only if no course in the column is whole or still has words.
            // breachAll is true when the clicked course has no word list left.
            var all = true
            var breachAll = true
            for (i in 0 until todayTaskSttingsColumnAdapter.data.size) {
                if (todayTaskSttingsColumnAdapter.data[i].category == currentSelectCategoryType) {
                    for (itemCOuser in todayTaskSttingsColumnAdapter.data[i].couseListModel.data) {
                        if (mutableListWdID.containsKey(itemCOuser.id)) {
                            all = false
                            break
                        } else if (mutableListCouser.contains(itemCOuser.id)) {
                            all = false
                            break
                        }
                    }
                    breachAll = mutableListWdID.containsKey(taskSettingsItemClickEvent.couserId).not()
                }
            }

            todayTaskSttingsColumnAdapter.changeCancleSelectItemState(
                all,
                breachAll,
                currentSelectCategoryType,
                taskSettingsItemClickEvent.couserId
            )
        }
        checkTvButtonEnabled()
    }

    /**
     * Enables Save and Recover at the first difference from the loaded snapshot, checked in this
     * order: categories in either direction, whole courses in either direction, any word in
     * mutableListWdID or addSelectWordId missing from orgLastSelectWordId, then a size mismatch.
     * Example: snapshot categories [1,2] with mutableList {1}; the first loop finds nothing new,
     * and the second finds 2 missing and enables both buttons. With no difference both are
     * disabled, which exitDialog reads as nothing to save.
     */
    private fun checkTvButtonEnabled() {
        if (mutableList.isNotEmpty()) {

            for (i in mutableList) {
                if (!orgLastSelectCategoryId.contains(i)) {
                    binding.tvSave.isEnabled = true
                    binding.tvRecover.isEnabled = true
                    return
                }
            }

            for (i in orgLastSelectCategoryId) {
                if (!mutableList.contains(i)) {
                    binding.tvSave.isEnabled = true
                    binding.tvRecover.isEnabled = true
                    return
                }
            }
        } else {
            if (orgLastSelectCategoryId.isNotEmpty()) {
                binding.tvSave.isEnabled = true
                binding.tvRecover.isEnabled = true
                return
            }
        }

        if (mutableListCouser.isNotEmpty()) {
            for (i in mutableListCouser) {
                if (orgLastSelectCouserId.indexOf(i) != -1) continue
                binding.tvSave.isEnabled = true
                binding.tvRecover.isEnabled = true
                return
            }

            for (i in orgLastSelectCouserId) {
                if (mutableListCouser.indexOf(i) != -1) continue
                binding.tvSave.isEnabled = true
                binding.tvRecover.isEnabled = true
                return
            }

        } else {
            if (orgLastSelectCouserId.isNotEmpty()) {
                binding.tvSave.isEnabled = true
                binding.tvRecover.isEnabled = true
                return
            }
        }

        for (entry in mutableListWdID.entries) {
            for (i in entry.value) {
                if (orgLastSelectWordId.contains(i.toString())) continue
                binding.tvSave.isEnabled = true
                binding.tvRecover.isEnabled = true
                return
            }
        }

        for (integer in TaskSettingsContentItemAdapter.addSelectWordId) {
            if (orgLastSelectWordId.contains(integer.toString())) continue
            binding.tvSave.isEnabled = true
            binding.tvRecover.isEnabled = true
            return
        }
        // Catches removals the loops above cannot see. Example: a snapshot of 3 ids with 2 left in
        // lastSelectWdId and none added gives 2 != 3.
        if (TaskSettingsContentItemAdapter.addSelectWordId.size +
            TaskSettingsContentItemAdapter.lastSelectWdId.size != orgLastSelectWordId.size
        ) {
            binding.tvSave.isEnabled = true
            binding.tvRecover.isEnabled = true
            return
        }

        binding.tvSave.isEnabled = false
        binding.tvRecover.isEnabled = false
    }

    /**
     * Handles select-all toggles. columnItemEvent true means a course row and false a whole
     * category; selectState "0" selects and "2" clears. Every path ends in checkTvButtonEnabled,
     * including the early return.
     */
    @Subscribe
    fun taskSelectEvent(taskSelectEvent: TaskSelectEvent) {
        if (taskSelectEvent.columnItemEvent) {
            when (taskSelectEvent.selectState) {
                "0" -> {
                    // A course selected whole leaves cancleAllCouserId, ticks every word if it is
                    // the shown course, and replaces any word list it had.
                    cancleAllCouserId.remove(taskSelectEvent.courseId)
                    if (taskSelectEvent.courseId == currentSelectCouserId) {
                        outlineContentAdapter.changeState(true)
                    }
                    mutableListCouser.add(taskSelectEvent.courseId)
                    if (mutableListWdID.containsKey(taskSelectEvent.courseId)) {
                        mutableListWdID.remove(taskSelectEvent.courseId)
                    }
                    // If every course of the category is now whole, the courses collapse into the
                    // category. Example: courses 10 and 11 with 10 whole; selecting 11 removes
                    // both from mutableListCouser and adds the category to mutableList.
                    for (item in todayTaskSttingsColumnAdapter.data) {
                        if (item.category != taskSelectEvent.category) continue
                        for (item2 in item.couseListModel.data) {
                            if (!mutableListCouser.contains(item2.id)) {
                                checkTvButtonEnabled()
                                return
                            }
                        }
                        for (item2 in item.couseListModel.data) {
                            mutableListCouser.remove(item2.id)
                        }
                        mutableList.add(taskSelectEvent.category)
                        break
                    }
                }
                "2" -> {
                    // A cleared course first splits a whole category so its other courses stay
                    // whole. Its own word ids are then removed from both class-level collections.
                    mutableListCouser.remove(taskSelectEvent.courseId)
                    if (mutableList.contains(taskSelectEvent.category)) {
                        mutableList.remove(taskSelectEvent.category)
                        for (bean in todayTaskSttingsColumnAdapter.data) {
                            if (bean.category != taskSelectEvent.category) continue
                            for (itemCouser in bean.couseListModel.data) {
                                if (itemCouser.id != taskSelectEvent.courseId) {
                                    mutableListCouser.add(itemCouser.id)
                                }
                            }
                        }
                    }
                    if (mutableListWdID.containsKey(taskSelectEvent.courseId)) {
                        val get = mutableListWdID.get(taskSelectEvent.courseId)

                        for (i in get!!) {
                            if (TaskSettingsContentItemAdapter.addSelectWordId.contains(i)) {
                                TaskSettingsContentItemAdapter.addSelectWordId.remove(i)
                            }
                            if (TaskSettingsContentItemAdapter.lastSelectWdId.contains(i.toString())) {
                                TaskSettingsContentItemAdapter.lastSelectWdId.remove(i.toString())
                            }
                        }
                        mutableListWdID.remove(taskSelectEvent.courseId)
                    }
                    // A course that is not shown is recorded in cancleAllCouserId, so setContent
                    // removes its words when its pages load.
                    if (taskSelectEvent.courseId == currentSelectCouserId) {
                        outlineContentAdapter.changeState(false)
                    } else {
                        cancleAllCouserId.add(taskSelectEvent.courseId)
                    }
                }
            }
        } else {
            when (taskSelectEvent.selectState) {
                "0" -> {
                    // A selected category drops its courses' whole marks and word lists, and their
                    // word ids leave the class-level collections, so only the category entry
                    // remains.
                    if (taskSelectEvent.category == currentSelectCategoryType) {
                        outlineContentAdapter.changeState(true)
                    }
                    mutableList.add(taskSelectEvent.category)
                    for (bean in todayTaskSttingsColumnAdapter.data) {
                        if (bean.category != taskSelectEvent.category) continue
                        for (itemCouser in bean.couseListModel.data) {
                            if (mutableListCouser.contains(itemCouser.id)) {
                                mutableListCouser.remove(itemCouser.id)
                            }
                            val arrayList = mutableListWdID.get(itemCouser.id)

                            arrayList?.let {
                                for (i in it) {
                                    if (TaskSettingsContentItemAdapter.addSelectWordId.contains(i)) {
                                        TaskSettingsContentItemAdapter.addSelectWordId.remove(i)
                                    }
                                    if (TaskSettingsContentItemAdapter.lastSelectWdId.contains(i.toString())) {
                                        TaskSettingsContentItemAdapter.lastSelectWdId.remove(i.toString())
                                    }
                                }
                            }

                            mutableListWdID.remove(itemCouser.id)
                        }
                    }
                }
                "2" -> {
                    // A cleared category is removed together with every word list of its courses,
                    // and those word ids leave the class-level collections.
                    if (taskSelectEvent.category == currentSelectCategoryType) {
                        outlineContentAdapter.changeState(false)
                    }
                    mutableList.remove(taskSelectEvent.category)

                    for (bean in todayTaskSttingsColumnAdapter.data) {
                        if (bean.category != taskSelectEvent.category) continue
                        for (itemCouser in bean.couseListModel.data) {
                            if (mutableListWdID.containsKey(itemCouser.id)) {
                                val get = mutableListWdID.get(itemCouser.id)
                                if (get != null) {
                                    for (i in get) {
                                        if (TaskSettingsContentItemAdapter.addSelectWordId.contains(
                                                i
                                            )
                                        ) {
                                            TaskSettingsContentItemAdapter.addSelectWordId.remove(i)
                                        }
                                        if (TaskSettingsContentItemAdapter.lastSelectWdId.contains(
                                                i.toString()
                                            )
                                        ) {
                                            TaskSettingsContentItemAdapter.lastSelectWdId.remove(
                                                i.toString()
                                            )
                                        }
                                    }
                                }

                                mutableListWdID.remove(itemCouser.id)
                            }
                        }
                        break
                    }
                }
            }
        }
        checkTvButtonEnabled()
    }

    /**
     * Clears every selection layer, snapshot, class-level word id and both adapters, then
     * refetches the columns. The saved rule arrives again with them and is applied as on first
     * open, including the default click.
     */
    private fun recover() {

        mutableList.clear()
        mutableListCouser.clear()
        mutableListWdID.clear()
        wordFromArticleId.clear()
        mutableCouser2Article.clear()
        orgLastSelectWordId.clear()
        outlineContentAdapter.clearRecover()
        todayTaskSttingsColumnAdapter.clearRecover()
        orgLastSelectCategoryId.clear()
        orgLastSelectCouserId.clear()
        cancleAllCouserId.clear()

        TaskSettingsContentItemAdapter.lastSelectWdId.clear()
        TaskSettingsContentItemAdapter.addSelectWordId.clear()

        todayTaskSttingsColumnAdapter.clear()
        outlineContentAdapter.clear()
        taskSettingsCoumnBeanCouser = null

        binding.tvRecover.isEnabled = false
        binding.tvSave.isEnabled = false

        initLoad = true
        page = 1

        getTaskColumn()
    }

    /**
     * Snapshots of the categories and whole courses as loaded, filled by str2Map or the default
     * branch and compared by checkTvButtonEnabled.
     */
    var orgLastSelectCategoryId = mutableListOf<Int>()
    var orgLastSelectCouserId = mutableListOf<Int>()

    /**
     * Notice shown after a successful save. With isExit true its confirm closes the activity,
     * which is how exit-with-save finishes.
     */
    fun saveDialog(isExit: Boolean = false) {
        hintDialogMessage(
            " ",
            "练习范围已修改，明天开始推送",
            object : DialogInterface {
                override fun confirm() {
                    if (isExit) finish()
                }
            },
            R.layout.dialog_not_title_only_comp
        ).findViewById<TextView>(R.id.tvConfirm).text = "知道了"
    }


    /**
     * Reloads the rule after a user save. It clears the selection layers, snapshots and
     * class-level word ids and disables both buttons; startSettings with isAgeLoader true then
     * rebuilds them and shows the matching dialog. Columns and content are not refetched, so the
     * adapters keep their data.
     */
    internal fun againGetSettings() {
        todayTaskSettingController.getSystemPracticePushRule("2")
            .doOnNext {
                mutableList.clear()
                mutableListCouser.clear()
                mutableListWdID.clear()
                wordFromArticleId.clear()
                orgLastSelectWordId.clear()
                orgLastSelectCategoryId.clear()
                orgLastSelectCouserId.clear()
                cancleAllCouserId.clear()

                TaskSettingsContentItemAdapter.lastSelectWdId.clear()
                TaskSettingsContentItemAdapter.addSelectWordId.clear()

                binding.tvRecover.isEnabled = false
                binding.tvSave.isEnabled = false
            }
            .doOnNext {
                startSettings(it.data, true)
            }
            .subscribe(object : EmRxJava<BaseModel<TodayTaskStrengthModel>>() {})
    }

    /**
     * issaveDef true is the default-rule write from startSettings; false is the Save button, which
     * reloads afterwards.
     */
    private fun saveSetting(issaveDef: Boolean) {
        saveSetting(issaveDef, false)
    }

    /**
     * Builds the nested map that str2Map reads and sends it as TaskSettingPutBO with 2, the same
     * value passed as "2" to getSystemPracticePushRule. Example: mutableList {1},
     * mutableListCouser {10}, mutableListWdID {11:[100,101]}, wordFromArticleId {100:7, 101:7},
     * mutableCouser2Article {11:[7,8]}, with 10 and 11 in category 2's column, gives {1:"",
     * 2:{10:"", 11:{7:["100","101"]}}}.
     */
    private fun saveSetting(issaveDef: Boolean, isExit: Boolean) {
        val selectCate = mutableMapOf<Int, Any>()

        if (mutableList.isNotEmpty()) {
            for (i in mutableList) {
                val put = mutableMapOf<Int, Any>().put(i, "")
                selectCate.put(i, "")
            }
        }

        // Whole courses get one map per column, stored under that column's category only if a
        // course matched; this replaces any earlier entry for the category.
        if (mutableListCouser.isNotEmpty()) {
            for (bean in todayTaskSttingsColumnAdapter.data) {
                val mutableMapOf = mutableMapOf<Int, Any>()
                for (item in bean.couseListModel.data) {
                    if (mutableListCouser.contains(item.id)) {
                        mutableMapOf.put(item.id, "")
                        selectCate.put(bean.category, mutableMapOf)
                    }
                }
            }

        }

        if (mutableListWdID.isNotEmpty()) {

            for (entry in mutableListWdID.entries) {
                var mutableMapOfCouser = mutableMapOf<Int, MutableList<String>>()
                val map_one = mutableMapOf<Int, Any>()
                // Words are grouped by article, and a word with no entry in wordFromArticleId is
                // left out.
                for (wdid in entry.value) {
                    val get = wordFromArticleId[wdid]
                    get?.let {
                        if (mutableMapOfCouser.containsKey(get)) {
                            mutableMapOfCouser[get]!!.add(wdid.toString())
                        } else {
                            val mutableList = mutableListOf<String>()
                            mutableList.add(wdid.toString())
                            mutableMapOfCouser[get] = mutableList
                        }
                    }
                }

                // The course's article map goes into map_one only if one of its article keys is
                // listed for the course in mutableCouser2Article; otherwise map_one stays empty.
                if (mutableCouser2Article[entry.key] != null) {
                    for (i in mutableCouser2Article[entry.key]!!) {
                        if (mutableMapOfCouser.containsKey(i)) {
                            map_one.put(entry.key, mutableMapOfCouser)
                            break
                        }
                    }
                }

                // The course's column is found by id. map_one is stored under its category or
                // merged into the map already there from the whole-course pass.
                loop@ for (bean in todayTaskSttingsColumnAdapter.data) {
                    for (item in bean.couseListModel.data) {
                        if (item.id == entry.key) {
                            if (selectCate[bean.category] == null) {
                                selectCate.put(bean.category, map_one)
                            } else {
                                val objectMap = selectCate[bean.category] as MutableMap<Int, Any>
                                for (entry_one in map_one.entries) {
                                    objectMap.put(entry_one.key, entry_one.value)
                                }
                                selectCate.put(bean.category, objectMap)
                            }
                            break@loop
                        }
                    }
                }
            }
        }

        val taskSettingPutBO = TaskSettingPutBO(
            2,
            selectCate
        )
        showLoadingDialog()
        // On the default write, the loading dialog is closed by the write, and a nested read
        // updates taskSettingsCoumnBeanCouser without touching the selection.
        if (issaveDef) {
            todayTaskSettingController.setSystemPracticePushRule(taskSettingPutBO)
                .doOnNext {
                    todayTaskSettingController.getSystemPracticePushRule("2")
                        .doOnNext {
                            taskSettingsCoumnBeanCouser = it.data
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : EmRxJava<BaseModel<TodayTaskStrengthModel>>() {})
                }
                .compose(closeLoadingDialog<BaseModel<Any>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmRxJava<BaseModel<Any>>() {})
        } else {
            // User path: read the current rule, then write. The loading dialog is closed by the
            // write or by a failed read, and only after the write succeeds does it exit or reload through
            // againGetSettings.
            todayTaskSettingController.getSystemPracticePushRule("2")
                .doOnNext {
                    taskSettingsCoumnBeanCouser = it.data
                }
                .doOnNext {
                    todayTaskSettingController.setSystemPracticePushRule(taskSettingPutBO)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(closeLoadingDialog<BaseModel<Any>>())
                        .doOnNext {
                            if (isExit) saveDialog(true) else againGetSettings()
                        }
                        .subscribe(object : EmRxJava<BaseModel<Any>>() {})
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { dismmisLoadingDialog() }
                .subscribe(object : EmRxJava<BaseModel<TodayTaskStrengthModel>>() {})
        }

    }

    /**
     * Both buttons disabled means checkTvButtonEnabled found no difference, so the activity closes
     * directly. Otherwise confirming saves with isExit true, ending in saveDialog(true), which
     * finishes on confirm; cancelling finishes without saving.
     */
    private fun exitDialog() {
        if (!binding.tvRecover.isEnabled && !binding.tvSave.isEnabled) {
            finish()
            return
        }
        hintDialogMessage(" ", "已修改练习范围，是否保存?", object : DialogInterface {
            override fun confirm() {
                saveSetting(false, true)
            }

            override fun cancle() {
                super.cancle()
                finish()
            }
        }, R.layout.dialog_message_not_title)

    }


    /**
     * The back key is consumed and routed through exitDialog, so unsaved changes are offered for
     * saving; other keys go to the base class.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val result = if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog()
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
        return result
    }

    /**
     * The two word-id collections are reached through TaskSettingsContentItemAdapter's class
     * rather than an instance, so they are cleared here; otherwise they would carry into the next
     * opening. The instance sets are cleared as well.
     */
    override fun onDestroy() {
        super.onDestroy()

        TaskSettingsContentItemAdapter.addSelectWordId.clear()
        TaskSettingsContentItemAdapter.lastSelectWdId.clear()

        mutableList.clear()
        mutableListCouser.clear()
        mutableListWdID.clear()
        wordFromArticleId.clear()
        mutableCouser2Article.clear()
        cancleAllCouserId.clear()
    }

    override fun getLayoutId(): Int = R.layout.activity_today_task_settings

    override fun isEventBus(): Boolean = true
}
