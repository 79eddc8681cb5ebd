/*
 * Singleton giving app-wide access to the default SharedPreferences, resolved through the Context
 * that Application stores, so it only works after Application.onCreate has run.
 */
package com.taltanix.daijia.consumer.lezhichuxing.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用级的共用对象。
 */
public class App {
    private static final App ME = new App();

    public static App me() {
        return ME;
    }

    /**
     * 应用的默认偏好设置（BaseActivity 在此记录权限请求的标记）。
     */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getContext());
    }
}
