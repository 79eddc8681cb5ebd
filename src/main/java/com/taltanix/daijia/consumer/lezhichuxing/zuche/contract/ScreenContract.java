/*
 * Filter model: queryAllProperty lists the properties, and queryRentScreen lists the options of
 * one property by its id; both emit unwrapped lists.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {
    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long id);
    }
}
