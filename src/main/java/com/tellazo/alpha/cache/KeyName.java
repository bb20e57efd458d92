/*
 * Defines string constants named for cached settings and state, such as login state, pen MAC
 * addresses, tokens, feature switches and display flags. Where a constant serves as a storage key,
 * two constants with the same string would share one entry, and changing a string leaves data
 * stored under the old string out of reach. Most values are the constant's name in lower case, but
 * some differ, such as DotSizeSetting, connectrecord.txt and user_pwd_settings. So refer to an
 * entry by its constant rather than by retyping the string. All strings here are currently
 * distinct.
 */
package com.tellazo.alpha.cache;

/**
 * Interface fields are implicitly public static final, so each key is read as KeyName.X, and any
 * class implementing this interface can use them unqualified.
 */
public interface KeyName {
    /**
     * 当前App主版本信息.
     */
    String APK_VERSION_UPDATE_HOME = "apk_version_update_home";
    /**
     * 当前App用户中心.
     */
    String APK_VERSION_UPDATE_USER = "apk_version_update_user";
    /**
     * 设置中心.
     */
    String APK_VERSION_UPDATE_SETTINGS = "apk_version_update_settings";
    /**
     * 登录状态.
     */
    String LOGIN_STATE = "login_state";

    /**
     * 当前连接的方格笔的Mac地址.
     */
    String CURRENT_CONNECT_MAC = "current_connect_mac";

    /**
     * 本地记录连接的方格笔的Mac地址信息.
     */
    String CURRENT_LOCAl_MAC = "current_local_mac";

    /**
     * 当前连接的方格笔的硬件版本.
     */
    String CURRENT_CONNECT_PAINT_FIRMWARE_VERSION = "current_connect_paint_firmware_version";
    /**
     * 本地记录连接的信息.
     */
    String LOCAL_PAINT_CONNECT_RECORD = "connectrecord.txt";
    /**
     * 用户token.
     */
    String USER_TOKEN = "user_token";
    /**
     * 用户信息.
     */
    String USER_INFO = "user_info";
    /**
     * 是否关闭tips.
     */
    String IS_TIP_CLOSE = "is_tip_close";
    /**
     * 当前本地版本信息.
     */
    String VERSION_URL_ID = "version_url_id";
    /**
     * 第一次启用连接.
     */
    String FIRST_ENABLE_CONNECT = "first_enable_connect";
    /**
     * 梯度位置
     */
    String LOCAL_POSITION = "local_position";
    /**
     * String constants like this are compile-time constants and get inlined into the classes that
     * use them, so changing a value requires recompiling every user, not just this interface.
     */
    String CATEGORY_FREE = "category_free";

    /**
     * 第一次弹出可连接提示.
     */
    String CONNECT_HINT = "connect_hint";

    /**
     * 缓存的视频地址.
     */
    String CACHE_CONNECT_VIDEO = "cache_connect_video";

    /**
     * This key has no doc comment. Its string matches no other constant here, so it names an entry
     * of its own.
     */
    String YUWEN_OTHER = "yuwen_other";

    /**
     * This flag and the next have no doc comment. Each has its own string, so setting one leaves
     * the other's stored value untouched.
     */
    String IS_TEACHER_TEST = "is_teacher_test";
    String IS_SYSTEM_TASK = "is_system_task";

    /**
     * 下载字体的本地地址
     */
    String DOWNLOAD_FONT_ADDRESS = "download_font_address";

    /**
     * 字体是否下载完成
     */
    String IS_DOWNLOAD_FONT = "is_download_font";

    /**
     * 答题得音效是否开启
     */
    String IS_SOUND_OPEN = "is_sound_open";
    /**
     * 用户反馈
     */
    String IS_FEEDBACK = "is_feedback";
    /**
     * 渠道广告上传时间
     */
    String CHANNEL_AD_DATE = "channel_ad_date";

