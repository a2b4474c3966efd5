/*
 * Shows a forum detail page with a header, a join bar at the bottom and a list of child sections,
 * all filled from one detail request. setDataList configures a DataPageAdapter with fid and
 * circle_id, registers this activity both to build the list and to react to loads, and then starts
 * the load. buildList turns the response's "children" array into CircleSortItem rows, and
 * onLoadSuccess parses the same response into a ThreadInfoModel for the header and the join bar.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleJoinBottomView;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;
import net.duohuo.magappx.circle.circle.model.JoinInfo;
import net.duohuo.magappx.circle.forum.dataview.ThreadInfoTopView;
import net.duohuo.magappx.circle.forum.model.ThreadInfoModel;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.LinearListView;

@SchemeName("threadInfo")
public class ThreadInfoActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.childs)
    LinearListView childsV;
    @BindView(R.id.child_title)
    TextView childTitle;


    @Extra
    String fid;
    @Extra
    String circleId;

    CircleJoinBottomView joinBottomView;
    ThreadInfoTopView circleInfoTopView;
    DataPageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_info_detail);
        setDataNavi();
        setDataList();

        UrlSchemeProxy.threadInfo(this).circleId(1);
    }

    private void setDataNavi() {
        getNavigator().setTitle("详情");
    }

    private void setDataList() {

        // Both helper views are attached to the activity's root view before the load starts, so
        // onLoadSuccess can fill them.
        circleInfoTopView = new ThreadInfoTopView(this, getRootView());
        joinBottomView = new CircleJoinBottomView(this, getRootView());
        adapter = new DataPageAdapter(getActivity(), "http://m.forum.example/mag/circle/v1/forum/forumDetail", "circle_sort_item");
        adapter.param("fid", fid);
        adapter.param("circle_id", circleId);
        adapter.setDataBuilder(this);
        // singlePage limits the adapter to one request, so the first load's callback reports page
        // 1.
        adapter.singlePage();
        // The success callback is registered before next() starts the request, so the first result
        // is not missed.
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        childsV.setAdapter(adapter);
    }

    @Override
    public List buildList(Result result, int page) {
        JSONArray data = result.getData().getJSONArray("children");

        return JSON.parseArray(data.toJSONString(), CircleSortItem.class);
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // Only the first page fills the header and join bar, and the child title is hidden when
        // the response produced no child rows.
        if (page == 1) {
            childTitle.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            ThreadInfoModel circleInfoModel = JSON.parseObject(task.getResult().getData().toJSONString(), ThreadInfoModel.class);
            // The join bar pairs the joined flag from the response with circleId from the intent,
            // not with an id from the response.
            joinBottomView.setData(new JoinInfo(circleInfoModel.isjoined(), circleId));
            circleInfoTopView.setData(circleInfoModel);
        }
    }
}
