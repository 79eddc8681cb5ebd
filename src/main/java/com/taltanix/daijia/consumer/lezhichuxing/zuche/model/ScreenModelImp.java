/*
 * Loads the full RentProperty list and, separately, the RentScreen list for a single id. Both
 * calls share the same chain: subscription on io, RxSchedulers.sTransformer2, then observation on
 * the Android main thread. Both pass the app key before any other argument.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {
    /**
     * Takes no input besides the app key.
     */
    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        return Api.getInstance()
                .zuCheService
                .queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The primitive id is sent after the app key without any range check. Whatever list or error
     * the service returns reaches the subscriber on the main thread.
     */
    @Override
    public Observable<List<RentScreen>> queryRentScreen(long id) {
        return Api.getInstance().zuCheService
                .queryRentScreen("YOUR_APP_KEY",id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
