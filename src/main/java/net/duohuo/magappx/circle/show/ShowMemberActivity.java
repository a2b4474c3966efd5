/*
 * Lists a circle's members page by page under a header row that shows the member count. onCreate
 * sets the layout and the title, then setDataList adds the header, binds the adapter for circle_id
 * and starts the first page, and onLoadSuccess fills the header when page 1 arrives.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleTitleDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("showMember")
public class ShowMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

	CircleTitleDataView titleDataView;
	Title title;
	/**
	 * ShowMemberActivity$$Proxy.inject fills this from the intent; it is sent unchanged as the
	 * circle_id request parameter.
	 */
	@Extra
	String circle_id;
	
	@BindView(R.id.listview)
	MagListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		setDataNavi();
		setDataList();
	}
	
	private void setDataNavi(){
		getNavigator().setTitle("成员");
	}
	
	private void setDataList(){
		listView.setBackgroundResource(R.color.white);
		titleDataView = new CircleTitleDataView(this);
		title = new Title();
		listView.addHeaderView(titleDataView.getRootView());
		DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://m.site.example/mag/circle/v1/show/circleUser", "show_memeber");
		adapter.param("circle_id", circle_id);
		adapter.next();
		adapter.addOnLoadSuccessCallBack(this);
		listView.setAutoLoad();
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoadSuccess(Task task, int page) {
		if(task.getResult().success() && page == 1){
			// fans_count is read as a string and parsed as JSON, so "12" becomes Integer 12 and
			// goes into the title; later pages never change it.
			int count = (Integer) JSON.parse(task.getResult().json().getString("fans_count"));
			title.setTitle("共有"+ count +"名成员(按照成员活跃度排名)");
			titleDataView.setData(title);
		}
	}

}
