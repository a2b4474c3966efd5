/*
 * Copies the userId intent extra onto a UserHomeActivity before it builds its screen. It also
 * accepts an underscore-style key, and its event hooks do nothing.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class UserHomeActivity$$Proxy implements IProxy<UserHomeActivity> {
    @Override
    public void inject(Context context, UserHomeActivity target) {
        if (target.getIntent().hasExtra("userId")) {
            target.userId = target.getIntent().getStringExtra("userId");
        }
        else
        {
            // Used only when the camel-case key is absent. If neither key was sent, getStringExtra
            // returns null, and the activity then skips all of its setup.
            target.userId = target.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));
        }
    }

    @Override
    public void injectEvent(UserHomeActivity target) {
    }

    @Override
    public void unInjectEvent(UserHomeActivity target) {
    }
}
