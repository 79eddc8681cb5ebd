package com.taltanix.daijia.consumer.lezhichuxing.view;

/**
 * 服务中（后付费）界面。
 */
public class PostPaid extends BaseActivity {
}
