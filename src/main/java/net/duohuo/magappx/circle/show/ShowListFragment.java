/*
 * Shows a circle's feed as a list with a header block and a two-tab bar, and switches the list
 * between a posts adapter and a circle-friends adapter. onCreateView inflates the view once, takes
 * the circle id from the intent, from site config or from a placeholder, and calls init, which
 * builds both adapters and both list headers. Each adapter refresh also reloads the header through
 * loadCircleInfo, which can replace circleId and circleTitle with server values that the post
 * actions use later. Tab changes go through the handler, scrolling pins or unpins the tab bar, and
 * post events or activity results refresh the posts list.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.circle.show.dataview.ShowCircleFriendDataView;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadDataView;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.circle.show.model.ShowCircleFriendInfo;
import net.duohuo.magappx.circle.show.model.ShowListHeadModel;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The fragment is its own tab listener, scroll listener and DataBuilder, so buildList below builds
 * the pages of the circle-friends adapter.
 */
@FragmentSchemeName("showList")
public class ShowListFragment extends TabFragment implements ShowListHeadTab.OnTabChangeListener,AbsListView.OnScrollListener, DataPage.DataBuilder {
	
	String[] apis = new String[] { "http://m.site.example/mag/circle/v1/show/contentNew", "http://m.site.example/mag/circle/v1/show/contentHot"};
	@BindView(R.id.tabs_box)
	ViewGroup tabsLayout;
	@BindView(R.id.listview)
	MagListView listview;
	@BindView(R.id.navi_action)
	ImageView naviAction;
	ShowListHeadTab tabs;
	DataPageAdapter adapter;
	View view;
	/**
	 * Stays empty until loadCircleInfo succeeds, and the post screens opened from the camera
	 * button get whatever value it holds at that moment.
	 */
	String circleTitle = "";
	
