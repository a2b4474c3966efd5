/*
 * Opens a paged list of info items filtered by catId. At the same time it fetches the category's
 * details, whose name replaces the placeholder title.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;

import butterknife.BindView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.info.dataview.InfoItemDataView;
import net.duohuo.magappx.info.model.InfoItem;

/**
 * All notices of a rolling-notice block: the news of category "catId", paged, titled with the
 * category's name ("公告" until it is known).
 */
@SchemeName("rollingNotice")
public class RollingNoticeActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listview;

    @Extra
    String catId;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rolling_notice_activity);
        // This placeholder title stays if the category request below fails.
        setTitle("公告");
        adapter = new DataPageAdapter(this, API.Info.list, InfoItem.class, InfoItemDataView.class);
        // The parameter is set before refresh() so that the very first page request is already
        // filtered by category.
        adapter.param("cat_id", catId);
        listview.setAdapter(adapter);
        listview.setAutoLoad();
        adapter.refresh();
        Net net = Net.url(API.Info.catInfo);
        net.param("cat_id", catId);
        // This request runs independently of the list, so if it fails or reports no success, the
        // title stays "公告" while the list still loads.
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    setTitle(result.getData().getString("name"));
                }
            }
        });
    }
}
