/*
 * A title row bound from a Title model, such as a count shown above a list. The row collapses
 * whenever the title is empty and shows only when there is text.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Title;

/**
 * The title line above a list (e.g. 共N人点赞); hidden until it has a text.
 */
public class CircleTitleDataView extends DataView<Title> {

    @BindView(R.id.box)
    View boxV;

    @BindView(net.duohuo.core.R.id.title)
    TextView titleV;

    public CircleTitleDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.data_view_circle_title, null);
        setView(view);
        // The view starts hidden, so nothing shows before the first bind.
        boxV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(Title data) {
        titleV.setText(data.getTitle());
        // A null or empty title hides the whole box, not just the text. This leaves no empty gap
        // above the list.
        boxV.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
    }
}
