/*
 * Inflates expired_separate_item once and, on each bind, writes the Title's text into its one
 * TextView.
 */
package net.duohuo.magappx.main.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Title;

/**
 * The separator row between current and expired cards or coupons, showing its title.
 */
public class ExpiredSeparateView extends DataView<Title> {

    @BindView(R.id.title)
    TextView titleV;

    public ExpiredSeparateView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.expired_separate_item, null));
    }

    @Override
    public void bindView(Title title) {
        // A null title skips the update, so a reused row keeps its earlier text.
        if (title != null) {
            titleV.setText(title.getTitle());
        }
    }
}
