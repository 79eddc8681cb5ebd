/*
 * Drives MyOrderActivity under Robolectric against the local RentBackend. It books an order for
 * passenger 3001 and stores that passenger's login in the "em" preferences. It then builds the
 * screen and checks the first row of the order list. Finally it cancels the order through
 * OrderDetailsModel, sends the ORDER_CANCEL broadcast, confirms the resulting dialog, and expects
 * the first row to show the cancelled status.
 */
package com.taltanix.daijia.consumer.lezhichuxing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.lezhichuxing.R;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.model.OrderDetailsModel;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.model.RentModelsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.RentBackend;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /** 推进主线程，直到订单列表第一行含有 text。 */
    private static String firstLine(MyOrderActivity screen, String text) {
        // The adapter is fetched once, so the polling condition sees whatever the screen later
        // loads into it. On timeout this returns an empty string, or a non-matching row, so the
        // caller's assertion fails with that value rather than hanging.
        ListAdapter list = ((ListView) screen.findViewById(R.id.order_list)).getAdapter();
        RentModelsTest.idleUntil(() -> !list.isEmpty() && list.getItem(0).toString().contains(text));
        return list.isEmpty() ? "" : list.getItem(0).toString();
    }

    @Test
    public void listsThePassengersOrdersAndShowsACancelledOneAfterThePush() throws Exception {
        RentBackend.start();
        // The order is booked before the activity is built so it already exists when the screen
        // first loads its list. Vehicle 5 and fee 560 reappear in the row as the car name and
        // "¥560.00".
        long id = RentModelsTest.book(3001, 5, 560);
        // commit() writes synchronously before setup(), so the screen sees passenger 3001 when it
        // starts. The phone "1393001" is the one book() derives for this passenger ("139" + 3001).
        RuntimeEnvironment.getApplication().getSharedPreferences("em", 0).edit()
                .putBoolean("login", true).putString("phone", "1393001").putLong("passengerId", 3001).commit();

        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertEquals(id + " 大众帕萨特 待取车 ¥560.00", firstLine(screen, "待取车"));

        // The status changes on the backend here. The broadcast below only carries a title and
        // message, so without this step the list would still read 待取车.
        RentModelsTest.all(new OrderDetailsModel().cancelRentOrder(id));
        screen.sendBroadcast(new Intent(BaseActivity.ORDER_CANCEL).putExtra("title", "订单已取消").putExtra("message", "内容"));
        // Idling delivers the broadcast so the dialog exists before getLatestDialog() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // firstLine returns the stale row on timeout, so the check is repeated here.
        assertTrue(firstLine(screen, "已取消").contains("已取消"));
    }
}