    /**
     * 渠道销售渠道
     */
    String SALE_CHANNEL_INFO = "sale_channel_info";
    /**
     * 笔记点阵融合后的本地存储地址
     */
    String DOUBLE_POSE_URL = "double_pose_url";
    /**
     * 点阵放大倍量
     */
    String DOT_SIZE_SETTING = "DotSizeSetting";
    /**
     * 纸张大小
     */
    String PAPER_SIZE_SETTING = "PaperSizeSetting";
    /**
     * 题库版本
     */
    String COURSE_VERSION = "course_version";
    /**
     * 固件更新提示展示
     */
    String FIRMWARE_VERSION_UPDATE_HOME = "firmware_version_update_home";
    /**
     * 分数等级
     */
    String SCORE_LEVEL = "score_level";
    /**
     * 是否开启分数等级
     */
    String IS_SCORE_LEVEL = "is_score_level";
    /**
     * 分数lead
     */
    String SHOW_SCORE_LEAD = "show_score_lead";
    /**
     * 游客试用是否开启
     */
    String IS_OPEN_FREE = "is_open_free";
    /**
     * 自由练习是否开启
     */
    String IS_OPEN_DEFAULT = "is_open_default";
    /**
     * 入门测试是否开启
     */
    String IS_OPEN_INTRODUCTION = "is_open_introduction";
    /**
     * 基础测试是否开启
     */
    String IS_OPEN_BASICS = "is_open_basics";
    /**
     * 进阶测试是否开启
     */
    String IS_OPEN_ADVANCED = "is_open_advanced";
    /**
     * 强化是否开启
     */
    String IS_OPEN_STRENGTHEN = "is_open_strengthen";
    /**
     * 强化展示
     */
    String SHOW_STRENGTHENING = "show_strengthening";
    /**
     * 视频是否播放
     */
    String IS_VIDEO_PLAY = "is_video_play";
    /**
     * Home页引导页展示
     */
    String IS_SHOW_HOME = "is_show_home";
    /**
     * Home页提示展示
     */
    String IS_SHOW_HOME_TIP = "is_show_home_tip";
    /**
     * 登录背景
     */
    String LOGIN_BACKGROUND_IMG = "login_background_img";
    /**
     * 设置密码提示.
     */
    String SHOW_SETTINGS_PWD_HINT = "show_settings_pwd_hint";
    /**
     * 设置密码提示日期.
     */
    String SHOW_SETTINGS_PWD_DATE = "show_settings_pwd_date";

    /**
     * 用户身份模式.
     */
    String USER_IDENTITY_MODEL = "user_identity_model";
    /**
     * 用户密码.
     */
    String USER_PASSWORD_SETTINGS = "user_pwd_settings";

    /**
     * 点排序.
     */
    String POINT_SORT = "point_sort";

    /**
     * 弹框已进行展示.
     */
    String POLICY_DIALOG_SHOWN = "policy_dialog_shown";

    /**
     * 阶段弹框
     */
    String IS_SHOW_STAGE_DIALOG = "is_show_stage";

    /**
     * 老师布置习题.
     */
    String TEACHER_TEXT_RECORD = "teacher_text_record";

    /**
     * 老师批阅渠道id.
     */
    String TEACHER_TEXT_CHANNEL_ID = "teacher_text_channel_id";

    /**
     * 影子定位版本.
     */
    String SHADOW_LOCALIZATION_VERSION = "shadow_localization_version";

    /**
     * 是否影子定位.
     */
    String IS_SHADOW_LOCALIZATION = "is_shadow_localization";

    /**
     * 新手体验提示框.
     */
    String IS_SHOW_NOIVCE_EXPERIENCE = "is_show_novice_experience";

    /**
     * 切换弹框.
     */
    String SHOW_CHANGE_REVIEW = "show_change_review";


    /**
     * 字体风格弹框.
     */
    String SHOW_SELECT_FONT_REVIEW = "show_select_font_review";

    /**
     * 首页栏目缓存
     */
    String HOME_COLUMN_CACHE = "home_column_cache";

    /**
     * 视频帮助展示
     */
    String IS_SHOW_VIDEP_HELP = "is_show_video_help";

}
