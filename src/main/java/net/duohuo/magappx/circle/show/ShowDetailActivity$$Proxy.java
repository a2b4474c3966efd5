/*
 * Fills a ShowDetailActivity before use. The user preference and event bus come from the Ioc
 * container, and the comment_id and id extras are read from the launching intent. Each extra is
 * looked up under its field name first; if the intent lacks that key, it is read under the key
 * StrUtil.camel2Underline gives, so callers may use either spelling. Both event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowDetailActivity$$Proxy implements IProxy<ShowDetailActivity> {
    @Override
    public void inject(Context context, ShowDetailActivity target) {
        target.preference = Ioc.get(context, UserPreference.class);
        target.bus = Ioc.get(context, EventBus.class);
        if(target.getIntent().hasExtra("comment_id")) {
            target.comment_id = target.getIntent().getStringExtra("comment_id");
        }else {
            target.comment_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("comment_id"));
        }
        if(target.getIntent().hasExtra("id")) {
            target.id = target.getIntent().getStringExtra("id");
        }else {
            target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }
    }

    @Override
    public void injectEvent(ShowDetailActivity target) {

    }

    @Override
    public void unInjectEvent(ShowDetailActivity target) {

    }
}
