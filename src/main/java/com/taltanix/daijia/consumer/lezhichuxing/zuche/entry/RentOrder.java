/*
 * Item of queryRentOrders pages and queryRentOrderById; MyOrderActivity shows id, carName, status
 * and totalFee.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 租车订单
 */
public class RentOrder {
    public long id;
    public String carName;
    public String status;
    public double totalFee;
    public String score;
}
