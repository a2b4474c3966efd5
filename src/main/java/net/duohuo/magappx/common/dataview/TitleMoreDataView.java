/*
 * Binds a home block's title bar from a TitleMoreItem and opens its more-link on tap. Recycled
 * bars are shown or hidden again on every bind.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

/**
 * The title bar of a home block: its title, a "更多" link and a divider on top. Null data hides
 * the bar.
 */
public class TitleMoreDataView extends DataView<TitleMoreItem> {

    @BindView(R.id.title_more_title)
    TextView titleV;
    @BindView(R.id.title_more_more)
    TextView moreV;
    @BindView(R.id.title_more_line)
    View lineV;

    public TitleMoreDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(TitleMoreItem data) {
        // When titleShow is false, the whole bar is hidden, whatever the other flags say.
        if (data == null || !data.isTitleShow()) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        // Visibility is set back to shown here because a recycled bar may have been hidden by an
        // earlier bind.
        getRootView().setVisibility(View.VISIBLE);
        titleV.setText(data.getTitle());
        moreV.setVisibility(data.isMoreShow() ? View.VISIBLE : View.GONE);
        lineV.setVisibility(data.isLineShow() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.title_more_more)
    public void moreClick(View view) {
        // A tap before any data is bound does nothing.
        if (getData() != null) {
            UrlScheme.toUrl(context, getData().getMoreLink());
        }
    }
}
