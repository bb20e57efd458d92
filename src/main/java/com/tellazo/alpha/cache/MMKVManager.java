/*
 * Persists app settings, login state, per-user and per-version reminder flags, device connection
 * records and cached server payloads in the default MMKV instance, using static getters and
 * setters and no fields of its own. Most reads pass a default that stands in for an absent key, so
 * callers get a value before anything has been written or after clear. Simple values are stored
 * directly, while lists and model objects are turned into JSON with Gson on write and parsed back
 * on read. Some keys are built at run time by joining a fixed prefix or suffix with a user ID, app
 * version or firmware string, so one method pair serves many stored entries. The KeyName interface
 * supplies shared key constants such as SHOW_SETTINGS_PWD_HINT.
 */
package com.tellazo.alpha.cache;

import android.text.TextUtils;
import android.util.Log;

import com.tellazo.alpha.MyApp;
import com.tellazo.alpha.bo.LocalBO;
import com.tellazo.alpha.model.HomeItemModel;
import com.tellazo.alpha.model.SaleChannelInfoModel;
import com.tellazo.alpha.model.ScoreLevelDataModel;
import com.tellazo.alpha.model.UserModel;
import com.tellazo.alpha.utils.AppUtils;
import com.tellazo.alpha.utils.DateUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every member is static and calls MMKV.defaultMMKV() each time, so MMKV must already be
 * initialized before any of these methods runs; a getter and its setter only match when both use
 * the same literal key string.
 */
public class MMKVManager implements KeyName {

    public static void clear(){
        // Removes every key in the default instance, including login state, token, stored user
        // JSON and all per-user and per-version flags, so each getter then returns its default
        // again.
        MMKV.defaultMMKV().clear();
    }

    //临摹 笔顺排序
    public static void savePointScrt(List<String> data) {
        // Logs the list, then stores it as one JSON array string under "point_sort", which
        // getPointScrt parses back into a List<String>.
        XLog.d(data);
        String string = new Gson().toJson(data);
        MMKV.defaultMMKV().encode("point_sort", string);
    }

