/*
 * Robolectric tests for BaseActivity's push routing and screen helpers, driven through small
 * screens that extend it. open builds and resumes one screen at a time and closes the previous
 * one, so only one set of receivers is registered. push sends a broadcast carrying title and
 * message, idles the main looper so the dialog appears, clicks a button and returns the next
 * started intent. The order-flow tests check which screen each order action opens and whether the
 * current screen finishes. The remaining tests cover loading, toast, snackbar, permissions, the
 * activity stack and crash handling.
 */
package com.taltanix.daijia.consumer.lezhichuxing.view;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltanix.daijia.consumer.lezhichuxing.R;
import com.taltanix.daijia.consumer.lezhichuxing.app.App;
import com.taltanix.daijia.consumer.lezhichuxing.utils.CrashHandler;
import com.taltanix.daijia.consumer.lezhichuxing.utils.Utils;
import com.taltanix.daijia.consumer.lezhichuxing.widget.ProgressHUD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * The single live screen; close tears it down and clears it, and open relies on that.
     */
    private ActivityController<? extends BaseActivity> controller;

    /** 打开一个界面（先关掉上一个，免得两个界面都收到广播）。 */
    private BaseActivity open(Class<? extends BaseActivity> screen) {
        close();
        // setup runs create, start, post-create, resume and visible, so the screen is fully
        // resumed before any broadcast is sent.
        controller = Robolectric.buildActivity(screen).setup();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            // Walking through pause, stop and destroy lets the screen unregister its receivers and
            // leave AppManager's stack, which the stack test relies on.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void idle() {
        // Runs pending main-looper messages, which is when sent broadcasts and posted UI work are
        // actually delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 发一条推送广播，按下弹框的按钮，返回随后打开的界面（没有则 null）。 */
    private static Intent push(BaseActivity screen, Intent broadcast, int button) {
        screen.sendBroadcast(broadcast.putExtra("title", "通知").putExtra("message", "内容"));
        idle();
        // The receiver responds with an AlertDialog; getLatestDialog picks the newest one, so
        // dialogs from earlier pushes do not interfere.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so each push sees only what its own click
        // started; null means nothing was opened.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent order(String action) {
        // orderId 42 and orderType 1 are the values assertOrderScreen expects to be forwarded.
        return new Intent(action).putExtra("orderId", 42L).putExtra("orderType", 1);
    }

    private static void assertOrderScreen(Class<?> screen, Intent started) {
        // The started screen must be the named class and must carry the same orderId and orderType
        // extras unchanged.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("orderId", 0));
        assertEquals(1, started.getIntExtra("orderType", 0));
    }

    @Test
    public void noticeAndActivityPushesRouteByAgreementThenLogin() {
        // Routing depends on two preference flags. With neither set, the agreement screen opens;
        // with isAgreed only, login opens; with login as well, the message centre opens, with
        // message true for notices and false for activities.
        BaseActivity screen = open(LoginActivity.class);
        Intent notice = new Intent(BaseActivity.NEW_NOTICE_ARRIVED);
        Intent activity = new Intent(BaseActivity.NEW_ACTIVITY_ARRIVED);
        assertEquals(AgreementActivity.class.getName(), push(screen, notice, BUTTON_POSITIVE).getComponent().getClassName());

        // commit writes synchronously, so the next push already sees the flag.
        screen.getPreferencesEditor().putBoolean("isAgreed", true).commit();
        assertEquals(LoginActivity.class.getName(), push(screen, activity, BUTTON_POSITIVE).getComponent().getClassName());

        screen.getPreferencesEditor().putBoolean("login", true).commit();
        Intent started = push(screen, notice, BUTTON_POSITIVE);
        assertEquals(MessageNotifiActionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("message", false));
        // A default of true proves the extra is present and false, not merely absent.
        assertFalse(push(screen, activity, BUTTON_POSITIVE).getBooleanExtra("message", true));
    }

    @Test
    public void pushReceiversTakeOnlyBroadcastsFromHoldersOfTheAppsPermission() {
        // Seven receivers are expected, one for each of the seven push actions these tests use,
        // and each must require PUSH_PERMISSION from its sender.
        open(LoginActivity.class);
        List<ShadowApplication.Wrapper> receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
        assertEquals(7, receivers.size());
        for (ShadowApplication.Wrapper receiver : receivers) {
            assertEquals(BaseActivity.PUSH_PERMISSION, receiver.broadcastPermission);
        }
    }

    @Test
    public void acceptedAndArrivedPushesOpenTheRunningOrderOrReopenIt() {
        // Accept and arrive behave alike. From PostPaid, the running-order screen opens and
        // PostPaid stays. From OrderDetailRunning, that screen is reopened with the new extras and
        // the old instance finishes.
        for (String action : new String[]{BaseActivity.ORDER_ACCEPT, BaseActivity.ORDER_ARRIVE}) {
            BaseActivity screen = open(PostPaid.class);
            assertOrderScreen(OrderDetailRunning.class, push(screen, order(action), BUTTON_POSITIVE));
            assertFalse(screen.isFinishing());

            screen = open(OrderDetailRunning.class);
            assertOrderScreen(OrderDetailRunning.class, push(screen, order(action), BUTTON_POSITIVE));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void serviceStartedPushOpensPostPaidAndLeavesTheRunningOrder() {
        // Service-started push: from the running order, PostPaid opens and the running order
        // finishes; from PostPaid, nothing opens.
        BaseActivity screen = open(OrderDetailRunning.class);
        assertOrderScreen(PostPaid.class, push(screen, order(BaseActivity.ORDER_CONFIRM), BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());

        screen = open(PostPaid.class);
        assertNull(push(screen, order(BaseActivity.ORDER_CONFIRM), BUTTON_POSITIVE));
        assertFalse(screen.isFinishing());

        screen = open(OrderDetailRunning.class);
        // Even when the dialog is declined, the running-order screen finishes without opening
        // anything.
        assertNull(push(screen, order(BaseActivity.ORDER_CONFIRM), BUTTON_NEGATIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orderCancelledPushOpensMyOrders() {
        // Declining a cancel leaves the screen open; accepting opens MyOrderActivity, forwards
        // serviceType unchanged and finishes the current screen.
        BaseActivity screen = open(OrderDetailRunning.class);
        Intent cancel = new Intent(BaseActivity.ORDER_CANCEL).putExtra("serviceType", "zuche");
        assertNull(push(screen, cancel, BUTTON_NEGATIVE));
        assertFalse(screen.isFinishing());

        Intent started = push(screen, cancel, BUTTON_POSITIVE);
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("zuche", started.getStringExtra("serviceType"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orderPaidPushOpensTheReviewUnlessPostPaidIsInFront() {
        // A paid push opens the review from the running order, but opens nothing while PostPaid is
        // in front.
        BaseActivity screen = open(OrderDetailRunning.class);
        assertOrderScreen(OrderDetailReview.class, push(screen, order(BaseActivity.ORDER_FINISHED), BUTTON_POSITIVE));

        screen = open(PostPaid.class);
        assertNull(push(screen, order(BaseActivity.ORDER_FINISHED), BUTTON_POSITIVE));
    }

    @Test
    public void screenHelpers() {
        BaseActivity screen = open(LoginActivity.class);
        // showLoading must show a ProgressHUD with the please_wait text, and hideLoading must
        // dismiss that same dialog.
        screen.showLoading(screen);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud instanceof ProgressHUD && hud.isShowing());
        assertEquals(screen.getString(R.string.please_wait), ((TextView) hud.findViewById(R.id.message)).getText().toString());
        screen.hideLoading(screen);
        assertFalse(hud.isShowing());

        screen.showMessage(screen, "已提交");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        // snackBarShow posts its work, so the looper is idled before text and visibility are read;
        // clicking snackButton must set GONE, not INVISIBLE.
        screen.snackBarShow("已保存");
        idle();
        assertEquals("已保存", ((TextView) screen.findViewById(R.id.snackMessage)).getText().toString());
        View snack = screen.findViewById(R.id.snackContainer);
        assertEquals(View.VISIBLE, snack.getVisibility());
        screen.findViewById(R.id.snackButton).performClick();
        idle();
        assertEquals(View.GONE, snack.getVisibility());

        screen.setStateBar();
        // Masking checks only the translucent-status bit, ignoring any other window flags.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        // The editor and getMyPreferences must share one store, so a value committed through one
        // is read back by the other.
        screen.getPreferencesEditor().putString("phone", "13800000000").commit();
        assertEquals("13800000000", screen.getMyPreferences().getString("phone", null));

        // backAction accepts a null view and finishes the screen.
        screen.backAction(null);
        assertTrue(screen.isFinishing());
    }

    /**
     * Walks myCheckPermission through first refusal, later refusal, rationale needed and granted.
     * The request code also keys the marker preference: code 3 writes notFirstLocPer3.
     */
    @Test
    public void permissionRequestFollowsGrantRationaleAndEarlierRefusal() {
        final String[] camera = {Manifest.permission.CAMERA};
        final List<String> accepted = new ArrayList<>();
        BaseActivity.PermissionCallback callback = () -> accepted.add("ok");

        // 第一次被拒：立即请求，并记下已请求过
        BaseActivity screen = open(LoginActivity.class);
        View root = screen.findViewById(android.R.id.content);
        screen.myCheckPermission(camera, "需要相机", "请在设置中打开相机权限", 3, root, callback);
        // Never asked before, so the request goes out at once and the marker is written; that
        // sends the next refusal down the settings branch.
        assertArrayEquals(camera, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer3", false));

        // 之后再被拒：提示条的按钮打开应用详情设置
        screen = open(LoginActivity.class);
        screen.myCheckPermission(camera, "需要相机", "请在设置中打开相机权限", 3, screen.findViewById(android.R.id.content), callback);
        // With the marker already set and no rationale, nothing is requested; the snackbar action
        // instead opens this app's details page in system settings, with data "package:" plus the
        // package name.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        idle();
        screen.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // 需要解释：提示条的按钮才去请求
        screen = open(LoginActivity.class);
        // With the rationale forced on, nothing is requested until the snackbar action is clicked,
        // and then the request uses the given code 4; requesting does not run the callback.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.myCheckPermission(camera, "需要相机", "请在设置中打开相机权限", 4, screen.findViewById(android.R.id.content), callback);
        idle();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        screen.findViewById(R.id.snackbar_action).performClick();
        assertEquals(4, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(accepted.isEmpty());

        // 已授权：直接回调
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the callback runs synchronously, so accepted holds
        // exactly one entry.
        screen.myCheckPermission(camera, "需要相机", "请在设置中打开相机权限", 4, screen.findViewById(android.R.id.content), callback);
        assertEquals(1, accepted.size());
    }

    @Test
    public void screensRegisterAndCrashHandlerHandsCrashesOn() {
        final List<Throwable> handedOn = new ArrayList<>();
        // The previous default handler is saved and restored in finally, so this test's fake
        // handler cannot leak into other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before any screen is created, so this lambda becomes the handler every
        // CrashHandler passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            BaseActivity login = open(LoginActivity.class);
            // A second screen goes on top: the stack reports it as current. After it is destroyed,
            // login is current again; after close, the stack is empty and the name is "".
            ActivityController<PostPaid> paid = Robolectric.buildActivity(PostPaid.class).setup();
            assertEquals(PostPaid.class.getName(), Utils.getCurrentActivityName(login));
            paid.pause().stop().destroy();
            assertEquals(LoginActivity.class.getName(), Utils.getCurrentActivityName(login));
            close();
            assertEquals("", Utils.getCurrentActivityName(login));

            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof CrashHandler);
            RuntimeException crash = new RuntimeException("崩溃");
            // Called directly rather than by crashing a thread. Two screens each installed a
            // CrashHandler, yet the crash must reach the lambda exactly once, which shows they did
            // not chain to each other.
            installed.uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
