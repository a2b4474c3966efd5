/*
 * Fills a PhoneBindActivity from its launching intent. inject passes four clickable views to
 * IUtil.touchAlpha, then sets key, value and type from string extras, and it passes the view
 * fields as they stand at the time of the call. The two event hooks do nothing.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class PhoneBindActivity$$Proxy implements IProxy<PhoneBindActivity> {

	@Override
	public void inject(Context activityContext,
			net.duohuo.magappx.main.login.PhoneBindActivity activity) {
		IUtil.touchAlpha(activity.phoneClearV);
		IUtil.touchAlpha(activity.codeGetV);
		IUtil.touchAlpha(activity.loginV);
		IUtil.touchAlpha(activity.codeClearV);
		// When no extra exists under the plain name, the camel2Underline form of the name is
		// tried. getStringExtra returns null if that is absent too, so a missing extra leaves the
		// field null.
		if(activity.getIntent().hasExtra("key")){
			 activity.key = (java.lang.String)activity.getIntent().getStringExtra("key");
		 }else{
			 activity.key = activity.getIntent().getStringExtra(StrUtil.camel2Underline("key"));
		 }
		if(activity.getIntent().hasExtra("value")){
			 activity.value = (java.lang.String)activity.getIntent().getStringExtra("value");
		 }else{
			 activity.value = activity.getIntent().getStringExtra(StrUtil.camel2Underline("value"));
		 }
		if(activity.getIntent().hasExtra("type")){
			 activity.type = (java.lang.String)activity.getIntent().getStringExtra("type");
		 }else{
			 activity.type = activity.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
		 }
	}

	/**
	 * No events are registered, so nothing needs removing in unInjectEvent.
	 */
	@Override
	public void injectEvent(PhoneBindActivity activity) {
        
	}

	@Override
	public void unInjectEvent(PhoneBindActivity activity) {
        
	}


}
