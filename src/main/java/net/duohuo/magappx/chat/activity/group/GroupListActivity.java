/*
 * Shows the group chats the user has joined, loaded into a cached, single-page DataPageAdapter
 * that requests its data as soon as it is created. A placeholder from a ViewStub is set as the
 * list's empty view, with a message telling the user they can join group chats after signing up
 * for an event.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.chat.dataview.GroupListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("groupList")
public class GroupListActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        initView();
        initAdapter();

    }

    private void initAdapter() {
        adapter = new DataPageAdapter(this, "http://m.app.example/mag/easemob/ChatGroups/listJoinedChatGroups", GroupListBean.class, GroupListDataView.class);
        adapter.cache();
        // The adapter is set to single-page mode, so the list is loaded in one request rather than
        // page by page.
        adapter.singlePage();
        adapter.next();
        listView.setAdapter(adapter);
        // The stub is inflated here, and a ViewStub can be inflated only once, so initAdapter must
        // run only once for this layout.
        ViewStub viewStub = (ViewStub) findViewById(R.id.empty_box);
        View inflatedView = viewStub.inflate();
        ImageView imageView = (ImageView) inflatedView.findViewById(R.id.list_empty_image);
        TextView textView = (TextView) inflatedView.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.defaultpage_groupchat);
        textView.setText("报名活动后可加入群聊哦");
        listView.setEmptyView(inflatedView);
    }

    private void initView() {
        getNavigator().setTitle("群聊");
    }
}
