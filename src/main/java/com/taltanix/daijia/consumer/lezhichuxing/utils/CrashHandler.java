/*
 * Default uncaught-exception hook that logs each crash with the package and thread name, then
 * passes the crash on to the handler that was installed before any CrashHandler.
 */
package com.taltanix.daijia.consumer.lezhichuxing.utils;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录崩溃日志后交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        //每个界面都会新建一个：接在原来的处理器后面，而不是上一个 CrashHandler 后面
        previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", context.getPackageName() + " crashed in " + thread.getName(), ex);
        // A null previous means no default handler existed, so the crash is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
