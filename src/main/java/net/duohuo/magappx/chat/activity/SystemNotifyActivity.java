/*
 * Shows system notices from a local database rather than straight from the server. The adapter
 * requests notifyList, and its data builder saves each received notice into the DhDB. It then
 * reads every stored notice back, reverses them and hands them to the list as JSONObjects. The
 * sheet behind the more icon gets the same database, and when it reports a clear the adapter is
 * emptied. Tapping a row with a non-empty link opens that link through UrlScheme.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.chat.dataview.NoticeDataView;
import net.duohuo.magappx.chat.view.dialog.SystemNotifyDialog;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 系统通知: the site's notices to me, kept on the device as they come. The more icon opens the sheet
 * to clear them or to open the notification settings. A notice with a link opens it.
 */
@SchemeName("systemNotify")
public class SystemNotifyActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Injected and shared by the data builder and the sheet.
     */
    @Inject
    DhDB db;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("系统通知");
        getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemNotifyDialog dialog = new SystemNotifyDialog(SystemNotifyActivity.this, db);
                dialog.setOnClearListener(new SystemNotifyDialog.OnClearListener() {
                    @Override
                    public void OnClearSuccess() {
                        // The sheet holds the database; this callback only empties the adapter's
                        // rows.
                        adapter.clear();
                    }
                });
                dialog.show();
            }
        });
        adapter = new DataPageAdapter(this, API.Chat.notifyList, JSONObject.class, NoticeDataView.class);
        adapter.singlePage();
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // The server hands each notice once; the list is what is kept here, newest first.
                if (result.success()) {
                    // Notices are saved only on success.
                    for (SystemNotifyDbBean notice : JSON.parseArray(result.getList().toJSONString(), SystemNotifyDbBean.class)) {
                        db.save(notice);
                    }
                }
                // Reached after a failure too, so a failed request still shows the notices stored
                // before; an empty table gives an empty list.
                List<SystemNotifyDbBean> notices = db.queryAll(SystemNotifyDbBean.class);
                Collections.reverse(notices);
                // The round trip through JSON turns the stored beans into the JSONObjects that
                // NoticeDataView and the click listener read.
                return JSON.parseArray(JSON.toJSONString(notices), JSONObject.class);
            }
        });
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                // A missing or empty link makes the tap do nothing.
                String link = ((JSONObject) object).getString("link");
                if (!TextUtils.isEmpty(link)) {
                    UrlScheme.toUrl(SystemNotifyActivity.this, link);
                }
            }
        });
        adapter.next();
        listView.setAdapter(adapter);
    }
}
