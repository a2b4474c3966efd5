/*
 * Shows one joined group as an avatar and a name. Binding also stores the group's name by id in
 * SharedPreferencesUtil. Tapping the row opens ChatActivity with extras for the group id, group
 * set to true, and the name.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

public class GroupListDataView extends DataView<GroupListBean> {
	@BindView(R.id.group_avatar)
	SimpleDraweeView groupAvatar;
	@BindView(R.id.group_name)
	TextView groupName;
	@BindView(R.id.group_list_layout)
	LinearLayout groupListLayout;

	public GroupListDataView(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dataview_group_list, null);
		setView(view);
	}

	@OnClick(R.id.group_list_layout)
	void onclick(){

		Intent intent = new Intent(context, ChatActivity.class);
		// id carries the group id, and group true is passed alongside it.
		intent.putExtra("id",getData().getGroupId());
		intent.putExtra("group",true);
		intent.putExtra("name",getData().getGroupName());
		context.startActivity(intent);
	}

	@Override
	public void bindView(GroupListBean data) {
        groupAvatar.setImageURI(data.getPic_tburl());
		groupName.setText(data.getGroupName());
		// This runs on every bind, so the stored name for each shown group follows the latest list
		// data.
		Ioc.get(SharedPreferencesUtil.class).setGroupName(data.getGroupId(),data.getGroupName());
	}

}
