/*
 * Shows the users who visited the viewer as one list loaded from the visitor endpoint. Rows use
 * VisiterBean and VisiterDataView, the same pair NearByActivity uses, so what a row shows and does
 * on tap comes from that view.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.chat.dataview.VisiterDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 最近访客: the users who visited my home page. A row opens that user's home.
 */
@SchemeName("ResentVisit")
public class ResentVisitActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("最近访客");
        adapter = new DataPageAdapter(this, API.Chat.visitor, VisiterBean.class, VisiterDataView.class);
        // No parameter is added before the first request, unlike the other list screens here that
        // pass a user id or filter.
        adapter.next();
        listView.setAdapter(adapter);
    }
}
