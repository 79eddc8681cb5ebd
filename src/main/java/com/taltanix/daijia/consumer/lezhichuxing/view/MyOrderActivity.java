/*
 * Lists the signed-in passenger's rental orders as text rows. onCreate binds an ArrayAdapter to
 * the list view and calls onRefresh. onRefresh reads phone and passengerId from the screen
 * preferences, shows the loading dialog and subscribes to OrderMangeModel.getOrders for page 1.
 * Each emitted page replaces the adapter contents; completion or error hides the loader, and an
 * error also shows its message.
 */
package com.taltanix.daijia.consumer.lezhichuxing.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.lezhichuxing.R;
import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.model.OrderMangeModel;

import rx.Subscriber;

/**
 * 我的订单（启动界面）：已登录乘客的租车订单，一行一单。
 */
public class MyOrderActivity extends BaseActivity {
    /**
     * Page size sent as rows with the first-page request.
     */
    private static final int ROWS = 20;
    private final OrderMangeModel orderMangeModel = new OrderMangeModel();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.order_list)).setAdapter(adapter);
        onRefresh();
    }

    /**
     * 重新加载订单（第一页）。
     */
    public void onRefresh() {
        SharedPreferences sp = getMyPreferences();
        showLoading(this);
        // Missing preferences fall back to an empty phone and passengerId 0, which are still sent
        // as they are.
        orderMangeModel.getOrders(sp.getString("phone", ""), sp.getLong("passengerId", 0), 1, ROWS)
                .subscribe(new Subscriber<Page<RentOrder>>() {
                    @Override
                    public void onNext(Page<RentOrder> page) {
                        // Clearing first makes a refresh replace the rows rather than append to
                        // them.
                        adapter.clear();
                        for (RentOrder order : page.rows) {
                            // The order_line resource receives id, car name, status and total fee,
                            // in that order.
                            adapter.add(getString(R.string.order_line, order.id, order.carName, order.status, order.totalFee));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx delivers either onError or onCompleted, never both, so each path
                        // hides the loader itself.
                        hideLoading(MyOrderActivity.this);
                        showMessage(MyOrderActivity.this, e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading(MyOrderActivity.this);
                    }
                });
    }
}
