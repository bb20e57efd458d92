/*
 * Singleton holding course category numbers: the four column numbers start at 1 to 4, while
 * freeCategory, StrongCategory and YuWenCategory stay 0 until CheckCategory receives a response.
 */
package com.tellazo.alpha.utils;

import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.rxjava.EmRxJava;

/**
 * 课程分类编号；自由练习、强化、语文同步的编号由服务端分类配置填入。自由练习格子数随页面模板而定，
 * 由 WritingActivity 载入自由练习页时按模板从分类配置填入
 */
public class CategoryUtil {

    private static CategoryUtil categoryUtil;

    // 今日任务设置的栏目：默认选中 1、2、4（TodayTaskSettingsActivity）；栏目课程由 61-64 号课程表取得
    public int oneCategory = 1;
    public int twoCategory = 2;
    public int threeCategory = 3;
    public int fourCategory = 4;
    public int freeCategory;
    public int StrongCategory;
    public int YuWenCategory;
    public int freeTotalNum;
    public int freeRowNum;
    public int freeColumnNum;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static CategoryUtil getCategoryUtil() {
        if (categoryUtil == null) categoryUtil = new CategoryUtil();
        return categoryUtil;
    }

    /**
     * 从服务端读取分类配置
     */
    public void CheckCategory() {
        // The fields are written inside doOnNext, so they change only when a response is emitted
        // and stay as they were if its data is null.
        new PublicControll().getCategoryConfig().doOnNext(model -> {
            if (model.getData() == null) return;
            freeCategory = model.getData().getFreeCategory();
            StrongCategory = model.getData().getStrongCategory();
            YuWenCategory = model.getData().getYuWenCategory();
        }).subscribe(new EmRxJava<>());
    }
}
