/*
 * Fills the activity's event bus, database and user preference fields from the Ioc container when
 * inject runs. Both event hooks are empty, so this proxy adds and removes no listeners.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

public class AccountManageActivity$$Proxy implements IProxy<AccountManageActivity> {


    @Override
    public void inject(Context context, AccountManageActivity t) {
        t.bus = Ioc.get(context, EventBus.class);
        t.db = Ioc.get(context, DhDB.class);
        t.preference = Ioc.get(context, UserPreference.class);
    }

    @Override
    public void injectEvent(AccountManageActivity t) {

    }

    @Override
    public void unInjectEvent(AccountManageActivity t) {

    }


}
