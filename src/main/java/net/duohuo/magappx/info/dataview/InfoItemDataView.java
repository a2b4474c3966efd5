/*
 * Draws one news item into a reused row and opens the item's link when the row is tapped. bindView
 * writes every view on each call, including the picture's visibility, so a recycled row never
 * keeps the previous item's state. The click handler reads getData, the item last bound, rather
 * than a stored copy.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.info.model.InfoItem;

/**
 * One news row: picture (hidden when there is none), title, summary and time. A tap opens its link.
 */
public class InfoItemDataView extends DataView<InfoItem> {

    @BindView(R.id.info_item)
    @ClickAlpha
    View itemV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.info_title)
    TextView titleV;

    @BindView(R.id.des)
    TextView desV;

    @BindView(R.id.info_time)
    TextView timeV;

    public InfoItemDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.info_item, null);
        setView(view);
    }

    @Override
    public void bindView(InfoItem data) {
        // A null or empty pic hides the picture. The other branch sets it visible again, because a
        // reused row may have been hidden for an earlier item.
        if (TextUtils.isEmpty(data.getPic())) {
            picV.setVisibility(View.GONE);
        } else {
            picV.setVisibility(View.VISIBLE);
            // R.color.grey_light is passed to loadView as the default image.
            picV.loadView(data.getPic(), R.color.grey_light);
        }
        titleV.setText(data.getTitle());
        desV.setText(data.getDes());
        timeV.setText(data.getCreateTimeStr());
    }

    @OnClick(R.id.info_item)
    public void onClick() {
        // Before any item is bound getData is null, and the tap is ignored.
        if (getData() != null) {
            UrlScheme.toUrl(context, getData().getLink());
        }
    }
}
