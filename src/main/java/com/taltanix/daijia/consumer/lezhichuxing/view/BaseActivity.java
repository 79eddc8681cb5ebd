/*
 * Base screen for the app's activities: it registers itself with AppManager from onCreate to
 * onDestroy, and while started it listens for seven push broadcasts about notices and order
 * progress. Each broadcast becomes a dialog whose confirm button sends the user to the matching
 * screen. Receivers are created and registered in onStart and unregistered in onStop, so
 * subclasses that override either method must call super to keep the two in step. It also gives
 * subclasses shared helpers: a loading HUD, toasts, two kinds of snack bar, the private "em"
 * preferences, an immersive status bar, and a runtime-permission flow that remembers, per request
 * code, whether the system prompt was already shown.
 */
package com.taltanix.daijia.consumer.lezhichuxing.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.lezhichuxing.R;
import com.taltanix.daijia.consumer.lezhichuxing.adapter.AppManager;
import com.taltanix.daijia.consumer.lezhichuxing.app.Api;
import com.taltanix.daijia.consumer.lezhichuxing.app.App;
import com.taltanix.daijia.consumer.lezhichuxing.app.Application;
import com.taltanix.daijia.consumer.lezhichuxing.data.ShenBuOrder;
import com.github.mrengineer13.snackbar.SnackBar;
import com.taltanix.daijia.consumer.lezhichuxing.utils.CrashHandler;
import com.taltanix.daijia.consumer.lezhichuxing.utils.ToastUtil;
import com.taltanix.daijia.consumer.lezhichuxing.utils.Utils;
import com.taltanix.daijia.consumer.lezhichuxing.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.lezhichuxing.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Implements BaseViewInterface so presenters can drive loading, messages and closing through
 * showLoading, hideLoading, showMessage and finishActivity, and acts as the click listener for
 * bars built by snackBarShow.
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    /**
     * Each action string below is registered with exactly one receiver in onStart, so a sender
     * must use the exact string and hold PUSH_PERMISSION to reach that receiver.
     */
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.NEW_NOTICE_ARRIVED";
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.NEW_ACTIVITY_ARRIVED";
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.ORDER_ACCEPT";
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.ORDER_ARRIVE";
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.ORDER_CONFIRM";
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.ORDER_CANCEL";
    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.lezhichuxing.view.activity.ORDER_FINISHED";
    //推送广播只收持有本应用签名级权限者所发（AndroidManifest.xml 声明），别的应用发不进来
    public static final String PUSH_PERMISSION = "com.taltanix.daijia.consumer.lezhichuxing.permission.PUSH";


    /**
     * These fields are replaced with new instances on every onStart, and onStop unregisters
     * whatever they hold then, so they must not be reassigned anywhere else in between.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;
    String message = "";
    /**
     * Holds the last dialog shown by the accept, arrive, confirm and pay-complete receivers; each
     * of them dismisses it before showing its own, so at most one of those four is visible at a
     * time. The notice, activity and cancel dialogs are never stored here and can stack.
     */
    AlertDialog alertDialog;
    protected Application mApp;
    /**
     * Only the most recent bar from snackBarShow is kept, and that is the one onMessageClick
     * closes.
     */
    SnackBar snackBar;
    /**
     * Written by the success callback in findOne, with the order type set from the call rather
     * than from the JSON.
     */
    private ShenBuOrder mOrder;          //订单数据

    /**
     * Builds a short, default-style bar with this activity as its click listener, so a tap reaches
     * onMessageClick; each call replaces the stored reference.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration(SnackBar.SHORT_SNACK)
                .show();
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(21)
    protected void setStateBar() {
        // The TargetApi annotation only silences lint; this runtime check is what keeps devices
        // below API 21 away from the calls that follow.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // The translucent flag lets content draw under the status bar; marking the first child of
        // the content view as fitsSystemWindows pads it back out so views don't sit beneath the
        // bar. The method must be called after setContentView, otherwise getChildAt(0) is null and
        // only the flag is applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = findViewById(android.R.id.content);
        final View mChildView = decor.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager's list holds only activities that
        // have not yet been destroyed.
        AppManager.getAppManager().addActivity(this);
        // The cast requires Application.getContext() to return this app's own Application
        // subclass; any other type throws ClassCastException here.
        mApp = (Application) Application.getContext();
        // A new CrashHandler is constructed with the application every time any subclass is
        // created.
        new CrashHandler(mApp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With a null handler, onReceive runs on the main thread, which is why the receivers can
        // build and show dialogs directly. The permission argument limits delivery to senders that
        // hold PUSH_PERMISSION.
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        registerReceiver(newNoticeReceiver, new IntentFilter(NEW_NOTICE_ARRIVED), PUSH_PERMISSION, null);

        newActivityReceiver = new NewActivityBroadcastReceiver();
        registerReceiver(newActivityReceiver, new IntentFilter(NEW_ACTIVITY_ARRIVED), PUSH_PERMISSION, null);

        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        registerReceiver(orderAcceptReceiver, new IntentFilter(ORDER_ACCEPT), PUSH_PERMISSION, null);

        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        registerReceiver(orderArriveReceiver, new IntentFilter(ORDER_ARRIVE), PUSH_PERMISSION, null);

        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        registerReceiver(orderConfirmBroadcastReceiver, new IntentFilter(ORDER_CONFIRM), PUSH_PERMISSION, null);

        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        registerReceiver(orderCancelBroadcastReceiver, new IntentFilter(ORDER_CANCEL), PUSH_PERMISSION, null);

        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        registerReceiver(orderPayCompleteReceiver, new IntentFilter(ORDER_FINISHED), PUSH_PERMISSION, null);
    }

    class NewNoticeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Title and message come straight from the extras; if they are missing, the dialog
            // still shows with empty text.
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //解析数据进入个人消息中心
                    SharedPreferences sp = getMyPreferences();
                    // Both flags default to false, so a fresh install goes to AgreementActivity
                    // first.
                    final boolean isLogin = sp.getBoolean("login", false);
                    final boolean isAgreed = sp.getBoolean("isAgreed", false);
                    // Agreement is checked before login. For example, isAgreed true with login
                    // false opens LoginActivity, and only when both are true does the message
                    // centre open.
                    if (isAgreed) {
                        if (isLogin) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            // Passing true marks this as a notice; the activity receiver below
                            // opens the same screen with false.
                            intent.putExtra("message", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }

    }

    /**
     * Same confirm flow as the notice receiver, except the message centre is opened with "message"
     * set to false.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //解析数据进入个人消息中心
                    SharedPreferences sp = getMyPreferences();
                    final boolean isLogin = sp.getBoolean("login", false);
                    final boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        if (isLogin) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            intent.putExtra("message", false);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * 司机接单；
     */

    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {
        /**
         * Driver accepted the order: any tracked dialog is closed first, then a new one offers to
         * open the running-order screen for the given order id and type.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // A missing "orderId" extra gives 0, boxed into a Long; a missing "orderType" also
            // gives 0.
            final Long orderID = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type= intent.getIntExtra("orderType", 0);

            final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //判断当前是哪个界面，
                    String currentName = Utils.getCurrentActivityName(context);
                    // This compares against a fully qualified class name, so renaming or moving
                    // OrderDetailRunning silently changes which branch runs. If that screen is not
                    // current, it is opened with the id and type; if it is current, the receiving
                    // activity is finished and a fresh OrderDetailRunning is started so the order
                    // is loaded again.
                    if (!currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.OrderDetailRunning")) {
                        Intent intent = new Intent();
                        intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        intent.putExtra("orderId", orderID);
                        intent.putExtra("orderType",type);
                        startActivity(intent);
                    } else {
                        //用于刷新本界面内容
                        Intent noteIntent = new Intent();
                        noteIntent.setClass(BaseActivity.this,OrderDetailRunning.class);
                        noteIntent.putExtra("orderId", orderID);
                        noteIntent.putExtra("orderType",type);
                        // finish and startActivity both only queue work, so their order here does
                        // not stop the new instance from starting with the extras.
                        finish();
                        startActivity(noteIntent);
                    }
                }
            });

            // Stored so the next tracked broadcast can dismiss this dialog before showing its own.
            alertDialog = builder.show();
        }
    }

    class OrderArriveBroadcastReceiver extends BroadcastReceiver {
        /**
         * Driver arrived: the same flow as the accept receiver, with the same foreground check and
         * the same refresh-by-restart when OrderDetailRunning is current.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int orderType = intent.getIntExtra("orderType", 0);

            final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //重定向到订单状态界面
                    //判断当前是哪个界面，
                    String currentName = Utils.getCurrentActivityName(context);
                    if (!currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.OrderDetailRunning")) {
                        Intent intent = new Intent();
                        intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType",orderType);
                        startActivity(intent);
                    } else {
                        //用于刷新本界面内容
                        Intent noteIntent = new Intent();
                        noteIntent.setClass(BaseActivity.this,OrderDetailRunning.class);
                        noteIntent.putExtra("orderId", orderId);
                        noteIntent.putExtra("orderType",orderType);
                        finish();
                        startActivity(noteIntent);
                    }
                }
            });
            // Tracked in alertDialog like the accept dialog.
            alertDialog = builder.show();
        }
    }

    /**
     * 司机确认开始服务
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final AlertDialog.Builder builder ;
            final String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // A primitive long here, unlike the boxed Long in the accept and arrive receivers; the
            // extra written for PostPaid is a long either way.
            final long orderId = intent.getLongExtra("orderId", 0);
            final int orderType=intent.getIntExtra("orderType", 0);

            builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    //用户开始服务，进入服务界面判断
                    if (!currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.PostPaid")) {
                        Intent intent = new Intent(context, PostPaid.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType", orderType);
                        startActivity(intent);
                    }

                    // For example, with OrderDetailRunning current, PostPaid is started and this
                    // activity is finished; with PostPaid already current, nothing is started and
                    // nothing is finished.
                    if (currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.OrderDetailRunning")) {
					finish();
				}
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // Cancel skips PostPaid but still closes this activity when the running-order
                    // screen is current, so the user is not left on a screen for a service that
                    // has started.
                    if (currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            alertDialog = builder.show();
        }
    }

    class OrderCancelBroadcastReceiver extends BroadcastReceiver {
        /**
         * Order cancelled: this dialog is not stored in alertDialog, so it neither closes nor gets
         * closed by the tracked dialogs. Touch-dismiss is disabled, and "serviceType" is passed on
         * to MyOrderActivity as a string.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final String serviceType= intent.getStringExtra("serviceType");

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					String currentName = Utils.getCurrentActivityName(context);
					// This checks the type of the receiving activity, not the foreground name: a
					// MyOrderActivity refreshes its list in place instead of stacking another copy
					// of itself.
					if (!(BaseActivity.this instanceof MyOrderActivity)) {
						Intent intent = new Intent(context, MyOrderActivity.class);
                        intent.putExtra("serviceType",serviceType);
						startActivity(intent);
					} else {
						((MyOrderActivity) BaseActivity.this).onRefresh();
					}

					// Checked after the navigation above, so a running-order screen is replaced by
					// the order list rather than left behind it.
					if (currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.OrderDetailRunning")) {
						finish();
					}
				}
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel only closes the dialog; no navigation happens.
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * 订单支付完毕
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type= intent.getIntExtra("orderType",0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //进入点评界面
                    String currentName = Utils.getCurrentActivityName(context);
                    // The review screen is skipped when the review screen or PostPaid is current.
                    // For example, with PostPaid in front, confirm just closes the dialog; with
                    // any other screen in front, OrderDetailReview opens with the id and type.
                    if (!currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.OrderDetailReview")
                            && !currentName.equals("com.taltanix.daijia.consumer.lezhichuxing.view.PostPaid")) {
                        Intent intent = new Intent();
                        intent.setClass(BaseActivity.this, OrderDetailReview.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType",type);
                        startActivity(intent);
                    }
                }
            });
            alertDialog=builder.show();
        }
    }

    /**
     * Maps the order type to an endpoint prefix: 0 is daijia, 1 is zhuanche, 2 is freight (which
     * uses findByOrderId), and 3 is errand v2. For example, type 2 queries the freight path. Any
     * other type sends no request and shows no loading HUD.
     */
    private void findOnOrder(long orderId, int type) {
        if (type == 0) {
            //代驾
            findOne("http://api.example/api/daijia/findOne?", orderId, type);
        } else if (type == 1) {
            //专车
            findOne("http://api.example/api/zhuanche/findOne?", orderId, type);
        } else if (type == 2) {
            //货运
            findOne("http://api.example/api/freight/findByOrderId?", orderId, type);
        } else if (type == 3) {
            //跑腿
            findOne("http://api.example/api/errand/v2/orders/findOne?", orderId, type);
        }
    }

    /**
     * Shows the HUD, then asks Api to fetch one order from the given prefix and id. On success,
     * Gson maps the returned JSON onto ShenBuOrder by field name, and the type passed in is set on
     * the result.
     */
    private void findOne(String urlHost, long orderId, final int type) {
        showLoading(this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                mOrder = gson.fromJson(data, ShenBuOrder.class);
                mOrder.setType(type);
            }

            @Override
            public void doError(String message) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    /**
     * A private store named "em"; the notice receivers read the "login" and "isAgreed" flags from
     * it.
     */
    public SharedPreferences getMyPreferences() {
        return getSharedPreferences("em", MODE_PRIVATE);
    }

    /**
     * Every call returns a new editor from the same store, so the caller must apply or commit that
     * same editor; the annotation only silences lint's check for this.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    /**
     * Created on the first showLoading and reused afterwards.
     */
    ProgressHUD dialog;

    /**
     * 加载弹出框；
     */

    @Override
    public void showLoading(Context context) {
        // Nothing is shown on a finishing activity. The HUD keeps the context from its first
        // creation; later calls with a different context only re-show that same instance.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * 取消加载弹出框；
     */
    @Override
    public void hideLoading(Context context) {
        // Dismisses only a HUD that exists and is showing, and never while the activity is
        // finishing; calling it before showLoading does nothing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        // Delegates to ToastUtil with the caller's context.
        ToastUtil.showMessage(context, msg);
    }



    @Override
    public void finishActivity() {
        // Lets code that only holds BaseViewInterface close the screen.
        finish();
    }

    @Override
    public void onMessageClick(Parcelable token) {
        // The reference is null until snackBarShow has run at least once; clear is called before
        // hide.
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These unregister the exact instances created in the matching onStart; unregistering a
        // receiver that is not registered throws IllegalArgumentException, so onStart and onStop
        // must stay paired.
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so AppManager stops listing the activity as it is torn
        // down.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    // --------------- 几个常用的方法抽取 ----------------------
    public void backAction(View view) {
        // Takes a View so layouts can bind it through android:onClick.
        finish();
    }


    /**
     * Called only when every requested permission is already granted at the moment
     * myCheckPermission runs.
     */
    public interface PermissionCallback {
        void perAccept();
    }

    /**
     * 权限请求
     */

    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String permissions[], String shouldShowStr, String refuseStr,
                                     final int requestCode, View rootView, PermissionCallback
                                              callback) {
        //判断权限是否已经同意
        int permissionInt[] = new int[permissions.length];
        // The results are ANDed over all permissions, so one denial blocks the callback. An empty
        // array leaves canNext true, so the callback runs and permissions[0] is never read.
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            canNext &= permissionInt[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (canNext) {//已同意权限
            callback.perAccept();
        } else {
            // Only the first permission's rationale flag decides which hint path is taken.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[0]);
            Log.e("shouldShow", "" + shouldShow);
            // True when the user denied the permission before without choosing never ask again:
            // the bar explains why with shouldShowStr, and its action requests the whole array
            // again under requestCode.
            if (shouldShow) { //这个值表示用户禁止后弹框是否询问
                //给出提示，解释为什么没有权限功能不可用
                Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG)
                        .setAction(R.string.ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //进行权限的开启
                                ActivityCompat.requestPermissions(BaseActivity.this, permissions,
                                        requestCode);
                            }
                        }).show();
            } else {
                // This flag lives in App.me()'s preferences, not in the "em" store, and is keyed
                // per request code.
                SharedPreferences sharedPreferences = App.me().getSharedPreferences();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                //step 1 判断当前权限的是否是第一次    如果第一次 就不显示引导
                boolean notFirstShow = sharedPreferences.getBoolean("notFirstLocPer" +
                        requestCode, false);
                // Example with requestCode 3: on the first denial path, "notFirstLocPer3" is
                // false, so the system prompt is shown and the flag is set to true. On a later
                // call with no rationale, the flag is true, so a bar with refuseStr offers to open
                // this app's settings page instead.
                if (notFirstShow) {
                    //显示引导, 跳转到应用详情界面
                    Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG)
                            .setAction(R.string.ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PackageManager packageManager = BaseActivity.this
                                            .getPackageManager();
                                    String packName = "";
                                    try {
                                        PackageInfo packageInfo = packageManager.getPackageInfo
                                                (BaseActivity.this.getPackageName(), 0);
                                        packName = packageInfo.packageName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // A "package:" URI with this app's package name makes
                                    // ACTION_APPLICATION_DETAILS_SETTINGS open the app's own
                                    // details page.
                                    Uri packageURI = Uri.parse("package:" + packName);
                                    Intent intent = new Intent(Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            }).show();
                } else { //第一次直接弹框
                    //进行权限的开启
                    requestPermissions(permissions, requestCode);
                    // The flag is written right after the request is sent, so every later call for
                    // this requestCode that reaches this branch goes to the settings hint; apply
                    // saves it asynchronously.
                    edit.putBoolean("notFirstLocPer" + requestCode, true);
                    edit.apply();
                }
            }
        }
    }
}
