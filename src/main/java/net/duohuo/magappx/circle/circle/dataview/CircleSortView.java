/*
 * Renders one circle category row with its icon, name and description, and opens that category's
 * thread list when the row is tapped.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;

public class CircleSortView extends DataView<CircleSortItem> {

    @BindView(R.id.item_view)
    @ClickAlpha
    View itemV;

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.des)
    TextView desV;

    public CircleSortView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.circle_sort_item, null);
        setView(view);
    }

    @Override
    public void bindView(CircleSortItem data) {
        // The icon URL is loaded with R.color.image_def passed as the default colour resource.
        iconV.loadView(data.getIcon(), R.color.image_def);
        nameV.setText(data.getName());
        desV.setText(data.getDes());
    }

    @OnClick(R.id.item_view)
    public void onClick(){
        // Guards against a tap that arrives before any item has been bound, when getData() is
        // still null.
        if(getData() != null) {
            // Navigation uses the item's fid rather than a link, so every row opens the same forum
            // thread list screen with its own forum id.
            UrlSchemeProxy.forumThreadList(context).fid(getData().getFid()).go();
        }
    }
}
