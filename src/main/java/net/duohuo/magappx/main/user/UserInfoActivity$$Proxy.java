/*
 * Fills the activity's four @Inject fields from the Ioc container for the given Context, and
 * applies IUtil.touchAlpha to each of the ten @ClickAlpha views. inject reads the view fields, so
 * it must run after UserInfoActivity_ViewBinding has assigned them; otherwise touchAlpha is handed
 * null. Both event hooks are empty.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.main.login.model.UserPreference;

public class UserInfoActivity$$Proxy implements IProxy<UserInfoActivity> {

	@Override
	public void inject(Context context, UserInfoActivity target) {
		target.db = Ioc.get(context, DhDB.class);
		target.bus = Ioc.get(context, EventBus.class);
		target.preference = Ioc.get(context, UserPreference.class);
		target.siteConfig = Ioc.get(context, SiteConfig.class);
		// These are the same ten fields marked @ClickAlpha in the activity, so adding or removing
		// that annotation means changing this list as well.
		IUtil.touchAlpha(target.inviteLayoutV);
		IUtil.touchAlpha(target.settingLayoutV);
		IUtil.touchAlpha(target.topicLayoutV);
		IUtil.touchAlpha(target.levelLayoutV);
		IUtil.touchAlpha(target.coinLayoutV);
		IUtil.touchAlpha(target.userLayoutV);
		IUtil.touchAlpha(target.scoreLayoutV);
		IUtil.touchAlpha(target.taskLayoutV);
		IUtil.touchAlpha(target.shopLayoutV);
		IUtil.touchAlpha(target.signLayoutV);
	}

	/**
	 * The activity registers and removes its bus listeners itself, in setEventBus and onDestroy,
	 * so nothing is needed here.
	 */
	@Override
	public void injectEvent(UserInfoActivity target) {
	}

	@Override
	public void unInjectEvent(UserInfoActivity target) {
	}

}
