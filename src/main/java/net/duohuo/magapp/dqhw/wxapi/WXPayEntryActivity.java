/*
 * Adds nothing of its own; every behaviour comes from UserWXPayEntryActivity.
 */
package net.duohuo.magapp.dqhw.wxapi;

import net.duohuo.magappx.common.pay.wxapi.UserWXPayEntryActivity;

public class WXPayEntryActivity extends UserWXPayEntryActivity {

}
