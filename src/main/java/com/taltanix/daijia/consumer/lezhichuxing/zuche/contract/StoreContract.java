/*
 * Shop search model: queryRentShops without appKey, emitting the unwrapped Page of shops.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;

import rx.Observable;

public interface StoreContract {
    interface SCModel {
        Observable<Page<RentStore>> queryStore(String city, double latitude, double longitude);
    }
}
