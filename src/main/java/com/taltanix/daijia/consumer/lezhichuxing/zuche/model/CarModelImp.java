/*
 * Wraps two zuCheService calls as Observables: a filtered, paged rental-car query and a real-name
 * lookup by phone. Each chain subscribes on the io scheduler, passes through
 * RxSchedulers.sTransformer with an explicit type witness, and delivers items on the Android main
 * thread. The class holds no state.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {
    /**
     * Forwards every filter to the service unchanged and in the same order, then adds the app key
     * as the last argument. The boxed Long and Double parameters may be null and are passed
     * through as they are.
     */
    @Override
    public Observable<Page<RentCar>> queryRentCar(Long type, Long brand, Long displacement, Long transmission, Long price, Long seat, int page, int rows, Long shopId, Double latitude, Double longitude) {
        return Api.getInstance()
                .zuCheService
                .queryRentCar(type, brand, displacement, transmission, price, seat, page, rows, shopId, latitude, longitude, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Uses the same threading chain as queryRentCar. The phone string is forwarded without any
     * check, followed by the app key.
     */
    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        return Api.getInstance()
                .zuCheService
                .queryRealName(phone, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RealNameResult>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
