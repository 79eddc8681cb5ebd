/*
 * Fetches one order over plain OkHttp and delivers the unwrapped result on the main thread.
 * findOne builds the URL and enqueues the call, so OkHttp runs it on a worker thread. It parses
 * the body with Gson into HttpResult<JsonElement>, then posts exactly one callback through a
 * main-looper Handler, so callers may touch views directly.
 */
package com.taltanix.daijia.consumer.lezhichuxing.app;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.lezhichuxing.http.HttpResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 代驾等业务的接口，回调都在主线程。
 */
public class Api {
    private static final Api instance = new Api();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp runs onFailure and onResponse off the main thread; every callback is re-posted
     * through this Handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Api getInstance() {
        return instance;
    }

    /**
     * Exactly one method fires per request: connErr for a transport failure, doError with the
     * server message when success is false, and doSuccess with the raw data element otherwise.
     */
    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }

    /**
     * 查询一个订单：urlHost 以 “?” 结尾，后接 orderId。
     */
    public void findOne(String urlHost, long orderId, final ApiCallbackJson1 callback) {
        // Plain concatenation with no encoding or checks; for example a host ending in "?" plus
        // orderId 42 gives "...?orderId=42".
        Request request = new Request.Builder().url(urlHost + "orderId=" + orderId).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.connErr();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading and parsing happen here on the worker thread; only the finished result
                // object crosses to the main thread.
                final HttpResult<JsonElement> result = new Gson().fromJson(response.body().string(),
                        new TypeToken<HttpResult<JsonElement>>() {
                        }.getType());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success) {
                            callback.doSuccess(result.data);
                        } else {
                            callback.doError(result.message);
                        }
                    }
                });
            }
        });
    }
}
