/*
 * Gson target for alipayPay's data, holding a single order string.
 */
package com.taltanix.daijia.consumer.lezhichuxing.zuche.entry;

/**
 * 支付宝支付：交给支付宝的订单串
 */
public class APay {
    public String orderString;
}
