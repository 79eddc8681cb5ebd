/*
 * Multipart upload of one photo plus an appKey part, answered by a bare PhotoResult, so
 * RxSchedulers' unwrapping does not apply.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.api;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * 照片上传，应答没有外层。
 */
public interface PhotoService {
    @Multipart
    @POST("api/photo/uploadFile")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
