package com.taltanix.daijia.consumer.lezhichuxing.zuche.model;

import com.taltanix.daijia.consumer.lezhichuxing.http.RxSchedulers;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.api.Api;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.lezhichuxing.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    /**
     * Builds one multipart upload: the app key as a form part and the file under the field
     * "photo", always typed image/jpg.
     */
    private Observable<PhotoResult> uploadFile(File file) {
        RequestBody appKeyBody = RequestBody.create(MediaType.parse("multipart/form-data"), "YOUR_APP_KEY");
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("photo", file.getName(), fileBody);
        return Api.getInstance().photoService.uploadFile(appKeyBody, filePart);
    }

    @Override
    public Observable<PhotoResult> uploadFile(File s1, File s2, File s3) {
        // The parts are built eagerly, so all three files must be non-null before anything is
        // subscribed.
        // concat uploads one file at a time in s1, s2, s3 order and stops at the first error. No
        // sTransformer is applied, so raw PhotoResult items are emitted.
        return Observable.concat(uploadFile(s1), uploadFile(s2), uploadFile(s3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String phone, String name, String idcard, String drivernumber, String idcardpositivephoto, String idcardbackphoto, String driverphoto) {
        return Api.getInstance()
                .zuCheService
                .insertInforMation(phone, name, idcard, drivernumber, idcardpositivephoto, idcardbackphoto, driverphoto, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
