/*
 * Fills ShowMemberActivity.circle_id from its intent, preferring the "circle_id" extra and
 * otherwise reading the key that StrUtil.camel2Underline returns; the event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ShowMemberActivity$$Proxy implements IProxy<ShowMemberActivity> {
    @Override
    public void inject(Context context, ShowMemberActivity target) {
        if (target.getIntent().hasExtra("circle_id")) {
            target.circle_id = target.getIntent().getStringExtra("circle_id");
        } else {
            target.circle_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        }
    }

    @Override
    public void injectEvent(ShowMemberActivity target) {}

    @Override
    public void unInjectEvent(ShowMemberActivity target) {}
}
