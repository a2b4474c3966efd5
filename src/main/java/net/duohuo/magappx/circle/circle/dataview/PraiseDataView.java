/*
 * Shows one praise entry as a member row with the praising user's avatar and name. Tapping the row
 * opens that user's home page. The constructor builds a user-name helper on the same inflated root
 * that becomes this view. bindView then fills the avatar and passes the user to that helper. When
 * the item or its user is null, nothing is bound.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.PraiseItem;
import net.duohuo.magappx.common.dataview.UserNameDataView;

public class PraiseDataView extends DataView<PraiseItem>{


    @BindView(R.id.item_member)
    @ClickAlpha
    View itemV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.sex)
    ImageView sexV;

    UserNameDataView nameDataView;

    public PraiseDataView(Context context) {
        super(context);
        View rootView =  View.inflate(context, R.layout.circle_member_item, null);
        // The helper is created on rootView before setView, so it binds into the same inflated row
        // layout that this data view owns.
        nameDataView = new UserNameDataView(context,rootView);
        setView(rootView);
    }

    @Override
    public void bindView(PraiseItem data) {
        // A null item or null user leaves whatever the row showed before in place; neither the
        // avatar nor the name is touched.
        if(data == null || data.getUser() == null){
            return;
        }
        // The grey_bg colour serves as the image placeholder while the avatar loads.
        headV.loadView(data.getUser().getHead(), R.color.grey_bg, true);
        nameDataView.setData(data.getUser());
    }

    @OnClick(R.id.item_member)
    public void memberClick(View v){
        // The alpha touch feedback runs before navigation so the row visibly reacts to the tap.
        IUtil.touchAlpha(v);
        // The target id comes from the bound item's own getUserId, not from the user object used
        // in bindView.
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
