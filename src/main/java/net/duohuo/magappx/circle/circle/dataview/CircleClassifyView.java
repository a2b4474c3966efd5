/*
 * Renders one circle category row with icon, name and description, and opens CircleSortActivity
 * for that category when tapped. bindView only fills the views from the CircleClassifyItem, and
 * clickItem reads the same item back through getData().
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.circle.circle.CircleSortActivity;
import net.duohuo.magappx.circle.circle.model.CircleClassifyItem;

public class CircleClassifyView extends DataView<CircleClassifyItem>{

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;

    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;

    @BindView(R.id.add)
    ImageView addV;

    @BindView(net.duohuo.magapp.R.id.circle_classify)
    @ClickAlpha
    View  circleClassifyV;

    public CircleClassifyView(Context context) {
        super(context);
        // The row layout is inflated without a parent and handed to setView as this row's root.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.circle_classify_item, null);
        setView(view);
    }

    @Override
    public void bindView(CircleClassifyItem circleClassifyItem) {
        // The 5 dp value is converted to pixels for the current screen density before it is passed
        // to asCircle.
        iconV.asCircle(IUtil.dip2px(context,5));
        iconV.loadView(circleClassifyItem.getIcon_tburl(), net.duohuo.magapp.R.color.grey_bg);
        nameV.setText(circleClassifyItem.getName());
        desV.setText(circleClassifyItem.getDes());
    }

    @OnClick(net.duohuo.magapp.R.id.circle_classify)
    public void clickItem(View view){
        CircleClassifyItem circleClassifyItem = getData();
        // The id is concatenated with an empty string, so the extra always arrives as a String and
        // the receiving screen has to read it with getStringExtra. type and name are passed
        // through unchanged.
        Intent it = new Intent(context, CircleSortActivity.class);
        it.putExtra("type", circleClassifyItem.getType());
        it.putExtra("name", circleClassifyItem.getName());
        it.putExtra("id", "" + circleClassifyItem.getId());
        context.startActivity(it);
    }

}
