/*
 * Supplies Rx transformers that strip HttpResult envelopes. Models apply them with compose onto
 * Retrofit observables, so subscribers see the data itself or an error.
 */
package com.taltanix.daijia.consumer.lezhichuxing.http;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 拆开后台应答：成功时发出 data，失败时以后台的 message 走 onError。
 */
public class RxSchedulers {
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                // flatMap turns each envelope into a one-item stream or an error; an error ends
                // the whole stream, so later envelopes are not delivered.
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result.success) {
                            return Observable.just(result.data);
                        }
                        // The server message becomes the Throwable's message, which
                        // MyOrderActivity passes to showMessage.
                        return Observable.error(new RuntimeException(result.message));
                    }
                });
            }
        };
    }

    /**
     * 列表应答，与 sTransformer 相同。
     */
    public static <T extends List<?>> Observable.Transformer<HttpResult<T>, T> sTransformer2() {
        // Only narrows the type for list data; the behaviour is the generic transformer's.
        return sTransformer();
    }
}
