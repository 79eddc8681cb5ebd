/*
 * Process-wide singleton stack that Utils reads to find the front screen. Entries are removed
 * wherever they sit, not only from the top, so a screen destroyed while another covers it still
 * leaves the stack.
 */
package com.taltanix.daijia.consumer.lezhichuxing.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开着的界面栈：BaseActivity 创建时入栈，销毁时出栈。
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前（栈顶）界面，栈空时为 null。
     */
    public Activity currentActivity() {
        // Guarded because lastElement throws on an empty stack.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
