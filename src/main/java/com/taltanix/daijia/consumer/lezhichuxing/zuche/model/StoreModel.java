/*
 * Queries paged rental shops for a city near a coordinate. The request runs on the io scheduler
 * and Page<RentStore> is delivered on the Android main thread.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {
    /**
     * Unlike EModel.queryRentShop, city comes first here, matching the queryRentShops argument
     * order. No page or row count is passed, even though the result is a Page.
     */
    @Override
    public Observable<Page<RentStore>> queryStore(String city, double latitude, double longitude) {
        return Api.getInstance().zuCheService.
                queryRentShops(city, latitude, longitude,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentStore>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
