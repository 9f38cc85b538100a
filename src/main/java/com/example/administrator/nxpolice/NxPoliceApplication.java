package com.example.administrator.nxpolice;

import android.app.Application;

import com.example.administrator.nxpolice.prefs.SharePrefManager;

/**
 * 应用入口：初始化本地存储
 */
public class NxPoliceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharePrefManager.init(this);
    }
}
