/*
 * Gives CombPicDataView's six @ClickAlpha image views their touch-alpha effect when inject runs.
 * inject reads those fields, so they must already be bound. The two event hooks do nothing.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class CombPicDataView$$Proxy implements IProxy<CombPicDataView> {

    @Override
    public void inject(Context context, CombPicDataView viewHolder) {
        IUtil.touchAlpha(viewHolder.secondPicV);
        IUtil.touchAlpha(viewHolder.thirdPicV);
        IUtil.touchAlpha(viewHolder.firstPicV);
        IUtil.touchAlpha(viewHolder.forthPicV);
        IUtil.touchAlpha(viewHolder.rlSecondPic);
        IUtil.touchAlpha(viewHolder.rlFirstPic);
    }

    @Override
    public void unInjectEvent(CombPicDataView viewHolder) {
    }

    @Override
    public void injectEvent(CombPicDataView viewHolder) {
    }
}
