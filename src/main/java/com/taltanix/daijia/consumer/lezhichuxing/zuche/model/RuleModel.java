/*
 * Fetches the list of Rule entries through zuCheService.selectCategoryByPid. The request runs on
 * the io scheduler and the list is delivered on the Android main thread.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {
    /**
     * The pid argument is fixed at 4, so every call asks for the same category. The List result
     * goes through sTransformer2, like the other list queries.
     */
    @Override
    public Observable<List<Rule>> queryRules() {
        return Api.getInstance()
                .zuCheService
                .selectCategoryByPid(4,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Rule>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
