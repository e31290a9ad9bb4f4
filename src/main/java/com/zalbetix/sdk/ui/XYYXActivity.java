package com.zalbetix.sdk.ui;

import com.zalbetix.sdk.api.ui.activity.BaseActivity;

/**
 * SDK 界面（登录、实名、绑定手机、退出等），XYBaseImpl 按类名启动，SHOW_TAG_FRAGMENT 决定显示的界面
 */
public class XYYXActivity extends BaseActivity {
}