    public static List<String> getPointScrt() {
        String json = MMKV.defaultMMKV().decodeString("point_sort", "");
        // An empty or absent value gives a new empty list instead of null, so callers can iterate
        // the result without a null check.
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 是否已经登录
     *
     * @return false未登录
     */
    public static boolean isLogin() {
        return MMKV.defaultMMKV().decodeBool("login_state", false);
    }

    public static void changeLogin(boolean isLogin) {
        MMKV.defaultMMKV().encode("login_state", isLogin);
    }

    public static String getPagerSize() {
        // Returns "B5" until a paper size has been stored under this key.
        return MMKV.defaultMMKV().decodeString("PaperSizeSetting", "B5");
    }

    private static void changePagerSize(String pagerSize) {
        MMKV.defaultMMKV().encode("PaperSizeSetting", pagerSize);
    }

    public static int getDotSize() {
        // Returns 1 until a dot size has been stored under this key.
        return MMKV.defaultMMKV().decodeInt("DotSizeSetting", 1);
    }

    private static void changeDotSize(int dotSize) {
        MMKV.defaultMMKV().encode("DotSizeSetting", dotSize);
    }

    public static boolean isDialogConnectHint() {
        // Defaults to true, so the connect hint is shown until dialogConnectHintChange(false) is
        // stored.
        return MMKV.defaultMMKV().decodeBool("connect_hint", true);
    }

    public static void dialogConnectHintChange(boolean change) {
        MMKV.defaultMMKV().encode("connect_hint", change);
    }

    /**
     * 获取token
     */
    public static String getToken() {
        // Returns an empty string rather than null before changeToken has stored a token or after
        // clear.
        return MMKV.defaultMMKV().decodeString("user_token", "");
    }

    /**
     * 保存个人信息
     */
    public static void saveUser(UserModel.User user) {
        // A null user is stored as an empty string instead of removing the key; getUser later
        // parses that empty string back to null.
        if (user == null) {
            MMKV.defaultMMKV().encode("user_info", "");
            return;
        }
        Gson gson = new Gson();
        String s = gson.toJson(user);
        MMKV.defaultMMKV().encode("user_info", s);
    }

    /**
     * 个人信息
     */
    public static UserModel.User getUser() {
        String s = MMKV.defaultMMKV().decodeString("user_info", "");
        Gson gson = new Gson();
        // Gson returns null for the empty default or an empty stored string, so callers must
        // handle a missing user; malformed stored JSON is not caught here and the Gson exception
        // reaches the caller.
        return gson.fromJson(s, UserModel.User.class);
    }

    public static void changeToken(String token) {
        MMKV.defaultMMKV().encode("user_token", token);
    }

    public static String getCurrentMac() {
        return MMKV.defaultMMKV().decodeString("current_connect_mac", "");
    }

    public static void changeCurrentMac(String mac) {
        MMKV.defaultMMKV().encode("current_connect_mac", mac);
    }

    public static String getCurrentLocalMac() {
        return MMKV.defaultMMKV().decodeString("current_local_mac", "");
    }

    public static void changeLocalMac(String mac) {
        MMKV.defaultMMKV().encode("current_local_mac", mac);
    }

    public static String getPaintFirmwareVersionName() {
        return MMKV.defaultMMKV().decodeString("current_connect_paint_firmware_version", "");
    }

    public static void changePaintFirmwareVersionName(String versionName) {
        MMKV.defaultMMKV().encode("current_connect_paint_firmware_version", versionName);
    }


    public static boolean currentFirmwareVersion_H_Vsersion(String key) {
        // The whole key is supplied by the caller and unset keys read as false;
        // setCurrentFirmwareVersion_H_Vsersion must be given the same key string for the flag to
        // match.
        return MMKV.defaultMMKV().decodeBool(key, false);
    }

    public static void setCurrentFirmwareVersion_H_Vsersion(String key, boolean status) {
        MMKV.defaultMMKV().encode(key, status);
    }


    /**
     * 读取上一次绑定设备的名字
     */
    public static String getConnectRecord() {
        return MMKV.defaultMMKV().decodeString("connectrecord.txt", "");
    }

    /**
     * 替换上一次绑定设备的名字
     */
    public static void changeConnectRecord(String connectRecord) {
        MMKV.defaultMMKV().encode("connectrecord.txt", connectRecord);
    }

    public static boolean isPolicyDialogShown() {
        return MMKV.defaultMMKV().decodeBool("policy_dialog_shown", false);
    }

    public static void setPolicyDialogShown(boolean show) {
        MMKV.defaultMMKV().encode("policy_dialog_shown", show);
    }

    /**
     * 定位信息
     */
    public static LocalBO getLocal() {
        String json = MMKV.defaultMMKV().decodeString("local_position", "");
        Gson gson = new Gson();
        // As with getUser, an empty or absent value yields null, so a location is only returned
        // after setLocal has stored one.
        return gson.fromJson(json, LocalBO.class);
    }

    public static void setLocal(LocalBO localBean) {
        Gson gson = new Gson();
        String json = gson.toJson(localBean);
        MMKV.defaultMMKV().encode("local_position", json);
    }

    public static String getLastVersionCheckDay() {
        // This overload passes no default, so it gives null until setLastVersionCheckDay has run
        // at least once.
        return MMKV.defaultMMKV().decodeString("lastVersionCheckDay");
    }

    public static void setLastVersionCheckDay() {
        Date curDate = new Date(System.currentTimeMillis());
        // Formats the current time as a yyyy-MM-dd string in the device time zone, so any two
        // calls on the same local day store identical text that can be compared with string
        // equality.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String date = fmt.format(curDate);
        MMKV.defaultMMKV().encode("lastVersionCheckDay", date);
    }


    //保存首页加载的cache
    public static void saveHomeColumnCache(String json) {
        // Stores the JSON text as given without parsing it; it is only parsed when
        // getHomeColumnCache reads it back.
        MMKV.defaultMMKV().encode("home_column_cache", json);
    }

    public static HomeItemModel getHomeColumnCache() {
        String json = MMKV.defaultMMKV().decodeString("home_column_cache", "");
        Gson gson = new Gson();
        // An empty or absent cache gives null; malformed stored JSON is not caught and the Gson
        // exception propagates to the caller.
        return gson.fromJson(json, HomeItemModel.class);
    }

    //渠道商信息
    public static void saveSaleChannelInfo(String json) {
        Log.e("CacheLog", "saveHomeColumnCache: " + json);
        // Stores the JSON text unparsed; getSaleChannelInfo turns it into a SaleChannelInfoModel,
        // or into null while nothing is stored.
        MMKV.defaultMMKV().encode("sale_channel_info", json);
    }

    public static SaleChannelInfoModel getSaleChannelInfo() {
        String json = MMKV.defaultMMKV().decodeString("sale_channel_info", "");
        Gson gson = new Gson();
        return gson.fromJson(json, SaleChannelInfoModel.class);
    }

    //渠道商广告请求日期
    public static void saveChannelAdDate(String date) {
        Log.e("CacheLog", "saveChannelAdDate: " + date);
        MMKV.defaultMMKV().encode("channel_ad_date", date);
    }

    public static String getChannelAdDate() {
        // Returns an empty string when no ad date has been saved yet.
        String json = MMKV.defaultMMKV().decodeString("channel_ad_date", "");
        return json;
    }

    /**
     * 是否显示首页
     */
    public static boolean isShowHome() {
        return MMKV.defaultMMKV().decodeBool("is_show_home", false);
    }

    public static void changeShowHomeStatus(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_show_home", isOpen);
    }

    /**
     * 积分规则进阶显示
     */
    public static boolean isShowScoreLead() {
        return MMKV.defaultMMKV().decodeBool("show_score_lead", false);
    }

    public static void changeShowScoreLead(boolean isOpen) {
        MMKV.defaultMMKV().encode("show_score_lead", isOpen);
    }

    /**
     * 审评固定单字切换
     */
    public static boolean isShowReview() {
        return MMKV.defaultMMKV().decodeBool("show_change_review", false);
    }

    public static void changeShowReview(boolean isOpen) {
        MMKV.defaultMMKV().encode("show_change_review", isOpen);
    }

    /**
     * 选字大小提示——测评
     */
    public static boolean isShowFontSelectReviewStar() {
        return MMKV.defaultMMKV().decodeBool("show_select_font_reviewStar", false);
    }

    public static void changeShowFontSelectReviewStar(boolean isOpen) {
        MMKV.defaultMMKV().encode("show_select_font_reviewStar", isOpen);
    }

    /**
     * 选字大小提示——练字
     */
    public static boolean isShowFontSelectReviewStore() {
        return MMKV.defaultMMKV().decodeBool("show_select_font_reviewStore", false);
    }

    public static void changeShowFontSelectReviewStore(boolean isOpen) {
        MMKV.defaultMMKV().encode("show_select_font_reviewStore", isOpen);
    }

    /**
     * 选字大小提示——审评
     */
    public static boolean isShowFontSelectReview() {
        return MMKV.defaultMMKV().decodeBool("show_select_font_review", false);
    }

    public static void changeShowFontSelectReview(boolean isOpen) {
        MMKV.defaultMMKV().encode("show_select_font_review", isOpen);
    }

    /**
     * 是否显示 趣味训练 业务流程
     */
    public static boolean isStrengTheningView() {
        return MMKV.defaultMMKV().decodeBool("show_strengthening", false);
    }

    public static void changeStrengTheningView(boolean isOpen) {
        MMKV.defaultMMKV().encode("show_strengthening", isOpen);
    }

    /**
     * 是否打开 入门 开关
     */
    public static boolean isOpenIntroduction() {
        // The introduction, basics and advanced switches default to true, while the strengthen and
        // free switches default to false.
        return MMKV.defaultMMKV().decodeBool("is_open_introduction", true);
    }

    public static void changeOpenIntroduction(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_open_introduction", isOpen);
    }

    /**
     * 是否打开 基础 开关
     */
    public static boolean isOpenBasics() {
        return MMKV.defaultMMKV().decodeBool("is_open_basics", true);
    }

    public static void changeOpenBasics(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_open_basics", isOpen);
    }

    /**
     * 是否打开 进阶 开关
     */
    public static boolean isOpenAdvanced() {
        return MMKV.defaultMMKV().decodeBool("is_open_advanced", true);
    }

    public static void changeOpenAdvanced(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_open_advanced", isOpen);
    }

    /**
     * 是否打开 强化 开关
     */
    public static boolean isOpenStrengthen() {
        return MMKV.defaultMMKV().decodeBool("is_open_strengthen", false);
    }

    public static void changeOpenStrengthen(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_open_strengthen", isOpen);
    }

    /**
     * 是否打开 自由 开关
     */
    public static boolean isOpenFree() {
        return MMKV.defaultMMKV().decodeBool("is_open_free", false);
    }

    public static void changeOpenFree(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_open_free", isOpen);
    }

    /**
     * 是否打开 默认进入自由字库 开关
     */
    public static boolean isDefaultFree() {
        // Reads and writes the same "is_open_free" key as isOpenFree and changeOpenFree, so a
        // value stored by either pair is returned by both; they differ only while the key is
        // absent, where this one returns true.
        return MMKV.defaultMMKV().decodeBool("is_open_free", true);
    }

    public static void changeDefaultFree(boolean isOpen) {
        MMKV.defaultMMKV().encode("is_open_free", isOpen);
    }

    /**
     * 是否为一键清除过滤状态
     */
    public static int isTipClose() {
        // Holds an int state rather than a boolean and returns 0 until changeTipClose stores
        // another value.
        return MMKV.defaultMMKV().decodeInt("is_tip_close", 0);
    }

    public static void changeTipClose(int isTipClose) {
        MMKV.defaultMMKV().encode("is_tip_close", isTipClose);
    }

    /**
     * 是否为一键清除科目状态
     */
    public static boolean isTipOver() {
        return MMKV.defaultMMKV().decodeBool("is_tip_over", false);
    }

    public static void changeTipOver(boolean isTipOver) {
        MMKV.defaultMMKV().encode("is_tip_over", isTipOver);
    }

    /**
     * 打开影子跟随的本地化控制流程
     */
    public static boolean isShadowLocalization() {
        return MMKV.defaultMMKV().decodeBool("is_shadow_localization", false);
    }

    public static void changeShadowLocalization(boolean shadowTotal) {
        MMKV.defaultMMKV().encode("is_shadow_localization", shadowTotal);
    }

    public static int getShadowVersion() {
        // Returns 0 until changeShadowLocalizationVersion has stored a version number.
        return MMKV.defaultMMKV().decodeInt("shadow_localization_version", 0);
    }

    public static void changeShadowLocalizationVersion(int version) {
        MMKV.defaultMMKV().encode("shadow_localization_version", version);
    }

    /**
     * 滑动加载sound音效开关
     */
    public static boolean isSoundOpen() {
        // Defaults to true, so the sound plays until changeSoundOpen(false) is stored.
        return MMKV.defaultMMKV().decodeBool("is_sound_open", true);
    }

    public static void changeSoundOpen(boolean soundOpen) {
        MMKV.defaultMMKV().encode("is_sound_open", soundOpen);
    }

    /**
     * 测评界面video播放状态的改变
     */
    public static boolean isVideoPlay() {
        return MMKV.defaultMMKV().decodeBool("is_video_play", false);
    }

    public static void changeVideoPlay(boolean isPlay) {
        MMKV.defaultMMKV().encode("is_video_play", isPlay);
    }

    /**
     * 判断设置密码弹框，并记录今天的日期
     *
     * @param userId 用户ID
     * @return true ----> 今天已经记录过
     * false <-----   今天还没有记录
     */
    public static boolean checkSettingPasswordDialog(String userId) {
        // Reads the old date before writing today's date; the write happens on every call, so
        // within one day only the first call returns false. Example: the first call of a day reads
        // "" or an earlier day and returns false, and a second call that day reads today's string
        // and returns true.
        String oldDate = MMKV.defaultMMKV().decodeString("show_settings_pwd_date" + userId, "");
        String newDate = DateUtils.time2Str(System.currentTimeMillis(), "yyyy-MM-dd");
        MMKV.defaultMMKV().encode("show_settings_pwd_date" + userId, newDate);
        return TextUtils.equals(oldDate, newDate);
    }

    /**
     * 判断是否勾选 不在提示设置密码弹框
     *
     * @param userId 用户ID
     * @return true ----> 展示
     * false <-----   不展示
     */
    public static boolean checkSettingPassWordDialogNotHint(String userId) {
        // The key is the KeyName constant followed by the user ID, so each user has their own
        // flag; it defaults to true until changeSetPWDDialogNotHint stores false for that user.
        return MMKV.defaultMMKV().decodeBool(SHOW_SETTINGS_PWD_HINT + userId, true);
    }

    /**
     * 变更判断 是否 不弹出设置密码弹框
     *
     * @param userId  用户ID
     * @param ischang true------》展示
     *                false-----》不展示
     */
    public static void changeSetPWDDialogNotHint(String userId, boolean ischang) {
        MMKV.defaultMMKV().encode(SHOW_SETTINGS_PWD_HINT + userId, ischang);
    }

    /**
     * 读取是否更新 是否提醒状态
     *
     * @param version 版本
     * @return true ----> 提醒
     */
    public static boolean apkUpdateRemind(String version) {
        // The version string itself is the whole key and unset keys read as false; a full key
        // composed by the no-argument changeApkUpdateRemind can also be read here.
        return MMKV.defaultMMKV().decodeBool(version, false);
    }

    /**
     * 变更 是否更新 是否提醒状态
     *
     * @param version 版本
     */
    public static void changeApkUpdateRemind(String version, boolean ischang) {
        MMKV.defaultMMKV().encode(version, ischang);
    }

    /**
     * 变更 是否更新 是否提醒状态
     *
     * @param ischang true -----> 提醒
     */
    public static void changeApkUpdateRemind(boolean ischang) {
        // Uses the installed app's version code as a decimal string, so with version code 42 the
        // keys are "apk_version_update_home42", "apk_version_update_user42" and
        // "apk_version_update_settings42".
        String version = String.valueOf(AppUtils.getVersionCode(MyApp.getInstance()));
        if (ischang) {
            //默认全部判断为提醒
            //是否提醒过 首页的更新
            if (!MMKV.defaultMMKV().containsKey("apk_version_update_home" + version)) {
                MMKV.defaultMMKV().encode("apk_version_update_home" + version, true);
            }
            //个人信息页面
            if (!MMKV.defaultMMKV().containsKey("apk_version_update_user" + version)) {
                MMKV.defaultMMKV().encode("apk_version_update_user" + version, true);
            }
            //设置页面
            if (!MMKV.defaultMMKV().containsKey("apk_version_update_settings" + version)) {
                MMKV.defaultMMKV().encode("apk_version_update_settings" + version, true);
            }
            return;
        }
        //全部变更为不在提醒状态
        MMKV.defaultMMKV().encode("apk_version_update_home" + version, ischang);
        MMKV.defaultMMKV().encode("apk_version_update_user" + version, ischang);
        MMKV.defaultMMKV().encode("apk_version_update_settings" + version, ischang);

    }

    /**
     * 当前账号 设置密码 状态
     *
     * @return true---》有密码
     * false---》无密码
     */
    public static boolean isSettingsPwd() {
        // A single global flag, not keyed by user, so it holds only the state last stored.
        return MMKV.defaultMMKV().decodeBool("user_pwd_settings", false);
    }

    /**
     * 变更 设置密码 状态
     */
    public static void setSettingsPwd(boolean isHas) {
        MMKV.defaultMMKV().encode("user_pwd_settings", isHas);
    }


    /**
     * 获取 当前新手引导 首页
     *
     * @return true--->已经提醒过
     * false--->还没有提醒
     */
    public static boolean isShowNoivceExperienceHOME(String userId) {
        // Here the user ID is a prefix rather than a suffix, and unset keys read as false; a null
        // userId becomes the text "null" in the key through string concatenation.
        return MMKV.defaultMMKV().decodeBool(userId + "is_show_home_tip", false);

    }

    /**
     * 变更 当前新手引导 首页
     *
     * @param isReminder true ---->显示
     *                   false ---->不显示
     */
    public static void setShowNoivceExperienceHOME(String userId, boolean isReminder) {
        MMKV.defaultMMKV().encode(userId + "is_show_home_tip", isReminder);
    }

    /**
     * 获取 当前新手引导 使用帮助
     *
     * @return true--->已经提醒过
     * false--->还没有提醒
     */
    public static boolean isShowNoivceExperience_USER_HELP(String userId) {
        // Same per-user prefix scheme as the home guide flag, with its own suffix, defaulting to
        // false.
        return MMKV.defaultMMKV().decodeBool(userId + "is_show_novice_experience", false);

    }

    /**
     * 变更 当前新手引导 使用帮助
     *
     * @param isReminder true ---->显示
     *                   false ---->不显示
     */
    public static void setShowNoivceExperience_USER_HELP(String userId, boolean isReminder) {
        MMKV.defaultMMKV().encode(userId + "is_show_novice_experience", isReminder);
    }

    /**
     * 获取 当前新手引导 视频教程
     *
     * @return true--->已经提醒过
     * false--->还没有提醒
     */
    public static boolean isShowNoivceExperience_VIDEO_HELP(String userId) {
        // Same per-user prefix scheme for the video tutorial guide, defaulting to false.
        return MMKV.defaultMMKV().decodeBool(userId + "is_show_video_help", false);

    }

    /**
     * 变更 当前新手引导 视频教程
     *
     * @param isReminder true ---->显示
     *                   false ---->不显示
     */
    public static void setShowNoivceExperience_VIDEO_HELP(String userId, boolean isReminder) {
        MMKV.defaultMMKV().encode(userId + "is_show_video_help", isReminder);
    }

    /**
     * 首页信息 是否哟提醒变更 入口状态
     *
     * @return true---小红点
     * false---无小红点
     */
    public static boolean isShowHomeFirmwareRedPoint(String firmwareVersion) {
        // Each firmware version string gets its own key after the fixed prefix, so a newly
        // reported version starts with no red point until a true value is stored for it.
        return MMKV.defaultMMKV().decodeBool("firmware_version_update_home" + firmwareVersion, false);
    }

    /**
     * 变更是否提醒 固件版本 小红点 状态
     *
     * @param firmwareVersion 固件版本
     * @param isReminder      是否提醒过
     */
    public static void setShowHomeFirmwareRedPoint(String firmwareVersion, boolean isReminder) {
        MMKV.defaultMMKV().encode("firmware_version_update_home" + firmwareVersion, isReminder);
    }

    /**
     * 获取 免费课程课目ID
     *
     * @return 课目ID
     */
    public static int getFreeCategory() {
        // Returns 0 until setFreeCategory has stored a category ID.
        return MMKV.defaultMMKV().decodeInt("category_free", 0);
    }

    /**
     * 保存  免费课程课目ID
     */
    public static void setFreeCategory(int categoryId) {
        MMKV.defaultMMKV().encode("category_free", categoryId);
    }

    /**
     * 保存 临时本地化信息
     *
     * @param key        绑定 key 格式为  当前进入的应用/set
     */
    public static void saveTemporaryPointData(String key, String paramsJson) {
        // The key is used exactly as given and shares the default instance with every fixed key,
        // so a caller key equal to a name such as "user_token" would overwrite that entry.
        MMKV.defaultMMKV().encode(key, paramsJson);
    }

    /**
     * 获取 临时本地化保存信息
     *
     * @param key 绑定 key 格式为  当前进入的应用/set
     */
    public static String getTemporaryPointData(String key) {
        // No default is passed, so an absent key gives null rather than an empty string.
        return MMKV.defaultMMKV().decodeString(key);
    }

    /**
     * 当前同学 复制跟帖状态
     *
     * @return true------ 系统复制跟帖状态
     * false------自由跟帖状态
     */
    public static boolean isSystemTask() {
        // Defaults to false until setSystemTask(true) is stored.
        return MMKV.defaultMMKV().decodeBool("is_system_task", false);
    }

    /**
     * 设置当前同学的复制跟帖状态
     */
    public static void setSystemTask(boolean flag) {
        MMKV.defaultMMKV().encode("is_system_task", flag);
    }

    /**
     * 是否被用于第一次成功检测是否连接成功的移动设备
     *
     * @return false  ----> 不能用于初始化的时候检测是否连接
     * true -----> 可以用于开机时候检测真实连接状态
     */
    public static boolean isFirstEnableConnect() {
        // Defaults to true until setFirstEnableConnect(false) is stored.
        return MMKV.defaultMMKV().decodeBool("first_enable_connect", true);
    }

    /**
     * 设置当前是否被用于 开机时检测是否被用于真实连接状态
     */
    public static void setFirstEnableConnect(boolean isFirst) {
        MMKV.defaultMMKV().encode("first_enable_connect", isFirst);

    }

    public static String getCourseVersion() {
        // Returns the string "1" until setCourseVersion stores another version.
        return MMKV.defaultMMKV().decodeString("course_version", "1");
    }

    public static void setCourseVersion(String version) {
        MMKV.defaultMMKV().encode("course_version", version);
    }

    public static boolean getYuwenOther() {
        return MMKV.defaultMMKV().decodeBool("yuwen_other", false);
    }

    public static void setYuwenOther(Boolean yuwenOther) {
        // The Boolean argument is unboxed for the store, so passing null throws a
        // NullPointerException.
        MMKV.defaultMMKV().encode("yuwen_other", yuwenOther);
    }

    public static String getLoginBackgroundImg() {
        return MMKV.defaultMMKV().decodeString("login_background_img", "");
    }

    public static void setLoginBackgroundImg(String img) {
        MMKV.defaultMMKV().encode("login_background_img", img);
    }

    /**
     * 是否在进行中 数字老师弹窗
     *
     * @return 是---》true
     * 否---》false
     */
    public static boolean isTeacherTest() {
        return MMKV.defaultMMKV().decodeBool("is_teacher_test", false);
    }

    /**
     * 变更 是否在进行中 数字老师弹窗
     */
    public static void changeTeacherTest(boolean isHas) {
        MMKV.defaultMMKV().encode("is_teacher_test", isHas);
    }

    /**
     * 进行中 的数字老师 弹窗内容
     */
    public static String TeacherText() {
        // Returns an empty string until changeTeacherText stores content.
        return MMKV.defaultMMKV().decodeString("teacher_text_record", "");
    }

    /**
     * 替换进行中 的数字老师 弹窗内容
     */
    public static void changeTeacherText(String text) {
        MMKV.defaultMMKV().encode("teacher_text_record", text);
    }

    /**
     * 进行中 的数字老师 弹窗 渠道ID
     */
    public static int getTeacherChannelId() {
        // Returns 9 until changeTeacherChannelId stores another channel ID.
        return MMKV.defaultMMKV().decodeInt("teacher_text_channel_id", 9);
    }

    /**
     * 替换进行中 的数字老师 弹窗渠道ID
     */
    public static void changeTeacherChannelId(int channelId) {
        MMKV.defaultMMKV().encode("teacher_text_channel_id", channelId);
    }

    /**
     * 当前需要下载的url编号
     */
    public static int getVersionUrlId() {
        // Returns 2 until changeVersionUrlId stores another number.
        return MMKV.defaultMMKV().decodeInt("version_url_id", 2);
    }

    /**
     * 替换当前需要下载的url编号
     */
    public static void changeVersionUrlId(int urlId) {
        MMKV.defaultMMKV().encode("version_url_id", urlId);
    }

    /**
     * 获取审评Video
     */
    public static String getDoublePoseUrl() {
        // Falls back to a built-in stream address until setDoublePoseUrl stores a different one.
        return MMKV.defaultMMKV().decodeString("double_pose_url",
                "https://video.example/sxrm/ksxx001.m3u8");
    }

    /**
     * 设置审评Video
     */
    public static void setDoublePoseUrl(String url) {
        MMKV.defaultMMKV().encode("double_pose_url", url);
    }

    /**
     * 意见反馈是否需要显示弹窗
     */
    public static boolean getFeedback() {
        return MMKV.defaultMMKV().decodeBool("is_feedback", false);
    }

    /**
     * 意见反馈是否需要显示弹窗
     */
    public static void setFeedback(boolean isFeedback) {
        MMKV.defaultMMKV().encode("is_feedback", isFeedback);
    }

    /**
     * 获取是否需要 进阶 积分文案展示
     */
    public static int getIsScoreLevel() {
        // Holds an int rather than a boolean and returns 0 until setIsIsScoreLevel stores another
        // value.
        return MMKV.defaultMMKV().decodeInt("is_score_level", 0);
    }

    /**
     * 设置是否需要 进阶 积分文案展示
     */
    public static void setIsIsScoreLevel(int isFeedback) {
        MMKV.defaultMMKV().encode("is_score_level", isFeedback);
    }

    /**
     * 获取 进阶 积分文案展示
     */
    public static List<ScoreLevelDataModel> getScoreLevel() {
        String json = MMKV.defaultMMKV().decodeString("score_level", "");
        List<ScoreLevelDataModel> scoreLevelList;
        // An empty or absent value gives a new empty list without calling Gson.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                scoreLevelList = gson.fromJson(json, new TypeToken<List<ScoreLevelDataModel>>() {
                }.getType());
            } catch (Exception e){
                // Unlike the other JSON readers, a parse failure is caught and printed, and an
                // empty list is returned instead of the exception.
                e.printStackTrace();
                scoreLevelList = new ArrayList<>();
            }
        } else {
            scoreLevelList = new ArrayList<>();
        }
        return scoreLevelList;
    }

    /**
     * 设置 进阶 积分文案展示
     */
    public static void setScoreLevel(List<ScoreLevelDataModel> scoreLevelList) {
        Gson gson = new Gson();
        // Serializes the whole list as one JSON array that replaces the previously stored list;
        // getScoreLevel reads it back.
        String json = gson.toJson(scoreLevelList);
        MMKV.defaultMMKV().encode("score_level", json);
    }
}
