/*
 * Prepares a PhoneLoginActivity after creation. It gives four of its clickable views the
 * touch-alpha effect, then fills accountType from the launching intent, trying the camelCase key
 * first and the key produced by StrUtil.camel2Underline second.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class PhoneLoginActivity$$Proxy implements IProxy<PhoneLoginActivity> {
    @Override
    public void inject(Context context, final PhoneLoginActivity target) {

        IUtil.touchAlpha(target.codeClearV);
        IUtil.touchAlpha(target.loginV);
        IUtil.touchAlpha(target.phoneClearV);
        IUtil.touchAlpha(target.codeGetV);
        /*注入对象赋值*/
        if (target.getIntent().hasExtra("accountType")) {
            target.accountType = target.getIntent().getStringExtra("accountType");
        } else {
            // When neither key is in the intent, getStringExtra returns null, so accountType stays
            // null and is passed on as null at login.
            target.accountType = target.getIntent().getStringExtra(StrUtil.camel2Underline("accountType"));
        }
    }

    @Override
    public void injectEvent(PhoneLoginActivity target) {
    }

    @Override
    public void unInjectEvent(PhoneLoginActivity target) {
    }

}
