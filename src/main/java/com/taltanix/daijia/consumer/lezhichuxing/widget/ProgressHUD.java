/*
 * Dialog with a progress bar and one line of text from the progress_hud layout. The static show
 * builds, configures and displays it in one call, and returns it so the caller can dismiss it
 * later.
 */
package com.taltanix.daijia.consumer.lezhichuxing.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltanix.daijia.consumer.lezhichuxing.R;

/**
 * 加载框：转圈加一行提示。
 */
public class ProgressHUD extends Dialog {
    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // The layout must be set before the findViewById calls, because the spinner and message
        // views exist only after it is inflated.
        dialog.setContentView(R.layout.progress_hud);
        ((ProgressBar) dialog.findViewById(R.id.spinnerImageView)).setIndeterminate(indeterminate);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
