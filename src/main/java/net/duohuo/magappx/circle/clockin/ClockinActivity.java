/*
 * Shows a circle's check-in page. The list header holds the circle summary view and a two-tab
 * strip, and under it a paged feed of check-in posts loads from either the newest or the hottest
 * endpoint. onCreate binds the views, builds the header and the adapter, fetches the circle
 * summary and registers event-bus listeners. Most of those listeners re-fetch the summary and
 * refresh the feed, and the check-in event also records a check-in and shows the result in a
 * popup. Scrolling decides both whether the tab strip floats and whether the navigation bar looks
 * transparent or solid.
 */
package net.duohuo.magappx.circle.clockin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.ClockInContentDataView;
import net.duohuo.magappx.circle.clockin.dataview.ClockInDataView;
import net.duohuo.magappx.circle.clockin.model.ClockInBack;
import net.duohuo.magappx.circle.clockin.model.ClockInContentLists;
import net.duohuo.magappx.circle.clockin.model.ClockInModel;
import net.duohuo.magappx.circle.clockin.model.ClockInTaskData;
import net.duohuo.magappx.circle.clockin.view.PopuWinClockView;
import net.duohuo.magappx.circle.show.dataview.ShowListHeadTab;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("punchCardList")
public class ClockinActivity extends MagBaseActivity implements ShowListHeadTab.OnTabChangeListener, AbsListView.OnScrollListener {
    @BindView(R.id.clock_listview)
    MagListView clockListview;
    @BindView(R.id.navi_line)
    View naviLine;
    @BindView(R.id.navi_back_text)
    TextView naviBackText;
    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBar;
    @BindView(R.id.icon_navi_back)
    ImageView iconNaviBack;
    @BindView(R.id.navi_action)
    ImageView naviAction;
    @BindView(R.id.navi_title)
    TextView naviTitle;
    /**
     * Header view that shows the circle summary; initView creates it and the callback in
     * loadClockInfo fills it, so initView must run first.
     */
    ClockInDataView clockInDataView;
    ShowListHeadTab tabs;
    /**
     * Sent as circle_id with every request here; it is empty when the extra is missing, and the
     * clockInSuccess event can replace it.
     */
    @Extra(def = "")
    String circleId;
    DataPageAdapter dataPageAdapter;
    @BindView(R.id.tabs_box)
    ViewGroup tabsLayout;
    /**
     * Raw JSON of the last successful summary response.
     */
    private String plain;
    /**
     * Circle name from the last summary, which setWidthBg shows as the bar title; it is null until
     * the first summary arrives.
     */
    private String title;
    private String clockIntexts;
    @Inject
    EventBus eventBus;
    /**
     * Optional task id; clockInTask sends nothing while it is null, and the clockInSuccess event
     * overwrites it.
     */
    @Extra
    String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockin_activity);
        ButterKnife.bind(this);
        initView();
        loadClockInfo();
        refresh();
    }

    /**
     * Records a check-in for taskId in circleId and shows the outcome in a centered popup; on a
     * failed result nothing is shown.
     */
    private void clockInTask() {
        if (taskId != null) {
            Net net = Net.url("http://m.portal.example/mag/circle/v1/PunchCard/addPunchCardRecord");
            net.param("circle_id", circleId);
            net.param("task_id", taskId);

            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        // The data field holds a JSON string, so the response is parsed twice:
                        // first into ClockInBack, then its data text into ClockInTaskData.
                        ClockInBack lists = JSON.parseObject(result.plain(), ClockInBack.class);
                        String text = lists.getData();
                        ClockInTaskData datas = JSON.parseObject(text, ClockInTaskData.class);
                        // When the check-in count equals the task count, the task is finished and
                        // the message names the coins earned. Otherwise it shows progress: 3
                        // check-ins of 7 gives "打卡完成3/7" followed by how many users have finished.
                        if (datas.getPunch_card_num() == datas.getTask_num()) {
                            clockIntexts = "你已完成本圈子的打卡任务,总共获得" + datas.getGold_coins_num();
                        } else {
                            clockIntexts = "打卡完成" + datas.getPunch_card_num() + "/" + datas.getTask_num() + ",目前已有" + datas.getEnd_user_num() + "人完成打卡任务";
                        }
                        PopuWinClockView popuWinClockView = new PopuWinClockView(ClockinActivity.this, clockIntexts, circleId);
                        popuWinClockView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        }

    }


    /**
     * Fetches the circle summary with caching on, keeps its raw JSON and name, and passes the
     * parsed model to the header view; it runs again after each check-in or refreshing event.
     */
    public void loadClockInfo() {
        Net net = Net.url("http://m.portal.example/mag/circle/v1/PunchCard/circleInfo");
        net.param("circle_id", circleId);
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    plain = result.getData().toJSONString();
                    ClockInModel model = JSON.parseObject(plain, ClockInModel.class);
                    title = model.getName();
                    clockInDataView.setData(model);
                }
            }
        });
    }

    /**
     * Builds the list in order: the summary header, then the tab strip, then the adapter, which
     * starts on the newest-content endpoint.
     */
    private void initView() {
        setTranBg();
        getNavigator().setAction(R.drawable.navi_icon_more_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens the info page for circleId.
                UrlSchemeProxy.showInfodetail(ClockinActivity.this).circle_id(circleId).go();
            }
        });

        clockListview.setBackgroundColor(Color.WHITE);
        clockInDataView = new ClockInDataView(this, circleId, taskId);
        clockListview.addHeaderView(clockInDataView.getRootView());
        tabs = new ShowListHeadTab(this, "打卡", "心得");
        tabs.setOnTabChangeListener(this);
        clockListview.addHeaderView(tabs.getRootView());
        dataPageAdapter = new DataPageAdapter(this, "http://m.portal.example/mag/circle/v1/PunchCard/contentNew", ClockInContentLists.class, ClockInContentDataView.class);
        dataPageAdapter.param("circle_id", circleId);
        dataPageAdapter.next();
        clockListview.setAdapter(dataPageAdapter);
        clockListview.setAutoLoad();
        dataPageAdapter.cache();
        dataPageAdapter.hideProgress();
        clockListview.setOnScrollListener(this);
        // After a check-in from the header, both the summary and the feed reload so that the
        // counts agree.
        clockInDataView.setOnClockListener(new ClockInDataView.OnClockListener() {
            @Override
            public void clockSuccess() {
                loadClockInfo();
                dataPageAdapter.refresh();
            }
        });
    }


    private void setTranBg() {
        // Transparent style, used while the header is in view: white back text and more icon, no
        // title, and the fade drawable replacing the zero (fully transparent) color just set.
        iconNaviBack.setImageResource(R.drawable.pic);
        naviLine.setBackgroundColor(Color.alpha(0));
        naviBackText.setTextColor(Color.WHITE);
        navigatorBar.setBackgroundColor(Color.alpha(0));
        naviTitle.setText("");
        naviAction.setImageResource(R.drawable.navi_icon_more_white);
        navigatorBar.setBackground(getResources().getDrawable(R.drawable.navi_fade_bg));
    }

    private void setWidthBg() {
        // Solid style, used once the header has scrolled away: theme navigator colors, the regular
        // back and more icons, and the circle title.
        navigatorBar.setBackgroundColor(getResources().getColor(R.color.navigator_bg));
        iconNaviBack.setImageResource(R.drawable.navi_icon_back);
        naviAction.setImageResource(R.drawable.navi_icon_more);
        naviTitle.setText(title);
        naviBackText.setTextColor(getResources().getColor(R.color.navigator_action));
        naviLine.setBackgroundColor(getResources().getColor(R.color.list_line));
    }

    /**
     * tab切换
     *
     * @param tab
     */
    @Override
    public void onTabChange(int tab) {
        // Passes the switch to mHandler, using the tab index as the message code: 0 means newest,
        // 1 means hottest.
        mHandler.sendEmptyMessageAtTime(tab, 100);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /**
         * 悬浮或复位Tab
         */
        if (!tabs.isOutParent() && firstVisibleItem + 1 <= clockListview.getHeaderViewsCount()) {
            tabs.resetTabs();
        } else {
            tabs.tabsAddTo(tabsLayout);
        }
        // 高度变化刷新
        if (firstVisibleItem == 1) {
            // When row 1 is at the top, how much of it has scrolled off decides the style: once
            // 152 dp or more is hidden, the bar turns solid.
            View itemView = view.getChildAt(0);
            if (itemView != null) {
                int top = -itemView.getTop();
                int dp = IUtil.px2dip(this, top);
                if (dp >= 152) {
                    setWidthBg();
                } else {
                    setTranBg();
                }
            }
        } else if (firstVisibleItem > 1) {
            setWidthBg();
        } else {
            setTranBg();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 注册刷新列表的事件监听
     */
    private void refresh() {
        // Each listener is keyed by this class's simple name, so onDestroy can remove the same
        // five registrations.
        eventBus.registerListener("recordOk", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });

        eventBus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });

        eventBus.registerListener("showInfo", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();
                return super.doInUI(event);
            }
        });

        eventBus.registerListener("clockInSuccess", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // clockInSuccess carries the task id and circle id as its first two params.
                // Without params nothing reloads and false is returned; otherwise the check-in is
                // recorded before the summary and the feed reload.
                boolean success = false;
                Object[] objects = event.getParams();
                if (objects != null) {
                    taskId = (String) objects[0];
                    circleId = (String) objects[1];
                    clockInTask();
                    loadClockInfo();
                    dataPageAdapter.refresh();
                    success = super.doInUI(event);
                }
                return success;
            }
        });
        eventBus.registerListener("clockInRemind", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadClockInfo();
                dataPageAdapter.refresh();

                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the five listeners that refresh registered, using the same event names and key.
        super.onDestroy();
        if (eventBus != null)
            eventBus.unregisterListener("clockInSuccess", getClass().getSimpleName());
        eventBus.unregisterListener("loginSuccess", getClass().getSimpleName());
        eventBus.unregisterListener("showInfo", getClass().getSimpleName());
        eventBus.unregisterListener("recordOk", getClass().getSimpleName());
        eventBus.unregisterListener("clockInRemind", getClass().getSimpleName());
    }

    @OnClick(R.id.navi_bar)
    public void naviBarClick() {
        if (clockListview != null) {
            clockListview.smoothScrollToPosition(0);
        }
    }

    /**
     * Points the adapter at the endpoint for the chosen tab, attaches it again and reloads; any
     * other message code leaves the data as it is.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dataPageAdapter.setUrl("http://m.portal.example/mag/circle/v1/PunchCard/contentHot");
                clockListview.setAdapter(dataPageAdapter);
                dataPageAdapter.refresh();
            } else if (msg.what == 0) {
                dataPageAdapter.setUrl("http://m.portal.example/mag/circle/v1/PunchCard/contentNew");
                clockListview.setAdapter(dataPageAdapter);
                dataPageAdapter.refresh();
            }
            // The list then jumps to the first row after the headers, so the tab strip sits at the
            // top above the new content.
            clockListview.setSelection(clockListview.getHeaderViewsCount());
        }
    };
}
