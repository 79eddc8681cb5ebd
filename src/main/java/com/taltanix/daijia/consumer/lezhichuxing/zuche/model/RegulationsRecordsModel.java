/*
 * Loads a passenger's rental records as a list. The request is made on the io scheduler and the
 * result is delivered on the Android main thread.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {
    /**
     * Uses RxSchedulers.sTransformer2 rather than sTransformer, as the other List-returning
     * queries here do. The app key is passed before passengerId.
     */
    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {
        return Api.getInstance()
                .zuCheService
                .queryRegulationsRecords("YOUR_APP_KEY",passengerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentRecord>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
