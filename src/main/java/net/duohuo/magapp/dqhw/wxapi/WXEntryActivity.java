package net.duohuo.magapp.dqhw.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 *
 * 微信登录，确认登录收，回调
 *
 */
public class WXEntryActivity extends WXCallbackActivity {

}
