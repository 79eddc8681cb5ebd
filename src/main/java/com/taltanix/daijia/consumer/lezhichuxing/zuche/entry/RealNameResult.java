/*
 * Gson target for queryRealName data, with status kept as a string.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 实名认证记录
 */
public class RealNameResult {
    public String name;
    public String phone;
    public String status;
}
