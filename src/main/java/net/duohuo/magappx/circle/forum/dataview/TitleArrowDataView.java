package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.dataview.model.Title;

/**
 * A title with an arrow beside it, on a view that holds a title TextView.
 */
public class TitleArrowDataView extends DataView<Title> {

    @BindView(net.duohuo.core.R.id.title)
    TextView titleV;

    public TitleArrowDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(Title data) {
        titleV.setText(data.getTitle());
    }
}
