/*
 * Gson target for getRentConfig data: two money amounts as doubles.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 租车设置
 */
public class RentConfig {
    public double deposit;
    public double insurance;
}
