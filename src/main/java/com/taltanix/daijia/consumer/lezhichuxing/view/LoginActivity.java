package com.taltanix.daijia.consumer.lezhichuxing.view;

/**
 * 登录界面。
 */
public class LoginActivity extends BaseActivity {
}
