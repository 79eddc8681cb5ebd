/*
 * Gson target for each row in queryRentCar's Page.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 可租车辆，price 为日租金
 */
public class RentCar {
    public long id;
    public String name;
    public double price;
}
