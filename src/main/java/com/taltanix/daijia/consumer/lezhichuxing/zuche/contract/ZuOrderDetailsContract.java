/*
 * Order-detail model for cancelling an order and fetching its contact as a RentStore.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;

import rx.Observable;

public interface ZuOrderDetailsContract {
    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long orderId);

        Observable<RentStore> queryPhone(long orderId);
    }
}
