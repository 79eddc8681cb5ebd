/*
 * Gson target for uploadFile's whole response body, with no HttpResult envelope.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 上传后的照片地址
 */
public class PhotoResult {
    public String url;
}
