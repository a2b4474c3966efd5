/*
 * Shows one member as a rounded avatar plus a name, and opens that member's home page on tap. The
 * name is filled by a UserNameDataView built on the same inflated row.
 */
package net.duohuo.magappx.circle.show.dataview;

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
import net.duohuo.magappx.circle.show.model.ShowMember;
import net.duohuo.magappx.common.dataview.UserNameDataView;

public class ShowMemberDataView extends DataView<ShowMember> {
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.user_name)
    TextView nameV;
    @ClickAlpha
    @BindView(R.id.item_member)
    View itemV;
    @BindView(R.id.sex)
    ImageView sexV;
    UserNameDataView nameDataView;

    public ShowMemberDataView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.circle_member_item, null);
        nameDataView = new UserNameDataView(context, view);
        setView(view);
    }


    @Override
    public void bindView(ShowMember data) {
        headV.asCircle(IUtil.dip2px(context,5));
        headV.loadView(data.getHead(), R.color.grey_bg);
        nameDataView.setData(data);
    }

    @OnClick(R.id.item_member)
    public void memberClick(View view) {
        IUtil.touchAlpha(view);
        // Reads the bound item's user id, so bindView must have set data before the row can be
        // tapped. touchAlpha is applied to the tapped row before navigating.
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
