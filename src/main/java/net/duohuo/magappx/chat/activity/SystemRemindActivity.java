/*
 * Lists reminders from remindList as JSONObjects, drawn by NoticeDataView, the row view the system
 * notices also use. Unlike those notices, they come straight from the server, with no local
 * storage or data builder. Tapping a row opens its link through UrlScheme when the link is
 * non-empty; rows without one do nothing.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.dataview.NoticeDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 同城提醒: the site's reminders, newest first. A reminder with a link opens it.
 */
@SchemeName("systemRemind")
public class SystemRemindActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("同城提醒");
        // With JSONObject rows the server's keys are kept, so the click listener can read "link"
        // directly.
        adapter = new DataPageAdapter(this, API.Chat.remindList, JSONObject.class, NoticeDataView.class);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                String link = ((JSONObject) object).getString("link");
                if (!TextUtils.isEmpty(link)) {
                    UrlScheme.toUrl(SystemRemindActivity.this, link);
                }
            }
        });
        adapter.next();
        listView.setAdapter(adapter);
    }
}
