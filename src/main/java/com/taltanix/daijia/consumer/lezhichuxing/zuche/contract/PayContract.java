/*
 * Payment model. wxPay yields an org.json JSONObject while PayService returns a Gson JsonElement,
 * so an implementation must convert between them. The other methods emit unwrapped data.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.APay;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {
    interface PayModel {
        Observable<JSONObject> wxPay(long orderId, double payedFee);

        Observable<APay> alipay(long orderId, double payedFee);

        Observable<Object> payment(long orderId, double payedFee);

        Observable<RentOrder> queryRentOrderById(long id);
    }
}
