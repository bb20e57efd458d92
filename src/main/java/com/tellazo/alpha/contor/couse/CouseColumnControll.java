/*
 * Fetches course data for a category: category detail, article lists, course lists (optionally for
 * a course version), text search, category names and course versions. It also unlocks a course
 * with a code. Requests are built with builder objects and createRequest; the network work runs on
 * the io scheduler, and results arrive on the main thread. In categoryDetail, courseArticleList
 * and both courseList overloads, compose(this::transformer) sits before observeOn, so the
 * transformer runs on the io thread. searchText applies checkModel and then the transformer on the
 * main thread, and it reads MMKVManager to decide whether to send a course version id.
 */
package com.tellazo.alpha.contor.couse;

import com.tellazo.alpha.base.BaseController;
import com.tellazo.alpha.bo.CategoryBO;
import com.tellazo.alpha.bo.CategoryNameBO;
import com.tellazo.alpha.bo.CourseArticleListBO;
import com.tellazo.alpha.bo.CourseVersionBO;
import com.tellazo.alpha.bo.SearchTextBO;
import com.tellazo.alpha.bo.UnlockBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.ArticleListModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.CategoryNameModel;
import com.tellazo.alpha.model.CourseVersionModel;
import com.tellazo.alpha.model.CouseListModel;
import com.tellazo.alpha.model.SearchTextModel;
import com.tellazo.alpha.net.IpiServiceHelper;
import com.tellazo.alpha.utils.CategoryUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class CouseColumnControll extends BaseController {
    public Observable<CateGoryDetailModel> categoryDetail(String categoryType) {
        // The transformer comes before the scheduler operators here. subscribeOn still moves the
        // whole chain, including the request, onto the io scheduler.
        return getHttpService()
                .categoryDetail
                        (
                                createRequest
                                        (
                                                CategoryBO
                                                        .builder()
                                                        .category_type(categoryType)
                                                        .build()
                                        )
                        )
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArticleListModel> courseArticleList(int page, int courseId, int category) {
        // Page size is fixed at 800, and courseId is sent as a string, so courseId 15 becomes
        // "15".
        final CourseArticleListBO courseArticleListBO = CourseArticleListBO.builder().page_size(800).page(page).course_id(courseId + "").category(category).build();
        return getHttpService()
                .courseArticleList
                        (
                                createRequest
                                        (
                                                courseArticleListBO
                                        )
                        )
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CouseListModel> courseList(int category) {
        // This always asks for the first page, with up to 100 courses. No course version is sent,
        // unlike the two-argument overload.
        return getHttpService()
                .courseList
                        (
                                createRequest
                                        (
                                                CourseArticleListBO.builder().page(1).category(category).page_size(100).build()
                                        )
                        )
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This requests the same first page of up to 100 as courseList(int), with course_version_id
     * added as given.
     */
    public Observable<CouseListModel> courseList(int category, String course_version_id) {
        return getHttpService()
                .courseList
                        (
                                createRequest
                                        (
                                                CourseArticleListBO.builder().page(1).course_version_id(course_version_id).category(category).page_size(100).build()
                                        )
                        )
                .compose(this::transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * force is always set to 1, and courseId is sent as a string. Each reply is passed to
     * checkModel on the main thread.
     */
    public Observable<BaseModel> unlock(String code, int courseId) {
        return getHttpService()
                .unlock(
                        createRequest
                                (
                                        UnlockBO
                                                .builder()
                                                .code(code)
                                                .course_id(courseId + "")
                                                .force(1)
                                                .build()
                                )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseModel -> {
                    IpiServiceHelper.getInstance().checkModel(baseModel);
                });
    }

    public Observable<SearchTextModel> searchText(String keyword, int category) {
        SearchTextBO searchTextBO;
        // 区分语文categoryKey下版本
        if (category == CategoryUtil.getCategoryUtil().YuWenCategory && MMKVManager.getYuwenOther()) {
            // The version id is read from MMKVManager at call time.
            searchTextBO = SearchTextBO.builder().keyword(keyword).category(category).course_version_id(MMKVManager.getCourseVersion()).build();
        } else {
            searchTextBO = SearchTextBO.builder().keyword(keyword).category(category).build();
        }

        return getHttpService()
                .searchText(
                        createRequest
                                (
                                        searchTextBO
                                )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseModel -> {
                    IpiServiceHelper.getInstance().checkModel(baseModel);

                }).compose(this::transformer);
    }

    /**
     * category is the only request field. The reply stays wrapped in BaseModel and is not checked.
     */
    public Observable<BaseModel<CategoryNameModel>> getNameByCategory(int category) {
        return getHttpService().getNameByCategory(createRequest(CategoryNameBO.builder().category(category).build())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseModel<List<CourseVersionModel>>> getCourseVersionList(int id) {
        CourseVersionBO courseVersionBO = CourseVersionBO
                .builder()
                .category(id)
                .build();
        // The list stays wrapped in BaseModel, and checkModel sees each reply on the main thread
        // before the caller does.
        return getHttpService().getCourseVersionList(createRequest(courseVersionBO))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseModel -> {
                    IpiServiceHelper.getInstance().checkModel(baseModel);
                });
    }

}
