package com.tellazo.alpha.utils;

import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.rxjava.EmRxJava;

/**
 * 课程分类编号；自由练习、强化、语文同步的编号及自由练习格子数由服务端分类配置填入
 */
public class CategoryUtil {

    private static CategoryUtil categoryUtil;

    public int oneCategory = 61;
    public int twoCategory = 62;
    public int threeCategory = 63;
    public int fourCategory = 64;
    public int freeCategory;
    public int StrongCategory;
    public int YuWenCategory;
    public int freeTotalNum;
    public int freeRowNum;
    public int freeColumnNum;

    public static CategoryUtil getCategoryUtil() {
        if (categoryUtil == null) categoryUtil = new CategoryUtil();
        return categoryUtil;
    }

    /**
     * 从服务端读取分类配置
     */
    public void CheckCategory() {
        new PublicControll().getCategoryConfig().doOnNext(model -> {
            if (model.getData() == null) return;
            freeCategory = model.getData().getFreeCategory();
            StrongCategory = model.getData().getStrongCategory();
            YuWenCategory = model.getData().getYuWenCategory();
        }).subscribe(new EmRxJava<>());
    }
}
