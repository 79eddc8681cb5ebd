/*
 * Gson target shared by queryNearShop, queryPhone and queryRentShops rows.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 门店，distance 为到所给坐标的公里数
 */
public class RentStore {
    public long id;
    public String name;
    public String phone;
    public double distance;
}
