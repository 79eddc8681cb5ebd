/*
 * Gson target for each item in queryAllProperty's list.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 筛选属性（车型、品牌等）
 */
public class RentProperty {
    public long id;
    public String name;
}
