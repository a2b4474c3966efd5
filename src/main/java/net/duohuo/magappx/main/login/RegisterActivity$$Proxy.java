/*
 * Prepares a RegisterActivity from its launching intent. It gives the register and name-clear
 * views the touch-alpha effect, then reads seven string extras, each first under its camelCase key
 * and then under the key from StrUtil.camel2Underline. accountType falls back to "loginAccount"
 * and type to "register", matching their @Extra defaults. security_code is kept as read, so when
 * both keys are missing it is null.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class RegisterActivity$$Proxy implements IProxy<RegisterActivity> {
    @Override
    public void inject(Context context, final RegisterActivity target) {

        IUtil.touchAlpha(target.registerV);
        IUtil.touchAlpha(target.nameClearV);
        /*注入对象赋值*/
        if (target.getIntent().hasExtra("code")) {
            // The underscore key is used only when the camelCase key is absent; if both are
            // present the camelCase value wins.
            target.code = target.getIntent().getStringExtra("code");
        } else {
            target.code = target.getIntent().getStringExtra(StrUtil.camel2Underline("code"));
        }
        if (target.getIntent().hasExtra("accountType")) {
            target.accountType = target.getIntent().getStringExtra("accountType");
        } else {
            target.accountType = target.getIntent().getStringExtra(StrUtil.camel2Underline("accountType"));
        }
        // The default applies to an empty string too, so an intent that passes "" for accountType
        // still gets "loginAccount".
        if(target.accountType == null || target.accountType.length()==0){
            target.accountType = "loginAccount"; //默认值
        }

        if (target.getIntent().hasExtra("accessToken")) {
            target.accessToken = target.getIntent().getStringExtra("accessToken");
        } else {
            target.accessToken = target.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
        }
        if (target.getIntent().hasExtra("phone")) {
            target.phone = target.getIntent().getStringExtra("phone");
        } else {
            target.phone = target.getIntent().getStringExtra(StrUtil.camel2Underline("phone"));
        }
        // openid, accessToken, phone and code have no default and stay null when missing; they are
        // passed straight to registration.
        if (target.getIntent().hasExtra("openid")) {
            target.openid = target.getIntent().getStringExtra("openid");
        } else {
            target.openid = target.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
        }
        if (target.getIntent().hasExtra("type")) {
            target.type = target.getIntent().getStringExtra("type");
        } else {
            target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
        }
        // Same rule as accountType: a null or empty type becomes "register".
        if(target.type == null || target.type.length()==0){
            target.type = "register"; //默认值
        }
        if (target.getIntent().hasExtra("security_code")) {
            target.security_code = target.getIntent().getStringExtra("security_code");
        } else {
            target.security_code = target.getIntent().getStringExtra(StrUtil.camel2Underline("security_code"));
        }
    }

    @Override
    public void injectEvent(RegisterActivity target) {
    }

    @Override
    public void unInjectEvent(RegisterActivity target) {
    }

}
