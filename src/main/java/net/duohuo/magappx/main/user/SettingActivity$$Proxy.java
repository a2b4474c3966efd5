/*
 * Fills SettingActivity's injected fields. The user preference, database and event bus are fetched
 * from Ioc with the given context, and the three @ClickAlpha views are handed to IUtil.touchAlpha.
 * The event hooks do nothing.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class SettingActivity$$Proxy implements IProxy<SettingActivity> {

  
  @Override
  public void inject(Context context, SettingActivity target) {

    target.preference = Ioc.get(context,UserPreference.class);
    target.db = Ioc.get(context,DhDB.class);
    target.bus = Ioc.get(context,EventBus.class);
    // These are the three fields marked @ClickAlpha in SettingActivity.
    IUtil.touchAlpha(target.clearCacheV);
    IUtil.touchAlpha(target.headV);
    IUtil.touchAlpha(target.view);
    
  }
  
  /**
   * SettingActivity registers its bus listeners itself, so both event hooks are empty.
   */
  @Override 
  public void injectEvent(final SettingActivity target) {

    
  }
  
  @Override 
  public void unInjectEvent(SettingActivity target) {

  }
}
