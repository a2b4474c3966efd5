/*
 * Lists the circles of one group, paged from the circle list API with the group id and type that
 * the screen was opened with. onCreate sets the layout and the name as title, then builds the
 * adapter, gives it its params and hands it to the list. It inflates the shared empty box below
 * the list, so an empty group shows the circle picture and text instead of a blank list.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.circle.dataview.CircleDataView;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * The circles of one category (group): opened from a category row with type, name and id, or from
 * a circle's group link with id and name. Each row can be joined or left.
 */
public class CircleSortActivity extends MagBaseActivity {

    /**
     * The group whose circles are listed; it is sent to the server as group_id.
     */
    @Extra
    String id;

    @Extra
    String name;

    /**
     * Passed on unchanged as the type param. A null value reaches the request as it is.
     */
    @Extra
    String type;

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // The group name from the extra becomes the title, so the caller must send it.
        setTitle(name);
        setDataList();
    }

    private void setDataList() {
        listView.setBackgroundResource(R.color.white);
        DataPageAdapter adapter = new DataPageAdapter(this, API.Circle.circleNormalList, CircleItem.class, CircleDataView.class);
        // Params are set before next() so that the first request carries them.
        adapter.param("group_id", id);
        adapter.param("type", type);
        adapter.next();
        listView.setAdapter(adapter);
        // The empty box sits behind a ViewStub. Its views only exist after inflate(), so the three
        // findViewById calls below must follow it. inflate() works once per stub, so setDataList
        // must run only once per screen.
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        stub.inflate();
        View emptyView = findViewById(R.id.listview_empty);
        ImageView emptyImageV = (ImageView) findViewById(R.id.list_empty_image);
        TextView emptyTextV = (TextView) findViewById(R.id.list_empty_text);
        emptyImageV.setImageResource(R.drawable.circle_empty);
        emptyTextV.setText("暂无圈子");
        // The inflated box is handed to the list, which shows it whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
    }
}
