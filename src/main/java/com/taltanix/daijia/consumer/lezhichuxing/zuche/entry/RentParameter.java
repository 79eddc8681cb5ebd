/*
 * Mutable holder for every createRentOrder form field. Fields are declared in the same order as
 * that method's parameters, which makes a one-to-one copy easy to check. companyId is the only
 * boxed number, so it alone among the numbers can be null and then drop out of the request.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 租车下单的参数，金额单位元，距离单位公里。
 */
public class RentParameter {
    public int takeCarWay;          //取车方式 0 到店 1 送车上门
    public int backCarWay;          //还车方式 0 到店 1 上门取车
    public int rentTime;            //租期（天）
    public long shopId;
    public String shopName;
    public long category;
    /**
     * Sent as a plain string; no format is checked here.
     */
    public String bookTime;
    public long passengerId;
    public String passengerName;
    public String passengerPhone;
    public String passengerPhoneUse; //用车人电话
    public Long companyId;           //非企业用户为 null
    public String companyName;
    public double gasFee;
    public double noDeductible;
    public double driverFee;
    public double safetySeatFee;
    public double insurance;
    public double remoteBackFee;
    public double gpsFee;
    public double peccancyFee;
    public String memo;
    public double rentFee;
    public double totalFee;
    public double startLng;
    public double startLat;
    public double endLng;
    public double endLat;
    public String startAddress;
    public String endAddress;
    public long vehicle;            //车辆 id
    public double takeCarFee;
    public double backCarFee;
    public double takeCarDis;
    public double backCarDis;
    public double counterFee;
    public int payType;
}
