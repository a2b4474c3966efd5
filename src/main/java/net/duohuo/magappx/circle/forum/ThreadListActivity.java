package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.forum.dataview.ThreadListHeadDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadListTopHeadDataView;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.circle.forum.model.ThreadContent;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;

/**
 * A board's threads (forumView): the board head (circle, join, type and category chips, order,
 * hot, filter), the pinned threads, then the threads. Every choice in the head is sent as a
 * param and reloads the list from page 1.
 */
@SchemeName("forumThreadList")
public class ThreadListActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, ThreadListHeadDataView.OnAction {

    static final int REQUEST_FILTER = 1;

    static final int REQUEST_POST = 2;

    @Extra
    String fid;

    @Extra
    String circleId;

    @BindView(R.id.listview)
    MagListView listView;

    ThreadListHeadDataView headDataView;

    ThreadListTopHeadDataView topHeadDataView;

    DataPageAdapter adapter;

    ThreadCircle circle;

    /**
     * The picks of the filter screen of the checked category, handed back to it when it opens
     * again; "" when nothing was picked.
     */
    String firstJsonStr = "";
    String secondJsonStr = "";

    /**
     * The params the filter added, taken out again when the filter changes.
     */
    List<String> filterKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setDataNavi();
        setDataList();
    }

    private void setDataNavi() {
        setTitle("");
        getNavigator().setActionText("发帖", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        toPost();
                    }
                });
            }
        });
    }

    private void setDataList() {
        listView.setBackgroundResource(R.color.white);
        headDataView = new ThreadListHeadDataView(this);
        headDataView.setOnAction(this);
        topHeadDataView = new ThreadListTopHeadDataView(this);
        listView.addHeaderView(headDataView.getRootView());
        listView.addHeaderView(topHeadDataView.getRootView());
        adapter = new DataPageAdapter(this, API.Forum.thread_list, ThreadContent.class, ThreadItemDataView.class);
        adapter.param("fid", fid);
        adapter.param("circle_id", circleId);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listView.setAdapter(adapter);
    }

    /**
     * A board with categories first asks for the category, unless one is checked in the head. The
     * picker closes as the post screen opens, so no result comes back: its jumpTo has the post
     * screen open the board with the new thread instead.
     */
    private void toPost() {
        boolean hasSorts = circle != null && circle.getSorts() != null && circle.getSorts().getTypes() != null && circle.getSorts().getTypes().size() > 0;
        if (hasSorts && headDataView.checkedSort == -1) {
            UrlSchemeProxy.threadSort(this).jumpTo(true).circleId(circleIdOfBoard()).fid(fid).go();
            return;
        }
        UrlSchemeProxy.ThreadPost post = UrlSchemeProxy.threadPost(this)
                .name("发帖")
                .circleId(circleIdOfBoard())
                .fid(fid);
        if (headDataView.checkedSort != -1) {
            post.sortId(headDataView.checkedSort);
        }
        post.goForResult(REQUEST_POST);
    }

    /**
     * The circle of the board: the extra, else the one the board came with (a board opened by fid
     * only).
     */
    private String circleIdOfBoard() {
        if (!TextUtils.isEmpty(circleId)) {
            return circleId;
        }
        return circle != null && circle.getId() != 0 ? "" + circle.getId() : "";
    }

    /**
     * The first page also brings the board ("circle") and its pinned threads ("tops").
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        if (page == 1 && task.getResult().success()) {
            JSONObject json = task.getResult().json();
            if (json.getJSONObject("circle") != null) {
                circle = JSON.parseObject(json.getJSONObject("circle").toJSONString(), ThreadCircle.class);
                setTitle(circle.getName());
                headDataView.setData(circle);
            }
            JSONArray tops = json.getJSONArray("tops");
            topHeadDataView.setData(tops == null ? null : JSON.parseArray(tops.toJSONString(), ThreadContent.class));
        }
    }

    @Override
    public void onOrderChange(ThreadCircle.OrdersBean ordersBean) {
        adapter.param("order", ordersBean.getValue());
        adapter.refresh();
    }

    @Override
    public void onTypeChange(ThreadCircle.TypesBeanX.TypesBean typesBean) {
        adapter.param("type_id", typesBean.isSelect() ? typesBean.getId() : null);
        adapter.refresh();
    }

    /**
     * The filters belong to a category, so a new category drops the picks of the old one.
     */
    @Override
    public void onSortChange(ThreadCircle.SortsBean.TypesBeanXX typesBeanXX) {
        adapter.param("sortid", typesBeanXX.isSelect() ? typesBeanXX.getId() : null);
        firstJsonStr = "";
        secondJsonStr = "";
        setFilterParams();
        adapter.refresh();
    }

    @Override
    public void onHotChange(boolean hot) {
        adapter.param("hot", hot ? 1 : 0);
        adapter.refresh();
    }

    @Override
    public void onSortByFilter() {
        UrlSchemeProxy.filter_activity(this)
                .fid(fid)
                .sortid(headDataView.checkedSort == -1 ? "" : headDataView.checkedSort)
                .firstJsonStr(firstJsonStr)
                .secondJsonStr(secondJsonStr)
                .goForResult(REQUEST_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FILTER && data != null) {
            firstJsonStr = data.getStringExtra("firstJson");
            secondJsonStr = data.getStringExtra("secondJson");
            setFilterParams();
            adapter.refresh();
        } else if (requestCode == REQUEST_POST) {
            adapter.refresh();
        }
    }

    /**
     * Sends each picked filter value under its key; a child pick (second) is the finer value of
     * the same key, so it wins. The filter box is marked when anything is picked.
     */
    private void setFilterParams() {
        for (String key : filterKeys) {
            adapter.param(key, null);
        }
        filterKeys.clear();
        JSONObject first = TextUtils.isEmpty(firstJsonStr) ? new JSONObject() : JSON.parseObject(firstJsonStr);
        JSONObject second = TextUtils.isEmpty(secondJsonStr) ? new JSONObject() : JSON.parseObject(secondJsonStr);
        for (String key : first.keySet()) {
            putFilterParam(key, first.getString(key));
        }
        for (String key : second.keySet()) {
            putFilterParam(key, second.getString(key));
        }
        headDataView.setFilterBox(filterKeys.isEmpty());
    }

    private void putFilterParam(String key, String value) {
        // clickReset and position are the filter screen's own marks, not filters.
        if ("clickReset".equals(key) || "position".equals(key) || TextUtils.isEmpty(value)) {
            return;
        }
        adapter.param(key, value);
        if (!filterKeys.contains(key)) {
            filterKeys.add(key);
        }
    }

    /**
     * A thread row: its title; a tap opens the thread.
     */
    public static class ThreadItemDataView extends DataView<ThreadContent> {

        TextView nameV;

        public ThreadItemDataView(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.forum_head_top_item, null);
            setView(view);
            nameV = (TextView) view.findViewById(R.id.name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toUrl(getContext(), getData().getLink());
                }
            });
        }

        @Override
        public void bindView(ThreadContent data) {
            nameV.setText(data.getTitleSpannable());
        }
    }
}
