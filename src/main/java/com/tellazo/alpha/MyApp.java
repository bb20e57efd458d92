/*
 * Process-wide Application that keeps a static handle to itself and sets up key-value storage,
 * logging and activity tracking as soon as the process starts. It also holds a practice typeface
 * that is loaded on demand from a file path. The typeface stays null until initTextType succeeds.
 */
package com.tellazo.alpha;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.utils.ActivityManager;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.tencent.mmkv.MMKV;

import java.io.File;

/**
 * 启动时初始化 MMKV、XLog 和 Activity 记录；同意隐私政策后才调用 initComponent
 */
public class MyApp extends Application {

    private static MyApp instance;

    private Typeface typeface;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything created later in start-up can already reach the instance through
        // getInstance.
        instance = this;
        // Runs before the stored policy flag is checked below.
        MMKV.initialize(this);
        // Logs go both to logcat and to files under an "xlog" folder in the app's external files
        // directory.
        XLog.init(LogLevel.ALL, new AndroidPrinter(), new FilePrinter.Builder(new File(getExternalFilesDir(null), "xlog").getPath()).build());
        registerActivityLifecycleCallbacks(ActivityManager.getActivityManager());
        if (MMKVManager.isPolicyDialogShown()) {
            initComponent();
        }
    }

    /**
     * initTextType 载入的练字字体，未载入时为 null
     */
    public Typeface getTypeface() {
        return typeface;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * 需要用户同意隐私政策后才能做的初始化（第三方 SDK 在此接入）；目前没有
     */
    public void initComponent() {
    }

    /**
     * 载入字体文件
     */
    public void initTextType(String path) {
        // When the file is missing or unreadable, the error is printed and the previous typeface,
        // possibly null, is kept.
        try {
            typeface = Typeface.createFromFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
