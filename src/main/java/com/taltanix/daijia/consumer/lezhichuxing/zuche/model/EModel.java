/*
 * Builds three zuCheService requests: creating a rental order, reading the rent config and finding
 * a nearby shop. Each returns an Observable that subscribes on the io scheduler, is composed with
 * RxSchedulers.sTransformer and is observed on the Android main thread. Unlike the other model
 * classes here, this class implements no contract interface, and it holds no state.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EModel {
    /**
     * Unpacks the RentParameter fields into positional arguments, so their order must match the
     * zuCheService.createRentOrder parameter list exactly. Swapping two fields of the same type
     * would still compile but would send wrong values. A null parameter throws
     * NullPointerException while the chain is being built, not through onError, and the Object
     * result tells the caller only whether the call succeeded.
     */
    public Observable<Object> createRentOrder(RentParameter parameter) {
        return Api.getInstance()
                .zuCheService
                .createRentOrder(
                        parameter.takeCarWay,
                        parameter.backCarWay,
                        parameter.rentTime,
                        parameter.shopId,
                        parameter.shopName,
                        parameter.category,
                        parameter.bookTime,
                        parameter.passengerId,
                        parameter.passengerName,
                        parameter.passengerPhone,
                        parameter.passengerPhoneUse,
                        parameter.companyId,
                        parameter.companyName,
                        parameter.gasFee,
                        parameter.noDeductible,
                        parameter.driverFee,
                        parameter.safetySeatFee,
                        parameter.insurance,
                        parameter.remoteBackFee,
                        parameter.gpsFee,
                        parameter.peccancyFee,
                        parameter.memo,
                        parameter.rentFee,
                        parameter.totalFee,
                        parameter.startLng,
                        parameter.startLat,
                        parameter.endLng,
                        parameter.endLat,
                        parameter.startAddress,
                        parameter.endAddress,
                        parameter.vehicle,
                        parameter.takeCarFee,
                        parameter.backCarFee,
                        parameter.takeCarDis,
                        parameter.backCarDis,
                        parameter.counterFee,
                        parameter.payType,
                        "YOUR_APP_KEY"
                )
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Takes no input besides the app key. The type argument of sTransformer is inferred from the
     * declared RentConfig return type, not given explicitly.
     */
    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance()
                .zuCheService
                .getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The coordinates are primitives, so they cannot be null, while city can be. Here city comes
     * after latitude and longitude, whereas StoreModel.queryStore takes city first.
     */
    public Observable<RentStore> queryRentShop(double latitude, double longitude, String city) {
        return Api.getInstance()
                .zuCheService
                .queryNearShop(latitude, longitude, city, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
