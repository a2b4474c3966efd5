/*
 * Fills GroupMemberActivity's extra fields from its launching intent, trying each exact key first
 * and, when it is absent, the key returned by StrUtil.camel2Underline; the two event hooks do
 * nothing.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class GroupMemberActivity$$Proxy implements IProxy<GroupMemberActivity> {
    @Override
    public void inject(Context context, final GroupMemberActivity object) {
        // If a key is missing under both spellings, the field is left null, because getStringExtra
        // returns null for absent extras.
        if (object.getIntent().hasExtra("group_id")) {
            object.group_id = object.getIntent().getStringExtra("group_id");
        } else {
            object.group_id = object.getIntent().getStringExtra(StrUtil.camel2Underline("group_id"));
        }
        if (object.getIntent().hasExtra("isManager")) {
            object.isManager = object.getIntent().getStringExtra("isManager");
        } else {
            object.isManager = object.getIntent().getStringExtra(StrUtil.camel2Underline("isManager"));
        }
    }

    @Override
    public void injectEvent(final GroupMemberActivity object) {
    }

    @Override
    public void unInjectEvent(final GroupMemberActivity object) {
    }
}
