package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * The "icon_name_line" row (topic and circle lists): icon and name; a tap opens the link, unless
 * the list has its own item click listener.
 */
public class IconNameLineDataView extends DataView<IconName> {
    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;

    public IconNameLineDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.icon_name_line_item, null));
    }

    @Override
    public void bindView(IconName data) {
        iconV.loadView(data.getIconPath(), R.color.image_def);
        nameV.setText(data.getName());
    }

    @OnClick(R.id.icon_name_line)
    public void lineClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
