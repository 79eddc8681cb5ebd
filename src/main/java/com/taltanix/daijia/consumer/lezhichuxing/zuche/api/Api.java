/*
 * Lazily built singleton holding one Retrofit instance and the three service proxies created from
 * it. All share the base URL, Gson conversion and the RxJava call adapter, which is what lets the
 * services return Observable.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 租车后台的接口。地址取系统属性 api.host，默认 http://api.example/。
 */
public class Api {
    private static Api instance;
    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        // Retrofit requires a base URL ending in "/", so relative paths such as api/rent/...
        // resolve beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.host", "http://api.example/"))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one instance.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
