/*
 * Fills LoginAndBindActivity's fields on injection. It applies IUtil.touchAlpha to six clickable
 * views and reads three string extras from the launching intent. Each extra is read under its
 * camelCase key if the intent has it, and otherwise under the key produced by
 * StrUtil.camel2Underline. Only qqWx gets a default, so openid and accessToken can stay null.
 * injectEvent and unInjectEvent do nothing.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class LoginAndBindActivity$$Proxy implements IProxy<LoginAndBindActivity> {

  @Override
  public void inject(Context context, LoginAndBindActivity activity) {
    IUtil.touchAlpha(activity.passwordClearV);
    IUtil.touchAlpha(activity.codeClearV);
    IUtil.touchAlpha(activity.passwordShowOrHide);
    IUtil.touchAlpha(activity.nameClearV);
    IUtil.touchAlpha(activity.phoneClearV);
    IUtil.touchAlpha(activity.loginV);
    if (activity.getIntent().hasExtra("qqWx")) {
      activity.qqWx = activity.getIntent().getStringExtra("qqWx");
    } else{
      activity.qqWx = activity.getIntent().getStringExtra(StrUtil.camel2Underline("qqWx"));
    }	  
	// A missing or empty value becomes "qqWx". That value is not "qq", so loginSuccess takes the
	// bindWx branch for it.
	if(activity.qqWx == null || activity.qqWx.length() == 0){
		activity.qqWx =  "qqWx";
	}  
    if (activity.getIntent().hasExtra("openid")) {
      activity.openid = activity.getIntent().getStringExtra("openid");
    } else{
      activity.openid = activity.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
    }	  
    if (activity.getIntent().hasExtra("accessToken")) {
      activity.accessToken = activity.getIntent().getStringExtra("accessToken");
    } else{
      activity.accessToken = activity.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
    }
  }

  @Override
  public void injectEvent(LoginAndBindActivity activity) {
  }

  @Override
  public void unInjectEvent(LoginAndBindActivity activity) {
  }
}
