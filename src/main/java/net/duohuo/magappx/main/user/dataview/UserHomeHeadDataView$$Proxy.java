/*
 * Applies IUtil.touchAlpha to the four header views marked @ClickAlpha in UserHomeHeadDataView;
 * the two event hooks are empty, so inject is the only call that has an effect.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class UserHomeHeadDataView$$Proxy implements IProxy<UserHomeHeadDataView> {
    @Override
    public void inject(Context context, UserHomeHeadDataView host) {
        IUtil.touchAlpha(host.headV);
        IUtil.touchAlpha(host.topicNumberV);
        IUtil.touchAlpha(host.circleNumberV);
        IUtil.touchAlpha(host.picBgV);
    }

    @Override
    public void injectEvent(UserHomeHeadDataView host) {
    }

    @Override
    public void unInjectEvent(UserHomeHeadDataView host) {
    }
}
