/*
 * Shows the members who liked a circle post. onCreate inflates the shared list layout, sets the
 * title, then builds a paging adapter whose rows are PraiseItem data shown by PraiseDataView. A
 * CircleTitleDataView header sits above the rows, and onLoadSuccess fills it with the like count
 * from the first page's response.
 */
package net.duohuo.magappx.circle.circle;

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
import net.duohuo.magappx.circle.circle.dataview.PraiseDataView;
import net.duohuo.magappx.circle.circle.model.PraiseItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("praiseMember")
public class PraiseMemberActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    /**
     * Filled from the intent by PraiseMemberActivity$$Proxy.inject, and sent to the list endpoint
     * as content_id.
     */
    @Extra
    String circle_id;

    @Extra
    String des;

    @Extra
    String url;

    @BindView(R.id.listview)
    MagListView listView;

    CircleTitleDataView titleDataView;

    Title title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setDataNavi();
        setDataList();
    }

    private void setDataNavi() {
        getNavigator().setTitle("一起点赞的人");
    }

    private void setDataList() {
        listView.setBackgroundResource(R.color.white);
        titleDataView = new CircleTitleDataView(this);
        // One Title object is created here and refilled each time a first page loads.
        title = new Title();
        listView.addHeaderView(titleDataView.getRootView());
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://m.app.example/mag/circle/v1/show/applaudPage", PraiseItem.class, PraiseDataView.class);
        adapter.param("content_id", circle_id);
        adapter.next();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setAdapter(adapter);
    }


    /**
     * Runs after each page loads, but only a successful first page whose JSON has applaud_count
     * updates the header. For example, applaud_count "12" parses to 12 and the header reads
     * 共12人点赞, meaning 12 people liked it in total.
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task.getResult().success()) {
            if(page == 1){
                if(task.getResult().json() != null){
                    if(task.getResult().json().containsKey("applaud_count")) {
                        int count = (Integer) JSON.parse(task.getResult().json().getString("applaud_count"));
                        title.setTitle("共" + count + "人点赞");
                        titleDataView.setData(title);
                    }
                }
            }
        }
    }


}
