/*
 * Applies IUtil.touchAlpha to the five UserDetailActivity views marked @ClickAlpha when the
 * activity is injected. The target's view fields must already be bound, because each call reads
 * them. Both event hooks are empty, so this proxy registers no event listeners.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class UserDetailActivity$$Proxy implements IProxy<UserDetailActivity> {
    @Override
    public void inject(Context context, final UserDetailActivity target) {
        IUtil.touchAlpha(target.birthDateV);
        IUtil.touchAlpha(target.headV);
        IUtil.touchAlpha(target.avatarLayoutV);
        IUtil.touchAlpha(target.signatureLayoutV);
        IUtil.touchAlpha(target.sexLineV);
    }

    @Override
    public void injectEvent(UserDetailActivity target) {
    }

    @Override
    public void unInjectEvent(UserDetailActivity target) {
    }
}
