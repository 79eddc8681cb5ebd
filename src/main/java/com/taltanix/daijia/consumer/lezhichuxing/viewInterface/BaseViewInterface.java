/*
 * Callbacks a screen offers for loading state, messages and closing itself.
 */
package com.taltanix.daijia.consumer.lezhichuxing.viewInterface;

import android.content.Context;

public interface BaseViewInterface {
    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String msg);

    void finishActivity();
}
