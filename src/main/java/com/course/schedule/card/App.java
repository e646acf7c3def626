/*
 * Application class that stores itself as a static instance and then sets up, in order, swipe-back
 * activity tracking, the HTTP client, the LitePal database and analytics pre-initialization. It
 * also resolves a cache directory, preferring external storage, and places a databases folder
 * under it.
 */
package com.course.schedule.card;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.course.schedule.card.ad.AdConfig;
import com.course.schedule.card.util.DebugHelper;
import com.course.schedule.card.util.NetworkConfig;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import jzfd.dfnvjfji.kbdwry.R;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null before that runs.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public String getCachePath() {
        File dir = getExternalCacheDir();
        // The external cache dir is null when shared storage is unavailable; the internal cache is
        // used then.
        if (dir != null && dir.exists()) {
            return dir.getAbsolutePath();
        } else {
            return getCacheDir().getAbsolutePath();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public String getDatabasePath() {
        // DictionaryDatabase copies its bundled file into this folder.
        String dbPath = getCachePath() + "/databases";
        System.out.println(DebugHelper.describePath(dbPath));
        return dbPath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        QMUISwipeBackActivityManager.init(this);
        // 初始化网络请求库
        NetworkConfig.initNetwork( this);
        // 创建数据库相关
        LitePal.initialize(this);
        UMConfigure.preInit(this, AdConfig.appKey, getString(R.string.channel));
    }
}
