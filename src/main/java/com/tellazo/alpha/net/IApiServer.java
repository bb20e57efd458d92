/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method's annotation
 * gives the verb and a path relative to the base URL, and the parameters become the request. GET
 * calls take a @QueryMap of string pairs, POST calls take one prebuilt @Body RequestBody,
 * fileUpload sends a multipart form, and methods whose path is empty use the absolute URL passed
 * as @Url instead. Most methods return an Observable of BaseModel wrapping the decoded data; some
 * wrap that in retrofit2 Response to expose the HTTP status, and a few return Call<ResponseBody>
 * so the caller reads the raw bytes itself.
 */
package com.tellazo.alpha.net;

import com.tellazo.alpha.bean.TaskSettingsCoumnBeanCouser;
import com.tellazo.alpha.model.AgeModel;
import com.tellazo.alpha.model.AgreementModel;
import com.tellazo.alpha.model.AppVersionCheckModel;
import com.tellazo.alpha.model.AppVersionCheckNewModel;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.ArticleLetterImgModel;
import com.tellazo.alpha.model.ArticleListModel;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.CateGoryModel;
import com.tellazo.alpha.model.CategoryNameModel;
import com.tellazo.alpha.model.CheckFrawModel;
import com.tellazo.alpha.model.ConnectVideoModel;
import com.tellazo.alpha.model.CourseVersionModel;
import com.tellazo.alpha.model.CouseListModel;
import com.tellazo.alpha.model.EraseMattesModel;
import com.tellazo.alpha.model.FeedbackCheckModel;
import com.tellazo.alpha.model.FeedbackModel;
import com.tellazo.alpha.model.FeedbackTagsModel;
import com.tellazo.alpha.model.GradeListModel;
import com.tellazo.alpha.model.HomeItemModel;
import com.tellazo.alpha.model.LetterDetailModel;
import com.tellazo.alpha.model.LetterInfoModel;
import com.tellazo.alpha.model.OfflineDataModel;
import com.tellazo.alpha.model.OfflineIndexModel;
import com.tellazo.alpha.model.PaintListModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.PointColumnsModel;
import com.tellazo.alpha.model.PracticeRecordModel;
import com.tellazo.alpha.model.QueryUserWriteTimelenModel;
import com.tellazo.alpha.model.ReadTextModel;
import com.tellazo.alpha.model.SaleChannelInfoModel;
import com.tellazo.alpha.model.ScoreLevelModel;
import com.tellazo.alpha.model.ScoreModel;
import com.tellazo.alpha.model.SearchTextModel;
import com.tellazo.alpha.model.ShadowLocalizationBaseModel;
import com.tellazo.alpha.model.ShareWorkModel;
import com.tellazo.alpha.model.SmsResultModel;
import com.tellazo.alpha.model.StandWordModel;
import com.tellazo.alpha.model.StudyDaysReportModel;
import com.tellazo.alpha.model.StudyReportAppraiseModel;
import com.tellazo.alpha.model.StudyReportModel;
import com.tellazo.alpha.model.SubmitWorkModel;
import com.tellazo.alpha.model.SubmitWorkTwoModel;
import com.tellazo.alpha.model.TodayTaskStrengthModel;
import com.tellazo.alpha.model.TodayTaskTotalListModel;
import com.tellazo.alpha.model.UnlockHomeCouseModel;
import com.tellazo.alpha.model.UploadFileModel;
import com.tellazo.alpha.model.UserCodeModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.model.UserServiceModel;
import com.tellazo.alpha.model.VideoProgressModel;
import com.tellazo.alpha.model.VoiceAliTokenModel;
import com.tellazo.alpha.model.WechatLoginModel;
import com.tellazo.alpha.model.WechatLoginUserModel;
import com.tellazo.alpha.stage.model.LearnResultDetailModel;
import com.tellazo.alpha.stage.model.LearnResultListModel;
import com.tellazo.alpha.stage.model.PageRangeModel;
import com.tellazo.alpha.stage.model.QuestionListModel;
import com.tellazo.alpha.stage.model.StageTestListModel;
import com.tellazo.alpha.stage.model.TrendDetailItemModel;
import com.tellazo.alpha.stage.model.VideoHelpListModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IApiServer {
    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @GET("api/getUserInfo")
    Observable<BaseModel<UserModel>> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * Same request as getUserInfo, but the result is wrapped in retrofit2 Response: with the
     * RxJava 3 adapter a non-2xx reply is emitted as a normal item carrying its status code,
     * headers and error body, whereas getUserInfo signals it as an HttpException error. For a 401,
     * for example, code() returns 401 here and body() is null.
     */
    @GET("api/getUserInfo")
    Observable<Response<BaseModel<UserModel>>> checkUserInfo(@QueryMap Map<String, String> params);

    /**
     * The map entries are appended as URL-encoded query parameters; a null key or value in the map
     * makes the call fail with an IllegalArgumentException before any request is sent.
     */
    @GET("api/practice/allAreaPointData")
    Observable<BaseModel<ShadowLocalizationBaseModel>> allAreaPointData(@QueryMap Map<String, String> params);

    /**
     * The RequestBody is sent exactly as built, without passing through the Gson converter.
     * Because the data is typed as Object, Gson decodes the returned JSON into generic types:
     * objects become maps, arrays become lists and every number becomes a Double, so 3 arrives as
     * 3.0.
     */
    @POST("api/updateCompleteNew")
    Observable<BaseModel<Object>> updateCompleteNew(@Body RequestBody body);

    /**
     * 获取登录信息
     */
    @GET("")
    Observable<WechatLoginModel> getWechatOpenId(@Url String url);

    /**
     * 获取用户登录信息
     */
    @GET("")
    Observable<WechatLoginUserModel> getWechatUser(@Url String url);

    /**
     * 检查注册
     */
    @POST("api/getUserInfoByOpenid")
    Observable<BaseModel<UserModel>> wxLogin(@Body RequestBody body);

    /**
     * 更新消息已读
     */
    @POST("api/task_user/readed")
    Observable<BaseModel> getReaded(@Body RequestBody body);

    /**
     * 版本检测
     *
     * @param body
     * @return
     */
    @POST("api/system/checkVersion")
    Observable<BaseModel<AppVersionCheckNewModel>> checkVersion(@Body RequestBody body);

    /**
     * APP新版本更新检测
     *
     * @param url
     * @return
     */
    @GET("")
    Observable<AppVersionCheckModel> checkAppVersion(@Url String url);

    /**
     * APP版本检测
     *
     * @param params
     * @return
     */
    @GET("Soft/GetVersion")
    Observable<AppVersionCheckModel> checkAppVersion(@QueryMap Map<String, String> params);

    /**
     * 检查是否绑定蓝牙设备
     *
     * @param body
     * @return
     */
    @POST("api/device/checkConnect?")
    Observable<BaseModel> checkPaint(@Body RequestBody body);

    /**
     * 获取字母信息
     *
     * @param body
     * @return
     */
    @POST("api/course/getNameByCategory")
    Observable<BaseModel<CategoryNameModel>> getNameByCategory(@Body RequestBody body);

    /**
     * 获取协议
     *
     * @param body
     * @return
     */
    @POST("api/getXieyi")
    Observable<BaseModel<AgreementModel>> getAgreement(@Body RequestBody body);

    /**
     * 班级列表
     *
     * @return
     */
    @POST("api/gradeList")
    Observable<BaseModel<List<GradeListModel>>> gradeList();

    /**
     * 年龄列表
     *
     * @return
     */
    @POST("api/ageList")
    Observable<BaseModel<List<AgeModel>>> ageList();

    /**
     * 设置信息
     *
     * @param body
     * @return
     */
    @POST("api/setBaseInfo")
    Observable<BaseModel> postInfo(@Body RequestBody body);

    /**
     * 验证码登录
     *
     * @param body
     * @return
     */
    @POST("api/mobileLogin")
    Observable<BaseModel<UserModel>> phoneLogin(@Body RequestBody body);

    /**
     * 设备信息
     *
     * @return
     */
    @POST("api/userDevice")
    Observable<BaseModel<PaintListModel>> getPaintList();

    /**
     * 删除设备
     *
     * @param body
     * @return
     */
    @POST("api/deleteUserPen")
    Observable<BaseModel> delectPaint(@Body RequestBody body);


    /**
     * Takes no arguments, so the GET carries only this path under the base URL plus whatever
     * headers the client adds; the decoded ConnectVideoModel arrives inside BaseModel.
     */
    @GET("api/device/connectVideo")
    Observable<BaseModel<ConnectVideoModel>> connectVideo();

    /**
     * 获取课程列表
     *
     * @return
     */
    @GET("api/course/category")
    Observable<BaseModel<HomeItemModel>> homeItem();

    /**
     * 注册 和 修改手机号获取验证码
     *
     * @param body
     * @return
     */
    @POST("api/getSmsCode")
    Observable<BaseModel> getSmsCode(@Body RequestBody body);

    /**
     * 书写
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/score")
    Call<ResponseBody> score(@Body RequestBody body);

    /**
     * 取消书写后保存书写部分
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/saveNotScorePoint")
    Observable<BaseModel<Object>> saveNotScorePoint(@Body RequestBody body);

    /**
     * 书写
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/score")
    Observable<BaseModel<ScoreModel>> agaScore(@Body RequestBody body);

    /**
     * 获取课程列表
     *
     * @param body
     * @return
     */
    @POST("api/course/list")
    Observable<BaseModel<CouseListModel>> courseList(@Body RequestBody body);

    /**
     * 获取课程列表
     *
     * @param body
     * @return
     */
    @POST("api/course/list")
    Observable<BaseModel<TaskSettingsCoumnBeanCouser>> settingsCourseList(@Body RequestBody body);

    /**
     * 获取课程版本列表
     *
     * @param body
     * @return
     */
    @POST("api/course/courseVersionList")
    Observable<BaseModel<List<CourseVersionModel>>> getCourseVersionList(@Body RequestBody body);

    /**
     * 分类当前解锁课程
     *
     * @param body
     * @return
     */
    @POST("api/course/categoryToChannel")
    Observable<BaseModel<HomeItemModel>> categoryToChannel(@Body RequestBody body);

    /**
     * 获取分类信息
     *
     * @return
     */
    @POST("api/category/getCategoryConfig")
    Observable<BaseModel<CateGoryModel>> getCategoryConfig();

    /**
     * 分类详情信息
     *
     * @param body
     * @return
     */

    @POST("api/course/categoryDetail")
    Observable<BaseModel<CateGoryDetailModel>> categoryDetail(@Body RequestBody body);

    /**
     * 搜索文字
     *
     * @param body
     * @return
     */

    @POST("api/course/searchLetter")
    Observable<BaseModel<SearchTextModel>> searchText(@Body RequestBody body);

    /**
     * 阅读文本列表
     *
     * @param body
     * @return
     */
    @POST("api/read/list")
    Observable<BaseModel<ReadTextModel>> readText(@Body RequestBody body);

    /**
     * 标准字
     *
     * @param body
     * @return
     */
    @POST("api/standard/getStandWordPoint")
    Observable<BaseModel<StandWordModel>> getStandWordPoint(@Body RequestBody body);

    /**
     * 单个字母信息进行展示单个字介绍信息
     *
     * @param body
     * @return
     */
    @POST("api/course/letterDetail")
    Observable<BaseModel<LetterDetailModel>> letterDetail(@Body RequestBody body);

    /**
     * 查询板块字的图片 及 位置信息
     *
     * @param body
     * @return
     */
    @POST("api/course/courseArticleLetterImg")
    Observable<BaseModel<ArticleLetterImgModel>> courseArticleLetterImg(@Body RequestBody body);

    /**
     * 板块文章列表
     *
     * @param body
     * @return
     */
    @POST("api/course/courseArticleList")
    Observable<BaseModel<ArticleListModel>> courseArticleList(@Body RequestBody body);

    /**
     * 板块文章列表点击课程  提交解锁接口
     *
     * @param body
     * @return
     */
    @POST("api/course/unlock")
    Observable<BaseModel> unlock(@Body RequestBody body);

    /**
     * 板块文章列表点击课程  提交解锁接口
     *
     * @param body
     * @return
     */
    @POST("api/course/checkUnlock")
    Observable<BaseModel<UnlockHomeCouseModel>> checkUnlock(@Body RequestBody body);

    /**
     * 检查频道是否解锁
     *
     * @param body
     * @return
     */
    @POST("api/course/checkChannelUnlock")
    Observable<BaseModel> checkChannelUnlock(@Body RequestBody body);

    /**
     * 单个字母提交
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/submit")
    Observable<BaseModel<SubmitWorkModel>> submit(@Body RequestBody body);

    /**
     * 获取每个坐标点信息
     *
     * @param body
     * @return
     */
    @POST("api/AreaPoint/hgridScore")
    Observable<BaseModel> hgridScore(@Body RequestBody body);

    /**
     * 获取擦除笔画数据
     *
     * @param body
     * @return
     */
    @POST("api/practice/eraseMatts")
    Observable<BaseModel<EraseMattesModel>> eraseMatts(@Body RequestBody body);

    /**
     * 取消书写后保存书写部分
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/notScoreMattsPoint")
    Observable<BaseModel> notScoreMattsPoint(@Body RequestBody body);

    /**
     * @param body
     * @return
     */
    @POST("api/pageArea/testUPload")
    Observable<BaseModel<String>> testUPload(@Body RequestBody body);

    /**
     * 获取升级包二进制文件
     */
    @GET("")
    Call<ResponseBody> downloadBin(@Url String fileUrl);

    /**
     * 获取离线作品数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/getOffLineData")
    Observable<BaseModel<List<OfflineDataModel>>> getOffLineData(@Body RequestBody body);

    /**
     * 获取离线数据索引
     *
     * @param body
     * @return
     */
    @POST("api/getOfflineIndex")
    Observable<BaseModel<OfflineIndexModel>> getOfflineIndex(@Body RequestBody body);

    /**
     * 获取所有离线作品数据，包括文字离线作品
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/dealOffLineData")
    Observable<BaseModel> dealOfflineData(@Body RequestBody body);

    /**
     * 获取的离线数据 id, 获取离线点位数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/offLineDetail")
    Observable<BaseModel<AreaPointModel>> offLineDetail(@Body RequestBody body);


    /**
     * 获取新的离线点位数据
     *
     * @param body
     * @return
     */
    @POST("api/newUserPractice/data")
    Observable<BaseModel<AreaPointModel>> newUserPracticeData(@Body RequestBody body);


    /**
     * 获取的离线数据 id, 获取离线点位数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/offLineDetail")
    Observable<BaseModel> offLineDetailTest(@Body RequestBody body);

    /**
     * 离线作品书写评分
     *
     * @param body
     * @return
     */
    @POST("api/offline/offlineScore")
    Observable<BaseModel> offlineScore(@Body RequestBody body);

    /**
     * 获取评分标签
     *
     * @param body
     * @return
     */
    @POST("api/feedback/getFeedbackTags")
    Observable<BaseModel<List<FeedbackTagsModel>>> getFeedbackTags(@Body RequestBody body);

    /**
     * 离线作品提交反馈
     *
     * @param body
     * @return
     */
    @POST("api/feedback/submitOfflineFeedback")
    Observable<BaseModel<List<FeedbackModel>>> submitOfflineFeedback(@Body RequestBody body);

    /**
     * 检查离线作品反馈信息
     *
     * @param body
     * @return
     */
    @POST("api/feedback/checkOfflineFeedback")
    Observable<BaseModel<List<FeedbackCheckModel>>> checkOfflineFeedback(@Body RequestBody body);

    /**
     * 上传文件
     *
     * @param body
     * @param filePart
     * @return
     */
    @Multipart
    @POST("api/upload")
    Observable<BaseModel<UploadFileModel>> fileUpload(@Part("description") RequestBody body, @Part MultipartBody.Part filePart);

    /**
     * 提交离线作品数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/submitOffLineData")
    Observable<BaseModel> submitOffLineData(@Body RequestBody body);

    /**
     * 删除离线作品数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/delLog")
    Observable<BaseModel<Object>> delLog(@Body RequestBody body);

    /**
     * 删除离线作品数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/deleteCheckedOffLineData")
    Observable<BaseModel> deleteOffLineData(@Body RequestBody body);

    /**
     * 获取自由书写数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/data")
    Observable<BaseModel> homeAreaPointData(@Body RequestBody body);


    /**
     * 获取自由书写数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/data")
    Observable<BaseModel<AreaPointModel>> areaPointData(@Body RequestBody body);

    /**
     * 获取存储器录屏数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/playback")
    Observable<BaseModel<PlayBackModel>> playback(@Body RequestBody body);

    /**
     * 获取存储器离线录屏数据
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/offLinePlayBack")
    Observable<BaseModel<PlayBackModel>> offlePlayback(@Body RequestBody body);

    /**
     * 判断是否需要补做书写
     *
     * @return
     */
    @POST("api/course/needPracticeNum")
    Observable<BaseModel> needPracticeNum();

    /**
     * 写入连接存储器记录
     *
     * @param body
     * @return
     */
    @POST("api/device/connectLog")
    Observable<BaseModel> writeConnectRecord(@Body RequestBody body);

    /**
     * 注销
     *
     * @param body
     * @return
     */
    @POST("api/closeAccout")
    Observable<BaseModel> writeOut(@Body RequestBody body);

    /**
     * 获取手机验证码
     *
     * @param body
     * @return
     */
    @POST("api/getSmsCode")
    Observable<BaseModel<SmsResultModel>> getCheckOutSmsCode(@Body RequestBody body);


    /**
     * 修改手机号码
     *
     * @param body
     * @return
     */
    @POST("api/modifyPhone")
    Observable<BaseModel> modifyPhone(@Body RequestBody body);

    /**
     * 绑定手机号
     *
     * @param body
     * @return
     */
    @POST("api/bindMobile")
    Observable<BaseModel<UserModel>> bindPhone(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @POST("api/modifyPassword")
    Observable<Response<BaseModel>> updatePassword(@Body RequestBody body);

    /**
     * 获取视频进度
     *
     * @param params
     * @return
     */
    @GET("api/video/getProgress")
    Observable<BaseModel<VideoProgressModel>> getVideoProgress(@QueryMap Map<String, String> params);

    /**
     * 存储视频进度
     *
     * @param body
     * @return
     */
    @POST("api/video/saveProgress")
    Observable<BaseModel> saveVideoProgress(@Body RequestBody body);

    /**
     * 获取用户存储器相关信息
     *
     * @param body
     * @return
     */
    @POST("api/device/getSaleChannelInfo")
    Observable<BaseModel<SaleChannelInfoModel>> getSaleChannelInfo(@Body RequestBody body);

    /**
     * Like connectVideo, this is a parameterless GET; a non-2xx status reaches the subscriber as
     * an HttpException error rather than as an item, unlike the Response-wrapped methods.
     */
    @GET("api/userService/contact")
    Observable<BaseModel<UserServiceModel>> getUserService();

    /**
     * 获取每日练习信息
     *
     * @return
     */
    @POST("api/getUserPracticeDayNum")
    Observable<BaseModel<StudyDaysReportModel>> studyDaysReport(@Body RequestBody body);

    /**
     *  获取用户学习报告
     * @param body
     * @return
     */
    @POST("api/course/learnResult")
     Observable<BaseModel<StudyReportModel>> studyReport(@Body RequestBody body);

    /**
     * 获取单个字的信息
     *
     * @return
     */
    @POST("api/course/searchWordInfoByName")
    Observable<BaseModel<List<LetterInfoModel>>> searchWordInfoByName(@Body RequestBody body);

    /**
     * 提交反馈
     *
     * @param body
     * @return
     */
    @POST("api/feedback/submitFeedback")
    Observable<BaseModel<List<FeedbackModel>>> submitFeedback(@Body RequestBody body);

    /**
     * 检查反馈是否造成免费练习
     *
     * @param body
     * @return
     */
    @POST("api/feedback/checkFeedback")
    Observable<BaseModel<List<FeedbackCheckModel>>> checkFeedback(@Body RequestBody body);

    /**
     * 学习报告
     *
     * @param params
     * @return
     */
    @GET("api/practice/comprehensiveEvaluation")
    Observable<BaseModel<StudyReportAppraiseModel>> studyReportAppraise(@QueryMap Map<String, String> params);

    /**
     * 检测书写问题
     *
     * @param url
     * @return
     */
    @POST("")
    Observable<CheckFrawModel> checkPaintFramWork(@Url String url);

    /**
     * 设备音量推送设置
     *
     * @param body
     * @return
     */
    @POST("api/device/setDeviceMsg")
    Observable<BaseModel> setDeviceMsg(@Body RequestBody body);

    /**
     * 专项练习
     *
     * @return
     */
    @POST("api/special/playback")
    Observable<BaseModel<PlayBackModel>> specialPlayback(@Body RequestBody body);

    /**
     * 获取用户定位信息
     *
     * @param params
     * @return
     */
    @GET("api/pageArea/pageRange")
    Observable<BaseModel<PageRangeModel>> pageRange(@QueryMap Map<String, String> params);

    /**
     * 问题列表
     *
     * @param params
     * @return
     */
    @GET("api/userService/questionList")
    Observable<BaseModel<QuestionListModel>> questionList(@QueryMap Map<String, String> params);

    /**
     * 获取视频列表
     *
     * @param params
     * @return
     */
    @GET("api/userService/videoList")
    Observable<BaseModel<VideoHelpListModel>> videoHelpList(@QueryMap Map<String, String> params);

    /**
     * 获取遗留作品列表
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/dateList")
    Observable<Response<BaseModel<List<String>>>> writeDateList(@Body RequestBody body);

    /**
     * 获取配置项
     *
     * @return
     */
    @GET("api/getPointColumns")
    Observable<BaseModel<List<PointColumnsModel>>> getPointColumns();

    /**
     * 精选作品
     *
     * @param params
     * @return
     */
    @GET("api/practice/excellencePractice")
    Observable<Response<BaseModel<AreaPointModel>>> perfectWorksData(@QueryMap Map<String, String> params);

    /**
     * 获取阶段测试
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/data")
    Observable<Response<BaseModel<AreaPointModel>>> phaseTestData(@Body RequestBody body);

    /**
     * 生产开课后提交
     *
     * @param body
     * @return
     */
    @POST("api/practice/userWriteTimeLen")
    Observable<BaseModel> userWriteTimeLen(@Body RequestBody body);

    /**
     * 提交单个阶段测试
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/score")
    Observable<BaseModel<ScoreModel>> testScore(@Body RequestBody body);

    /**
     * 查询点位提交时间
     *
     * @param params
     * @return
     */
    @GET("api/practice/queryUserWriteTimelen")
    Observable<BaseModel<QueryUserWriteTimelenModel>> queryUserWriteTimelen(@QueryMap Map<String, String> params);

    /**
     * 提交阶段测试
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/submit")
    Observable<BaseModel<SubmitWorkTwoModel>> phaseTestSubmit(@Body RequestBody body);

    /**
     * 更新用户首次测试状态
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/updateUserFirstTestStatus")
    Observable<BaseModel<Object>> updateUserFirstTestStatus(@Body RequestBody body);

    /**
     * 获取阶段测试列表
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/testRankList")
    Observable<Response<BaseModel<StageTestListModel>>> stageTestList(@Body RequestBody body);

    /**
     * 阶段测试趋势图
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/trendChart")
    Observable<Response<BaseModel<List<TrendDetailItemModel>>>> trendDetail(@Body RequestBody body);

    /**
     * 学习成果趋势图
     *
     * @return
     */
    @GET("api/practice/trendChart")
    Observable<Response<BaseModel<List<TrendDetailItemModel>>>> trendDetail4StudyReport(@QueryMap Map<String, String> params);

    /**
     * 阶段测试结果列表查询
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/learnResultList")
    Observable<Response<BaseModel<LearnResultListModel>>> learnResultList(@Body RequestBody body);

    /**
     * 阶段测试详情页数据
     *
     * @param body
     * @return
     */
    @POST("api/phaseTest/learnResultDetail")
    Observable<Response<BaseModel<LearnResultDetailModel>>> learnResultDetail(@Body RequestBody body);

    /**
     * 生产纪录开课列表
     *
     * @param body
     * @return
     */
    @POST("api/course/practiceLog")
    Observable<Response<BaseModel<PracticeRecordModel>>> practiceLog(@Body RequestBody body);

    /**
     * 获取精选作品
     *
     * @return
     */
    @GET("api/practice/shareLearnResult")
    Observable<BaseModel<ShareWorkModel>> shareLearnResult(@QueryMap Map<String, String> params);

    /**
     * ocr 识别不评分反馈
     *
     * @param body
     * @return
     */
    @POST("api/pageArea/ocrFeedback")
    Observable<BaseModel> ocrFeedback(@Body RequestBody body);

    /**
     * 系统推送设置
     *
     * @param body
     * @return
     */
    @POST("api/userSetting/setSystemPracticePushRule")
    Observable<BaseModel> setSystemPracticePushRule(@Body RequestBody body);

    /**
     * 获取系统推送设置
     *
     * @param body
     * @return
     */
    @POST("api/userSetting/getSystemPracticePushRule")
    Observable<BaseModel<TodayTaskStrengthModel>> getSystemPracticePushRule(@Body RequestBody body);

    /**
     * 系统api日志
     *
     * @param body
     * @return
     */
    @POST("api/system/systemApiLog")
    Observable<BaseModel> systemApiLog(@Body RequestBody body);

    /**
     * 获取评分等级
     *
     * @param params
     * @return
     */
    @GET("api/practice/getScoreLevels")
    Observable<BaseModel<ScoreLevelModel>> getScoreLevels(@QueryMap Map<String, String> params);

    /**
     * 今日任务列表
     *
     * @param params
     * @return
     */
    @GET("api/task_user")
    Observable<BaseModel<TodayTaskTotalListModel>> taskUser(@QueryMap Map<String, String> params);

    /**
     * 获取语音token
     *
     * @return
     */
    @GET("api/getVoiceToken")
    Observable<BaseModel<VoiceAliTokenModel>> getVoiceToken();

    /**
     * 阿里语音合成
     *
     * @param params
     * @return
     */
    @GET("api/getVoice")
    Call<ResponseBody> text2Voice(@QueryMap Map<String, String> params);

    /**
     * 获取用户码到期时间
     *
     * @return
     */
    @POST("api/user/userCodeEndTime")
    Observable<BaseModel<List<UserCodeModel>>> userCodeEndTime();

}
