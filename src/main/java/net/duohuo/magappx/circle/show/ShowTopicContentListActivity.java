/*
 * Shows a paged list of posts for one topic, with a topic header and a two-tab switcher that
 * chooses between two list endpoints. onCreate builds the adapter filtered by topicId, adds the
 * two header views, and fetches the topic info asynchronously. That response fills model and the
 * circle and topic fields that the post action needs later. The toolbar camera action first
 * requires login, then opens an action sheet; the chosen item launches the post screen for a
 * result, and a successful result refreshes the list. While scrolling, the tabs move between the
 * list header and a fixed box.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.circle.show.dataview.ShowTopicHeadDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.ActionItem;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

@SchemeName("topicContentList")
public class ShowTopicContentListActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener,AbsListView.OnScrollListener{
	/**
	 * Request codes checked in onActivityResult; a refresh follows an OK result for either one.
	 */
	private static final int code_image_came = 0x1007;
	private static final int code_image_pick = 0x1008;
	@BindView(R.id.listview)
	MagListView listview;
	@BindView(R.id.tabs_box)
	ViewGroup tabsLayout;
	ShowTopicHeadDataView headDataView;
	DataPageAdapter adapter;
	ShowListHeadTab tabs;
	@Extra
	String topicId;
	/**
	 * The index equals the tab index: 0 for the newest list, 1 for the hot list. The list starts
	 * on apis[0].
	 */
	String[] apis = {"http://m.app.example/mag/circle/v1/show/contentTopicNew","http://m.app.example/mag/circle/v1/show/contentTopicHot"};
	private List<ActionItem> posts = new ArrayList<ActionItem>();
	Topic model;
	String circleTitle;
	/**
	 * Stays 0, and the titles stay null, until the topic info request succeeds.
	 */
	int circleId;
	String topicTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_list_tab_activity);
		adapter = new DataPageAdapter(getActivity(),apis[0],"show_item");
		// Set before next() so that the first page request is already filtered by topic.
		adapter.param("topic_id", topicId);
		adapter.next();
		headDataView = new ShowTopicHeadDataView(this);
		listview.addHeaderView(headDataView.getRootView());
		tabs =new ShowListHeadTab(this, "最新",  "热门");
		// INVISIBLE keeps the header's space but hides the tabs until the topic info has loaded.
		tabs.setVisible(View.INVISIBLE);
		tabs.setOnTabChangeListener(this);
		listview.addHeaderView(tabs.getRootView());
		listview.setAdapter(adapter);
		listview.setOnScrollListener(this);
		listview.setBackgroundResource(R.color.white);
		Net topicInfo = Net.url("http://m.app.example/mag/circle/v1/show/topicInfo");
		topicInfo.param("topic_id", topicId);
		topicInfo.get(new Task<Result>(){

			@Override
			public void onResult(Result task) {
				// On failure nothing is assigned, so the tabs stay hidden and model stays null,
				// which makes the action sheet do nothing.
				if (task.success()) {
					 String topicJson = task.getData().toJSONString();
					 model = JSON.parseObject(topicJson,Topic.class);
					 circleTitle = model.getCircleName();
					 circleId = model.getCircleId();
					 topicTitle = model.getName();
					 setTitle("话题");
					 headDataView.setData(model);
					 tabs.setVisible(View.VISIBLE);
				}
			}
			
		});
		setDataNavi();
	}
	
	private void setDataNavi(){
		// Cleared first so that a repeat call does not add the two entries twice.
		posts.clear();
		// These ids are the ones matched in onAction: "1" posts a video from the camera, "3" posts
		// pictures picked from the album.
		posts.add(new ActionItem("拍摄", "1"));
		posts.add(new ActionItem("从手机相册选择", "3"));
		getNavigator().setSecondAction(R.drawable.toolbar_icon_camera_n, new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				UserApi.afterLogin(ShowTopicContentListActivity.this, new UserApi.LoginCallBack() {
					@Override
					public void onLogin() {
						setAction();
					}
				});
			}
		});
	}
	
	private void setAction(){
		ActionSheet sheet = new ActionSheet(this);
		sheet.setItems(posts);
		sheet.show(this);
		sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<ActionItem>(){

			@Override
			public void onAction(ActionItem item) {
				// The circle id and titles come from model, so no post screen opens before the
				// topic info arrives.
				if(model == null){
					return;
				}
				// Both branches pass the same circle and topic values and use code_image_pick as
				// the request code.
				if("1".equals(item.getId())){
					UrlSchemeProxy.showPost(ShowTopicContentListActivity.this).addVideoFromCamera(true)
					.circle_id(circleId).topicTitle(topicTitle).circleTitle(circleTitle).goForResult(code_image_pick);
				}else if("3".equals(item.getId())){
					UrlSchemeProxy.showPost(ShowTopicContentListActivity.this).addPicFromPick(true)
					.circle_id(circleId).circleTitle(circleTitle).topicTitle(topicTitle).goForResult(code_image_pick);
				}
			}
		});
	}

	@Override
	public void onTabChange(int tab) {
		adapter.setUrl(apis[tab]);
		adapter.refresh();
		// Index headerCount-1 is the last header, which is the tabs row; with two headers this is
		// position 1.
		listview.setSelection(listview.getHeaderViewsCount()-1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// Keeps the tabs in the header while it is visible, otherwise pins them to the tabs box
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With two headers, firstVisibleItem 1 gives 2 <= 2, so the tabs go back into the header
		// (unless isOutParent() is true); firstVisibleItem 2 gives 3 <= 2, so the tabs move into
		// tabsLayout.
		if(!tabs.isOutParent() && firstVisibleItem + 1 <=listview.getHeaderViewsCount()){
			tabs.resetTabs();
		}else{
			tabs.tabsAddTo(tabsLayout);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored; the null check covers a result
		// that arrives before the adapter exists.
		if(resultCode==RESULT_OK&&(requestCode==code_image_came||requestCode==code_image_pick)){
			if(adapter != null){
				adapter.hideProgress();
				adapter.refresh();
			}
			
		}
	}
	
}
