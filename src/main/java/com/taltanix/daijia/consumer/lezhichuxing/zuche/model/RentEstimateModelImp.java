/*
 * Sends a rating for a rental order and exposes the result as an Observable that subscribes on io
 * and is observed on the Android main thread.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {
    /**
     * The score String and the payedFee double are forwarded unchanged. The Object result only
     * signals success or error.
     */
    @Override
    public Observable<Object> rate(long orderId, double payedFee, String score) {
        return Api.getInstance()
                .zuCheService
                .rateRentOrder(orderId, payedFee, score, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
