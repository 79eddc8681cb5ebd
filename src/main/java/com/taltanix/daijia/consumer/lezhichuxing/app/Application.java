/*
 * Records the running application in onCreate so that static code such as App can reach a Context;
 * getContext returns null until then.
 */
package com.taltanix.daijia.consumer.lezhichuxing.app;

import android.content.Context;

/**
 * 应用类（清单中的 android:name），保存正在运行的应用以供全局取用。
 */
public class Application extends android.app.Application {
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
