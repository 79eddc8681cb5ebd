/*
 * Starts payments for a rental order through the payService calls wxPay, alipayPay and prePay, and
 * reloads an order through zuCheService. Every chain runs the request on the io scheduler, applies
 * RxSchedulers.sTransformer and observes on the Android main thread. Only wxPay adds a map step,
 * which converts the Gson JsonElement into an org.json JSONObject.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.APay;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {
    @Override
    public Observable<JSONObject> wxPay(long orderId, double payedFee) {
        return Api.getInstance()
                .payService
                .wxPay(orderId, payedFee)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        // The JsonElement is serialized with toString and re-parsed to bridge
                        // Gson's tree to org.json. This map comes before observeOn, so the parsing
                        // runs before the hop to the main thread.
                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            // A parse failure is only logged. The subscriber then receives a null
                            // item instead of an onError call.
                            e.printStackTrace();
                        }
                        return jo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long orderId, double payedFee) {
        return Api.getInstance()
                .payService
                .alipayPay(orderId, payedFee)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<APay>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits Object, so for the caller only completion or error carries meaning.
     */
    @Override
    public Observable<Object> payment(long orderId, double payedFee) {
        return Api.getInstance().payService
                .prePay(orderId, payedFee)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Here the app key comes before the id. The payService calls above pass no app key at all.
     */
    @Override
    public Observable<RentOrder> queryRentOrderById(long id) {
        return Api.getInstance().zuCheService
                .queryRentOrderById("YOUR_APP_KEY", id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
