/*
 * Provides two order-level network calls: cancelling a rental order and fetching a RentStore by
 * order id. Each call is an Observable that subscribes on io, is composed with
 * RxSchedulers.sTransformer and is observed on the Android main thread.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {
    /**
     * The result type is Object, so callers can act only on success or error and get no typed
     * payload.
     */
    @Override
    public Observable<Object> cancelRentOrder(long orderId) {
        return Api.getInstance()
                .zuCheService
                .cancelRentOrder(orderId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a RentStore looked up by the primitive order id, which therefore cannot be null.
     */
    @Override
    public Observable<RentStore> queryPhone(long orderId) {
        return Api.getInstance()
                .zuCheService
                .queryPhone(orderId, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
