/*
 * Gson fills these public fields by name; Api.findOne and RxSchedulers read them.
 */
package com.taltanix.daijia.consumer.lezhichuxing.http;

/**
 * 后台应答的外层：success 为 false 时 message 是失败原因，否则 data 是结果。
 */
public class HttpResult<T> {
    public boolean success;
    public String message;
    public T data;
}
