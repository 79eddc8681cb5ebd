/*
 * Model for paged order lists: queryRentOrders without appKey, unwrapped, as MyOrderActivity
 * subscribes to it.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;

import rx.Observable;

public interface OrderManageContract {
    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows);
    }
}
