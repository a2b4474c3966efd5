package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * The placeholder under a post while it has no comments: shown for "yes", hidden for anything
 * else (null).
 */
public class ShowDetailSecondEmptyDataView extends DataView<String> {
    @BindView(R.id.empty)
    View emptyV;

    public ShowDetailSecondEmptyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_empty, null));
    }

    @Override
    public void bindView(String data) {
        emptyV.setVisibility("yes".equals(data) ? View.VISIBLE : View.GONE);
    }
}
