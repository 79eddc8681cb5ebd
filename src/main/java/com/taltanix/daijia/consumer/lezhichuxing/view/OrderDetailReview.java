package com.taltanix.daijia.consumer.lezhichuxing.view;

/**
 * 订单点评界面。
 */
public class OrderDetailReview extends BaseActivity {
}
