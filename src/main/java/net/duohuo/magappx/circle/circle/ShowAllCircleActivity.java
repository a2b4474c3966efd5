/*
 * Lists the circles a user has joined, fetched page by page from the user-circle endpoint with
 * user_id as the parameter. Rows bind CircleItem data through one of two data views, chosen by
 * whether user_id matches the logged-in user's id. A CircleTitleDataView header shows the joined
 * count once the first page succeeds, and an empty view with its own image and text appears when
 * the list has no rows.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.CircleTitleDataView;
import net.duohuo.magappx.circle.circle.dataview.CircleUserDataView;
import net.duohuo.magappx.circle.circle.dataview.JoinCircleDataView;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("showAllCircle")
public class ShowAllCircleActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    @Extra
    String user_id;

    @Extra
    String mark;

    @BindView(R.id.listview)
    MagListView listView;

    CircleTitleDataView titleDataView;
    private Title title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        setDataNavi();
        setDataList();
    }

    private void setDataList() {
        listView.setBackgroundResource(R.color.white);
        titleDataView = new CircleTitleDataView(this);
        title = new Title();
        listView.addHeaderView(titleDataView.getRootView());
        // The user's own circles get the joined-circle rows (latest contents, new count, pin, leave).
        boolean mine = String.valueOf(Ioc.get(UserPreference.class).getUserId()).equals(user_id);
        DataPageAdapter adapter = new DataPageAdapter(this, "http://m.app.example/mag/user/v1/user/userCircle", CircleItem.class, mine ? CircleUserDataView.class : JoinCircleDataView.class);
        adapter.param("user_id", user_id);
        adapter.next();
        adapter.addOnLoadSuccessCallBack(this);
        listView.setAdapter(adapter);
        // The empty view comes from a ViewStub and exists only after inflate(), so the lookups
        // below must follow that call.
        ViewStub stub = (ViewStub)findViewById(R.id.empty_box);
        stub.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        ImageView emptyImageV = (ImageView)findViewById(R.id.list_empty_image);
        TextView emptyTextV = (TextView)findViewById(R.id.list_empty_text);
        emptyImageV.setImageResource(R.drawable.circle_empty);
        emptyTextV.setText("暂无加入的圈子 ");
        listView.setEmptyView(emptyView);
    }

    private void setDataNavi() {
        setTitle("加入的圈子");
    }

    /**
     * Only a successful first page updates the header, reading circleNumber from the response
     * JSON. For example, "4" parses to 4 and the header reads 共加入了4个圈子, meaning 4 circles joined
     * in total.
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        if (task.getResult().success()) {
            if (page == 1) {
               int count = (Integer) JSON.parse(task.getResult().json().getString("circleNumber")) ;
               title.setTitle("共加入了" + count + "个圈子");
               titleDataView.setData(title);
            }
        }
    }
}
