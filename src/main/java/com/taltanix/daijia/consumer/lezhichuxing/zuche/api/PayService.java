/*
 * Retrofit declarations for three payment endpoints. Each is a form POST of orderId and payedFee
 * wrapped in HttpResult; they differ only in path and the data type Gson parses.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.api;

import com.google.gson.JsonElement;
import com.taltanix.daijia.consumer.lezhichuxing.http.HttpResult;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.APay;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 支付：后台只准备支付，不带 appKey。
 */
public interface PayService {
    /**
     * The data stays a raw JsonElement for the caller to interpret.
     */
    @FormUrlEncoded
    @POST("api/pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("orderId") long orderId, @Field("payedFee") double payedFee);

    @FormUrlEncoded
    @POST("api/pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("orderId") long orderId, @Field("payedFee") double payedFee);

    @FormUrlEncoded
    @POST("api/pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("orderId") long orderId, @Field("payedFee") double payedFee);
}
