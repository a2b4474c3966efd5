/*
 * Fills a ChangePasswordActivity's injected state. The user preference and database come from Ioc,
 * and the five views marked @ClickAlpha in the activity are passed to IUtil.touchAlpha. fromWhere
 * is copied from the launching intent, and the two event methods do nothing.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ChangePasswordActivity$$Proxy implements IProxy<ChangePasswordActivity>
{


	public void inject(final Context context, ChangePasswordActivity target)
	{
		target.preference = Ioc.get(context, UserPreference.class);
		target.db = Ioc.get(context, DhDB.class);
		IUtil.touchAlpha(target.codeClearV);
		IUtil.touchAlpha(target.codeGetV);
		IUtil.touchAlpha(target.phoneClearV);
		IUtil.touchAlpha(target.passwordClearV);
		IUtil.touchAlpha(target.changePasswordV);
		// The extra is read under its own key first. Otherwise it is read under the key that
		// StrUtil.camel2Underline derives from that name.
		if(target.getIntent().hasExtra("fromWhere")){
			target.fromWhere = target.getIntent().getStringExtra("fromWhere");
		}else{
			target.fromWhere = target.getIntent().getStringExtra(StrUtil.camel2Underline("fromWhere"));
		}
	}

	public void injectEvent(ChangePasswordActivity target)
	{
	}
	
	public void unInjectEvent(ChangePasswordActivity target)
	{
	}
}
