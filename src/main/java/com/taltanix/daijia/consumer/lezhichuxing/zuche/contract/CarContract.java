/*
 * Model side of car search and real-name lookup. Each method mirrors the matching ZuCheService
 * method without appKey and returns the data itself instead of HttpResult, the shape sTransformer
 * yields.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {
    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long type, Long brand, Long displacement, Long transmission, Long price, Long seat, int page, int rows, Long shopId, Double latitude, Double longitude);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
