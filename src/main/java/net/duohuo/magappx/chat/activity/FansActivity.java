/*
 * Reads its extras, picks the title and the list endpoint from action_name, then lets
 * DataPageAdapter page through the users with user_id as a request parameter; next() asks for the
 * first page.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.chat.dataview.FansShowDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 粉丝 / 关注 列表. action_name "fans" lists the fans of user_id, "follow" the users it follows.
 */
@SchemeName("fansShow")
public class FansActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;
    @Extra
    String fans_count;
    @Extra
    String action_name;
    @Extra
    String user_id;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        // Any action_name other than exactly "fans", null included, shows the follow list.
        boolean isFans = "fans".equals(action_name);
        // fans_count is shown as passed, e.g. 12 gives "关注(12)" in follow mode.
        getNavigator().setTitle((isFans ? "粉丝" : "关注") + "(" + fans_count + ")");
        adapter = new DataPageAdapter(this, isFans ? API.Chat.fansList : API.Chat.followList, FansData.class, FansShowDataView.class);
        adapter.param("user_id", user_id);
        // The first page is requested before the adapter is attached to the list.
        adapter.next();
        listView.setAdapter(adapter);
    }
}
