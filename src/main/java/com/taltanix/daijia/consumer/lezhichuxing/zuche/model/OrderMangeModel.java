/*
 * Fetches one page of a passenger's rental orders. The request runs on the io scheduler and
 * Page<RentOrder> is delivered on the Android main thread.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {
    /**
     * Sends phone and passengerId together. Page and rows are forwarded untouched, so page
     * numbering and size limits are whatever the service applies.
     */
    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int rows) {
        return Api.getInstance()
                .zuCheService
                .queryRentOrders(phone, passengerId, page, rows, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
