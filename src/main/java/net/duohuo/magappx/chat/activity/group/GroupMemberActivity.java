/*
 * Shows a group's member list. onCreate inflates the layout, adds a header row that opens the
 * group blacklist, then builds a paged adapter keyed by group_id and starts its first load. The
 * title starts at a count of zero. Each successful first-page load rewrites it with the member
 * count from the response. group_id and isManager come from intent extras and are passed on
 * unchanged to the request and to the blacklist screen.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.chat.dataview.GroupMemberDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupMember")
public class GroupMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{
	@Extra(name = "group_id")
	String group_id;
	@Extra
	String isManager;

	@BindView(R.id.listview)
    MagListView groupMemberLv;
	private DataPageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because both init steps reach into views it contains.
		setContentView(R.layout.activity_group_member);
		initView();
		initAdapter();
	}

	private void initView(){
		View blackListView = LayoutInflater.from(this).inflate(R.layout.include_black_header,null);
		blackListView.findViewById(R.id.black_list_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards both extras as they were read, so the blacklist screen receives the
				// same manager flag string.
				UrlSchemeProxy.groupBlack(GroupMemberActivity.this).group_id(group_id).isManager(isManager).go();
			}
		});
		// The header is added in initView, before initAdapter sets the adapter on the list.
		groupMemberLv.addHeaderView(blackListView);
		getNavigator().setTitle("成员(0)");
	}
	private void initAdapter(){
		// Each page is fetched from this endpoint, parsed into GroupMemberBean rows and shown
		// through GroupMemberDataView.
		adapter = new DataPageAdapter(this,"http://m.forum.example/mag/easemob/ChatGroups/pageChatGroupUser", GroupMemberBean.class, GroupMemberDataView.class);
		adapter.param("groupid",group_id);
		adapter.cache();
		// The callback is registered before next(), so the result of page 1 reaches onLoadSuccess.
		adapter.addOnLoadSuccessCallBack(this);
		adapter.next();
		groupMemberLv.setAdapter(adapter);
	}

	@Override
	public void onLoadSuccess(Task task, int page) {
		// Only a successful page 1 updates the title, so loading later pages never rewrites the
		// count.
		if(task.getResult().success()&&page==1){
			int number = task.getResult().get("members_number");
			getNavigator().setTitle("成员("+number+")");
		}
	}
}
