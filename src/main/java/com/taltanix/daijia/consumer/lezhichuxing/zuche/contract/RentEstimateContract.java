/*
 * Rating model mirroring rateRentOrder without appKey, emitting untyped data.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {
    interface RentEstimateModel {
        Observable<Object> rate(long orderId, double payedFee, String score);
    }
}
