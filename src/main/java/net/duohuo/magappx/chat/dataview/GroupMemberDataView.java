/*
 * Shows one group member with an avatar, a name and a level badge, using the same
 * dataview_fans_show layout and ids as FansShowDataView. Tapping the row opens that member's home
 * page by user_id.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class GroupMemberDataView extends DataView<GroupMemberBean> {
	@BindView(R.id.level)
	SimpleDraweeView levelV;
	@BindView(R.id.friend_fans_avatar)
	SimpleDraweeView friendFansAvatar;
	@BindView(R.id.friend_fans_name)
	TextView friendFansName;
	@BindView(R.id.fans_item)
	LinearLayout fansItem;

	@OnClick(R.id.fans_item)
	void onclick() {
		UrlSchemeProxy.userHome(context).userId(getData().getUser_id()).go();
	}

	public GroupMemberDataView(Context context) {
		super(context);
		// Because the layout is shared, the bound ids here must stay in step with that layout and
		// with FansShowDataView.
		View view = LayoutInflater.from(context).inflate(R.layout.dataview_fans_show, null);
		setView(view);
	}

	@Override
	public void bindView(GroupMemberBean data) {
        friendFansAvatar.setImageURI(data.getHead());
		// Html.fromHtml renders markup in the name, so tags or entities in it show as formatted
		// text rather than raw characters.
		friendFansName.setText(Html.fromHtml(data.getName()));
		FrescoResizeUtil.loadPic(levelV, data.getLevel());
	}

}
