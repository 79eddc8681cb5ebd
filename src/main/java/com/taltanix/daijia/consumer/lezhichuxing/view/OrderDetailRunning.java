package com.taltanix.daijia.consumer.lezhichuxing.view;

/**
 * 进行中的订单界面。
 */
public class OrderDetailRunning extends BaseActivity {
}
