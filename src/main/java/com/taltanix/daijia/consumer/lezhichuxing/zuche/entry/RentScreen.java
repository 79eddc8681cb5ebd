/*
 * Gson target for each queryRentScreen item, with the same shape as RentProperty.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 筛选属性的一个选项
 */
public class RentScreen {
    public long id;
    public String name;
}
