/*
 * Binds one Baidu map PoiInfo to a row, reading its public name and address fields directly.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.core.PoiInfo;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * A nearby place to pick as a post's location: its name and address.
 */
public class ShowSelectDataView extends DataView<PoiInfo> {
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.address)
    TextView addressV;

    public ShowSelectDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_select_item, null));
    }

    @Override
    public void bindView(PoiInfo data) {
        nameV.setText(data.name);
        addressV.setText(data.address);
        // An empty or null address hides its line, so the row shows only the name.
        addressV.setVisibility(TextUtils.isEmpty(data.address) ? View.GONE : View.VISIBLE);
    }
}
