/*
 * Builds the columns for the task settings screen and wraps the other task requests (today's
 * tasks, marking a message read, reading and saving the push rule). Each request passes a map or a
 * TaskSettingPutBO through createRequest to httpService, is subscribed on the IO scheduler and is
 * delivered on the Android main thread. getTaskSettingsColumn fires four category course-list
 * requests and two push-rule requests, then combines them into one ordered list.
 */
package com.tellazo.alpha.contor.task

import com.tellazo.alpha.bean.TaskSettingsCoumnBean
import com.tellazo.alpha.bean.TaskSettingsCoumnBeanCouser
import com.tellazo.alpha.bo.TaskSettingPutBO
import com.tellazo.alpha.contor.couse.CouseColumnControll
import com.tellazo.alpha.model.BaseModel
import com.tellazo.alpha.model.TodayTaskStrengthModel
import com.tellazo.alpha.model.TodayTaskTotalListModel
import com.tellazo.alpha.net.IpiServiceHelper
import com.tellazo.alpha.utils.CategoryUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class TodayTaskSettingController :CouseColumnControll() {


    //获取设置任务栏列表
    fun getTaskSettingsColumn(): Observable<MutableList<TaskSettingsCoumnBean>> {
        // Category 61 is chained to a type "2" push-rule request, and its data becomes the bean's
        // last argument beside the course list tc.
        val words1 = courseListSettings(61)
                .flatMap { tc ->
                    getSystemPracticePushRule("2").map {
                        TaskSettingsCoumnBean(
                        "", "书写入门",
                        CategoryUtil.getCategoryUtil().oneCategory, tc, it.data
                    ) }
                }
        // Only the 61 and 64 columns carry a push rule; 62 and 63 pass null there, so readers of
        // that field must handle null.
        val words2 = courseListSettings(62)
                .flatMap { Observable.just(TaskSettingsCoumnBean("", "书写基础",
                    CategoryUtil.getCategoryUtil().twoCategory, it, null)) }
        val words3 = courseListSettings(63)
                .flatMap { Observable.just(TaskSettingsCoumnBean("", "语文同步",
                    CategoryUtil.getCategoryUtil().threeCategory, it, null)) }

        // This makes its own type "2" push-rule request, separate from the one for category 61, so
        // opening the screen sends that request twice.
        val words4 = courseListSettings(64)
                .flatMap { tc -> getSystemPracticePushRule("2").map { TaskSettingsCoumnBean("", "一字一练",
                        CategoryUtil.getCategoryUtil().fourCategory, tc, it.data) } }
        //开始组装

        return Observable.zip(
            Observable.zip(words1,words2){w1:TaskSettingsCoumnBean, w2:TaskSettingsCoumnBean ->
                listOf(w1,w2)
            },
            Observable.zip(words3,words4){w3:TaskSettingsCoumnBean,w4:TaskSettingsCoumnBean ->
                listOf(w4,w3)
            }){w1,w2 ->
            val words = mutableListOf<TaskSettingsCoumnBean>()
            // The list order comes from the zip nesting, not from which response arrives first:
            // categories 61, 62, 64, then 63, the column order the settings screen reads.
            words.addAll(w1)
            // The second inner zip builds its list as w4 then w3, which puts 64 ahead of 63.
            words.addAll(w2)
            // Zip emits only when all four sources have emitted, and an error from any of them
            // fails the whole combined stream.
            words
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    ///获取配置推送规则
    fun getSystemPracticePushRule(type: String): Observable<BaseModel<TodayTaskStrengthModel>> = httpService
        .getSystemPracticePushRule(
            mapOf(
                "type" to type
            ).createRequest()
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    //获取设置任务栏某一分类下的课程列表
    private fun courseListSettings(category_type: Int): Observable<TaskSettingsCoumnBeanCouser> {
        // With page 1 and page_size 100, at most one page of up to 100 courses per category is
        // asked for.
        return httpService.settingsCourseList(
            mapOf(
                "page" to 1,
                "page_size" to 100,
                "channel" to 2,
                "category" to category_type,
                "versions" to "1,2"
            ).createRequest()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    //今日任务列表
    fun taskUser(): Observable<TodayTaskTotalListModel> = httpService.taskUser(emptyMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { IpiServiceHelper.getInstance().checkModel(it) }
        .map { it.data }

    //任务消息标为已读
    fun getReaded(id: Int) = httpService.getReaded(mapOf("id" to id).createRequest())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    //设置配置推送规则
    fun setSystemPracticePushRule(value: TaskSettingPutBO) =
        httpService.setSystemPracticePushRule(value.createRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

            }

}