	/**
	 * Holds the intent extra, the site-config value or the "tab_circle_id" placeholder; the
	 * placeholder blocks both camera-button actions until loadCircleInfo overwrites it with the
	 * server's id.
	 */
	String circleId;
	ShowListHeadDataView headDataView;
	LayoutInflater inflater;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field, so a recreated view hierarchy reuses it and init
		// runs once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.include_list_tab_activity, null);
			View backV = view.findViewById(R.id.navi_back);
			backV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getActivity().finish();
					
				}
			});
			view.setBackgroundResource(R.color.white);
			ButterKnife.bind(this, view);			
			circleId = getActivity().getIntent().getStringExtra("circleId");
			// With no circleId extra the fragment acts as a main tab: it takes the id from site
			// config, falls back to the placeholder, shows the tab title and removes the back
			// button.
			if (TextUtils.isEmpty(circleId)) {
				SiteConfig config = Ioc.get(SiteConfig.class);
				if (null != config.tabcontent) {
					circleId = config.tabcontent.getString("circle_id");
				}
				if (TextUtils.isEmpty(circleId)) {
					circleId = "tab_circle_id";
				}
				TextView titleV = (TextView) view.findViewById(R.id.navi_title);
				titleV.setText(getResources().getString(R.string.tab_mid));
				((ViewGroup)backV.getParent()).removeView(backV);
			}
			init();
		}
		return view;
	}
	
	/**
	 * Circle-friends adapter; its rows come from buildList.
	 */
	private DataPageAdapter pageAdapter;
	private List<ShowCircleFriendInfo> lists;
	// Tab 1 shows the circle friends, any other tab the posts
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				listview.setAdapter(pageAdapter);
			} else {
				listview.setAdapter(adapter);
			}
			// With the two headers added in init the count is 2, so selection 1 lands on the tab
			// bar and keeps it at the top after the adapter swap.
			listview.setSelection(listview.getHeaderViewsCount() - 1);
		}
	};
	public void init(){
		naviAction.setVisibility(View.VISIBLE);
		naviAction.setImageResource(R.drawable.toolbar_icon_camera_n);
		listview.setBackgroundResource(R.color.white);
		// Posts adapter, the one shown first; its refresh override reloads the header data each
		// time the posts reload.
		adapter = new DataPageAdapter(getActivity(),
				"http://m.site.example/mag/circle/v1/show/contentNew", "show_item") {
			@Override
			public void refresh() {
				super.refresh();
				loadCircleInfo();
			}
		};
		adapter.param("circle_id", circleId);
		headDataView = new ShowListHeadDataView(getActivity());
		// The intent is checked again because circleId has already been replaced by a fallback at
		// this point.
		if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("circleId"))) {
			headDataView.hideShowBox();
			headDataView.setHome(true);
		}
		// Header order matters: headDataView is header 0 and the tab bar is header 1, and both the
		// handler and onScroll depend on that.
		listview.addHeaderView(headDataView.getRootView());
		tabs = new ShowListHeadTab(getActivity(), "动态", "圈友");
		// Stays hidden until loadCircleInfo succeeds.
		tabs.setVisible(View.INVISIBLE);
		tabs.setOnTabChangeListener(this);
		listview.addHeaderView(tabs.getRootView());
		pageAdapter = new DataPageAdapter(getActivity(),
				"http://m.site.example/mag/circle/v1/show/contentUser", ShowCircleFriendInfo.class, ShowCircleFriendDataView.class) {
			@Override
			public void refresh() {
				super.refresh();
				loadCircleInfo();
			}
		};
		pageAdapter.param("circle_id", circleId);
		// Friends load 40 per page and the first page is fetched now, though it is shown only when
		// tab 1 is picked; the posts list waits for onActivityCreated.
		pageAdapter.param("step", 40);
		pageAdapter.setDataBuilder(this);
		pageAdapter.next();
		listview.setAdapter(adapter);
		listview.setOnScrollListener(this);
		pageAdapter.cache();
		adapter.cache();
		listview.setAutoLoad();
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter.refresh();
	}
	

	@OnClick(R.id.navi_action)
	public void onNavActionClick(View view) {
		// No real circle yet, so the action sheet is not offered.
		if ("tab_circle_id".equals(circleId)) {
			return;
		}
		UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				setAction();
			}
		});
	}
	
	@OnLongClick(R.id.navi_action)
	public boolean onNavActionLongClick(View view) {
		if ("tab_circle_id".equals(circleId)) {
			// Returning false leaves the long press unconsumed when there is no real circle.
			return false;
		}
		UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				// A long press skips the action sheet and opens the post screen directly.
				UrlSchemeProxy.showPost(getActivity()).circle_id(circleId).circleTitle(circleTitle).go();
			}
		});
		return true;
	}
	private void setAction(){
		ActionSheet sheet = new ActionSheet(getActivity());
		View firstV = LayoutInflater.from(getActivity()).inflate(
				R.layout.action_sheet_item_select_pic, null);
		((TextView) firstV.findViewById(R.id.name)).setText("拍摄");
		((TextView) firstV.findViewById(R.id.des)).setText("照片或小视频");
		View secondV = LayoutInflater.from(getActivity()).inflate(
				R.layout.action_sheet_item_select_pic, null);
		((TextView) secondV.findViewById(R.id.name)).setText("从相册选择");
		((TextView) secondV.findViewById(R.id.des)).setText("照片或小视频");
		firstV.setOnClickListener(sheet);
		// The camera item is tagged "0" and the album item "1", matching the cases in onAction
		// below.
		firstV.setTag("0");
		secondV.setTag("1");
		secondV.setOnClickListener(sheet);
		sheet.addItemView(firstV);
		sheet.addItemView(secondV);
		sheet.show(getActivity());
		sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {

			@Override
			public void onAction(Integer item) {
				switch (item) {
					case 0: {
						// Both request codes come back to onActivityResult, which refreshes the
						// posts on RESULT_OK whatever the code.
						UrlSchemeProxy.showPost(getActivity()).addVideoFromCamera(true).circle_id(circleId).circleTitle(circleTitle).goForResult(4099);
						break;
					}
					case 1: {
						UrlSchemeProxy.showPost(getActivity()).addPicFromPick(true).circle_id(circleId).circleTitle(circleTitle).goForResult(4102);
						break;
					}
				}
			}
		});
	}
	
	@OnEvent(name = "circle_join_change")
	public boolean onJoinChange(Event event) {
		Object[] params = event.getParams();
		// Expects exactly a circle id String and a joined Boolean; anything else is ignored but
		// still returned as handled.
		if (params == null || params.length != 2) {
			return true;
		}
		String circleId = (String)params[0];
		boolean isJoin = (Boolean)params[1];
		// Only the circle shown here updates, and the header re-renders from its model's new
		// joined flag.
		if (this.circleId.equals(circleId)) {
			headDataView.getData().getCircle().setJoined(isJoin);
			headDataView.notifyChange();
		}
		return true;
	}
    public  void onResume(){
    	super.onResume();
    	// The listener is keyed by the hosting activity's simple class name so that onStop can
    	// remove it; a "show_post" event between onResume and onStop refreshes the posts.
    	Ioc.get(EventBus.class).registerListener("show_post", getActivity().getClass().getSimpleName(), new OnEventListener(){

			@Override
			public boolean doInUI(Event event) {
				adapter.refresh();
				return super.doInUI(event);
			}
    		
    	});
    }
    
    public void onStop(){
    	super.onStop();
    	Ioc.get(EventBus.class).unregisterListener("show_post", getActivity().getClass().getSimpleName());
    }
	
	
	private void loadCircleInfo(){
		Net request = Net.url("http://m.site.example/mag/circle/v1/show/circleInfo");
		request.param("circle_id", circleId);
		request.cache();
		// The callback can arrive when the fragment has no activity or view, so the title is
		// touched only after those null checks.
		request.get(new Task<Result>() {
			public void onResult(Result result) {
				if (result.success()) {
					try {
						String json = result.plain();
						// The server's circle id replaces the local one, the placeholder included,
						// so later requests and post actions use it.
						circleId = result.json().getJSONObject("circle").getString("id");
						ShowListHeadModel model = JSON.parseObject(json, ShowListHeadModel.class);
						circleTitle = model.getCircle().getName();
						
						// The title changes only when the fragment was opened with a circleId
						// extra; as a main tab it keeps the tab title.
						if (getActivity() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("circleId")) && getView() != null) {
							TextView titleV = (TextView) getView().findViewById(R.id.navi_title);
							titleV.setText(circleTitle);
						}
						headDataView.setData(model);

						tabs.setVisible(View.VISIBLE);
					} catch (Exception e) {
						LogUtil.e("TAG", e.getMessage());
					}
				}
			}
		});
	}

	@Override
	public void onTabChange(int tab) {
		// The tab number becomes msg.what, which the handler uses to choose the adapter.
		handler.sendEmptyMessageAtTime(tab, 100);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example with two headers: firstVisibleItem 2 gives 3 > 2, so the tab bar moves into
		// tabsLayout as a fixed bar; at 0 or 1 it returns to the list unless isOutParent is true.
		if (tabs.isOutParent() || firstVisibleItem + 1 > listview.getHeaderViewsCount()) {
			tabs.tabsAddTo(tabsLayout);
		} else {
			tabs.resetTabs();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results reload the posts; cancelled ones leave the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			adapter.hideProgress();
			adapter.refresh();
		}
	}

	@Override
	public List buildList(Result result, int page) {
		if (result.success()) {
			lists = JSON.parseArray(result.getList().toJSONString(), ShowCircleFriendInfo.class);
			// On page 1 the first three entries get positions 0, 1 and 2; later entries and later
			// pages are not given a position here.
			if (page == 1) {
				for(int i = 0; i < lists.size(); i++){
					if(i < 3){
						lists.get(i).setPosition(i);
					}
				}
			}
			return lists;
		}
		// A failed result returns the previously parsed list again, or null if nothing has parsed
		// yet.
		return lists;
	}
	
	@OnClick(R.id.navi_bar)
	public void naviBarClick(){
		if(listview != null){
			// Tapping the navigation bar scrolls back to the first header.
			listview.smoothScrollToPosition(0);
		}
	}

}
