package com.taltanix.daijia.consumer.lezhichuxing.view;

/**
 * 消息中心界面。
 */
public class MessageNotifiActionActivity extends BaseActivity {
}
