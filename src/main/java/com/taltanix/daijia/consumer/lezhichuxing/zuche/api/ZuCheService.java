/*
 * Declares the rental backend for Retrofit with Gson and the RxJava adapter, so every method
 * returns an Observable whose HTTP call runs on subscription. Every response is an HttpResult
 * envelope, which models strip with RxSchedulers.sTransformer, and every method sends appKey. GET
 * methods carry their arguments in the query string; FormUrlEncoded POSTs carry them in the form
 * body. Boxed Long and Double parameters are the optional ones, while primitives are always sent,
 * so a zero fee or id still goes out as 0.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.api;

import com.taltanix.daijia.consumer.lezhichuxing.http.HttpResult;
import com.taltanix.daijia.consumer.lezhichuxing.http.Page;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 租车接口。为 null 的参数不发送。
 */
public interface ZuCheService {
    /**
     * Car search: with every boxed argument null, only page, rows and appKey go out, for example
     * page=1 and rows=20 plus appKey, so the request carries no filter and no position.
     */
    @GET("api/rent/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Query("type") Long type, @Query("brand") Long brand,
                                                       @Query("displacement") Long displacement, @Query("transmission") Long transmission,
                                                       @Query("price") Long price, @Query("seat") Long seat,
                                                       @Query("page") int page, @Query("rows") int rows, @Query("shopId") Long shopId,
                                                       @Query("latitude") Double latitude, @Query("longitude") Double longitude,
                                                       @Query("appKey") String appKey);

    /**
     * Real-name record for one phone number, with status arriving as a string.
     */
    @GET("api/rent/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * Places a rental order. Parameters follow RentParameter field for field and in the same
     * order, ending with appKey. A null companyId, or a null string such as memo, is left out of
     * the form entirely, while every numeric fee is sent even when it is 0.
     */
    @FormUrlEncoded
    @POST("api/rent/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") int takeCarWay, @Field("backCarWay") int backCarWay,
                                                   @Field("rentTime") int rentTime, @Field("shopId") long shopId,
                                                   @Field("shopName") String shopName, @Field("category") long category,
                                                   @Field("bookTime") String bookTime, @Field("passengerId") long passengerId,
                                                   @Field("passengerName") String passengerName,
                                                   @Field("passengerPhone") String passengerPhone,
                                                   @Field("passengerPhoneUse") String passengerPhoneUse,
                                                   @Field("companyId") Long companyId, @Field("companyName") String companyName,
                                                   @Field("gasFee") double gasFee, @Field("noDeductible") double noDeductible,
                                                   @Field("driverFee") double driverFee, @Field("safetySeatFee") double safetySeatFee,
                                                   @Field("insurance") double insurance, @Field("remoteBackFee") double remoteBackFee,
                                                   @Field("gpsFee") double gpsFee, @Field("peccancyFee") double peccancyFee,
                                                   @Field("memo") String memo, @Field("rentFee") double rentFee,
                                                   @Field("totalFee") double totalFee,
                                                   @Field("startLng") double startLng, @Field("startLat") double startLat,
                                                   @Field("endLng") double endLng, @Field("endLat") double endLat,
                                                   @Field("startAddress") String startAddress, @Field("endAddress") String endAddress,
                                                   @Field("vehicle") long vehicle,
                                                   @Field("takeCarFee") double takeCarFee, @Field("backCarFee") double backCarFee,
                                                   @Field("takeCarDis") double takeCarDis, @Field("backCarDis") double backCarDis,
                                                   @Field("counterFee") double counterFee, @Field("payType") int payType,
                                                   @Field("appKey") String appKey);

    /**
     * Global rental settings, deposit and insurance, needing only appKey.
     */
    @GET("api/rent/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * Single nearest shop to the given point within the city; both coordinates are primitives, so
     * they are always sent.
     */
    @GET("api/rent/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                                    @Query("city") String city, @Query("appKey") String appKey);

    /**
     * Cancels by order id; the data is an untyped Object, leaving success and message as the
     * outcome.
     */
    @FormUrlEncoded
    @POST("api/rent/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * Contact lookup for an order, answered with a RentStore rather than a bare phone string.
     */
    @GET("api/rent/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(@Query("orderId") long orderId, @Query("appKey") String appKey);

    /**
     * A passenger's orders one page at a time. Page 1 is the first, as MyOrderActivity requests,
     * and rows is the page size; the result is a Page with the overall total.
     */
    @GET("api/rent/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long passengerId,
                                                            @Query("page") int page, @Query("rows") int rows,
                                                            @Query("appKey") String appKey);

    /**
     * Note the order: appKey precedes id here and in queryRentScreen, unlike the other methods.
     */
    @GET("api/rent/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("id") long id);

    /**
     * Submits real-name details as form fields; the three photo arguments are plain strings, not
     * multipart parts like PhotoService's upload.
     */
    @FormUrlEncoded
    @POST("api/rent/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(@Field("phone") String phone, @Field("name") String name,
                                                     @Field("idcard") String idcard, @Field("drivernumber") String drivernumber,
                                                     @Field("idcardpositivephoto") String idcardpositivephoto,
                                                     @Field("idcardbackphoto") String idcardbackphoto,
                                                     @Field("driverphoto") String driverphoto, @Field("appKey") String appKey);

    /**
     * A passenger's violation records as a plain list, not a Page, so no paging arguments exist.
     */
    @GET("api/rent/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Query("appKey") String appKey,
                                                                     @Query("passengerId") long passengerId);

    /**
     * Rates an order: score travels as a string, alongside payedFee as a double.
     */
    @FormUrlEncoded
    @POST("api/rent/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(@Field("orderId") long orderId, @Field("payedFee") double payedFee,
                                                 @Field("score") String score, @Field("appKey") String appKey);

    /**
     * Categories whose parent is pid, typed as Rule.
     */
    @GET("api/rent/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Query("pid") long pid, @Query("appKey") String appKey);

    /**
     * Every filter property at once; only appKey is sent.
     */
    @GET("api/rent/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * Options under one filter property, identified by id.
     */
    @GET("api/rent/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Query("appKey") String appKey, @Query("id") long id);

    /**
     * Shops in a city around a point; the result is typed as a Page although no page or rows are
     * sent.
     */
    @GET("api/rent/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("latitude") double latitude,
                                                           @Query("longitude") double longitude, @Query("appKey") String appKey);
}
