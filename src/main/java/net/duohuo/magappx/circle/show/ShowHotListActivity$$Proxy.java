/*
 * Injects the circleId extra into ShowHotListActivity. It reads the intent under the field name
 * first and falls back to the key StrUtil.camel2Underline gives; both event hooks are empty.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ShowHotListActivity$$Proxy implements IProxy<ShowHotListActivity> {
    @Override
    public void inject(Context context, ShowHotListActivity target) {
        if(target.getIntent().hasExtra("circleId")) {
            target.circleId = target.getIntent().getStringExtra("circleId");
        }else {
            target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
    }

    @Override
    public void injectEvent(ShowHotListActivity target) {

    }

    @Override
    public void unInjectEvent(ShowHotListActivity target) {

    }
}
