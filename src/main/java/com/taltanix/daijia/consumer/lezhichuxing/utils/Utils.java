/*
 * Reports the class name of the screen on top of AppManager's stack, and an empty string rather
 * than null once every screen is gone.
 */
package com.taltanix.daijia.consumer.lezhichuxing.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.lezhichuxing.adapter.AppManager;

public class Utils {
    /**
     * 当前界面的完整类名，没有界面时为空串。
     */
    public static String getCurrentActivityName(Context context) {
        Activity current = AppManager.getAppManager().currentActivity();
        return current == null ? "" : current.getClass().getName();
    }
}
