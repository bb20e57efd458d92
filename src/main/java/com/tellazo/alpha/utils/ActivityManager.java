/*
 * Tracks live activities and the current one through lifecycle callbacks: creation adds an
 * activity and marks it current, resume marks it current, and destruction removes it and clears
 * current only if it was that one. delectAllActivity finishes every tracked activity except keep;
 * finished ones leave the list when their destroy callback arrives.
 */
package com.tellazo.alpha.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的 Activity 和当前前台的 Activity，由 MyApp 注册到生命周期回调
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager activityManager;
    private final List<Activity> activities = new ArrayList<>();
    private Activity mcurrentActivity;

    /**
     * Lazily creates the one shared instance on the first call.
     */
    public static ActivityManager getActivityManager() {
        if (activityManager == null) activityManager = new ActivityManager();
        return activityManager;
    }

    public Activity getMcurrentActivity() {
        return mcurrentActivity;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除 keep 以外的全部 Activity
     */
    public void delectAllActivity(Activity keep) {
        // Loops over a copy, so removals through removeActivity or onActivityDestroyed cannot
        // alter the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares by identity; a null keep finishes every tracked activity.
            if (activity != keep) activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        mcurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mcurrentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (mcurrentActivity == activity) mcurrentActivity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
