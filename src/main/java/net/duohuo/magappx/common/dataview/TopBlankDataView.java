package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;

/**
 * The gap above a home block. The block's "top_blank" setting: "1" a thin 5dp gap, "2" a 10dp
 * gap, anything else none.
 */
public class TopBlankDataView extends DataView<String> {

    public TopBlankDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(String blank) {
        View view = getRootView();
        int height;
        if ("1".equals(blank)) {
            height = IUtil.dip2px(context, 5);
        } else if ("2".equals(blank)) {
            height = IUtil.dip2px(context, 10);
        } else {
            view.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
        view.setVisibility(View.VISIBLE);
    }
}
