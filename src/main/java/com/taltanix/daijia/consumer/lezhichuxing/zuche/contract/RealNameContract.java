/*
 * Real-name model: uploadFile takes three files yet yields one PhotoResult stream, and realName
 * matches insertInforMation without appKey.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.contract;

import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {
    interface RCModel {
        Observable<PhotoResult> uploadFile(File s1, File s2, File s3);

        Observable<Object> realName(String phone, String name, String idcard, String drivernumber, String idcardpositivephoto, String idcardbackphoto, String driverphoto);
    }
}
