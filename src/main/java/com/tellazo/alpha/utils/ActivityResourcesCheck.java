/*
 * The Context overloads look up the cached home column whose type equals category and return its
 * configured value. They return null for the icon and background when the cache, its list or a
 * match is missing, and white for the colour when the colour is also empty.
 */
package com.tellazo.alpha.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tellazo.alpha.R;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.HomeItemModel;

/**
 * 按课程分类取首页栏目缓存里配置的返回按钮、背景图和栏目颜色；带 Context 的取配置，
 * 只有分类的返回本地默认资源
 */
public class ActivityResourcesCheck {

    public static String checkBackIcon(int category, Context context) {
        HomeItemModel.HomeItemCouseModel item = find(category);
        return item == null ? null : item.getButton_img();
    }

    public static int checkBackIcon(int category) {
        return R.mipmap.ic_rrow;
    }

    public static String checkActivityBgIcon(int category, Context context) {
        HomeItemModel.HomeItemCouseModel item = find(category);
        return item == null ? null : item.getInternal_background();
    }

    public static int checkActivityBgIcon(int category) {
        return R.mipmap.icon_commom_bg;
    }

    public static String checkTopListColor(int category, Context context) {
        HomeItemModel.HomeItemCouseModel item = find(category);
        return item == null || TextUtils.isEmpty(item.getColor()) ? "#FFFFFF" : item.getColor();
    }

    /**
     * Linear scan of the cached list: with duplicate types the first match wins, and a null cache
     * or list gives null.
     */
    private static HomeItemModel.HomeItemCouseModel find(int category) {
        HomeItemModel model = MMKVManager.getHomeColumnCache();
        if (model == null || model.getList() == null) return null;
        for (HomeItemModel.HomeItemCouseModel item : model.getList()) {
            if (item.getType() == category) return item;
        }
        return null;
    }
}
