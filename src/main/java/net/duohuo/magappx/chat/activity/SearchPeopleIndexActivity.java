/*
 * Shows recommended users under a header with the viewer's counts, both taken from one searchIndex
 * response. The adapter builds rows from the response's list. onLoadSuccess, on page 1 only,
 * converts the response's data object into OptionData and hands it to the header view. Loading
 * later pages leaves the header unchanged.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.chat.bean.OptionData;
import net.duohuo.magappx.chat.dataview.FansShowDataView;
import net.duohuo.magappx.chat.dataview.FriendSearchHeaderDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 找人: a search bar with my 关注/粉丝/群聊 counts on top of the recommended users.
 */
@SchemeName("searchPeopleIndex")
public class SearchPeopleIndexActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.listview)
    MagListView listView;

    private DataPageAdapter adapter;
    private FriendSearchHeaderDataView headerDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_list_activity);
        getNavigator().setTitle("找人");
        headerDataView = new FriendSearchHeaderDataView(this);
        // Added before setAdapter, which ListView required on Android versions before 4.4.
        listView.addHeaderView(headerDataView.getRootView());
        adapter = new DataPageAdapter(this, API.Chat.searchIndex, FansData.class, FansShowDataView.class);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        Result result = task.getResult();
        // A failed or data-less first page leaves the header empty.
        if (page == 1 && result.success() && result.getData() != null) {
            // The data object is turned back into text and parsed again to map its keys onto
            // OptionData.
            headerDataView.setData(JSON.parseObject(result.getData().toJSONString(), OptionData.class));
        }
    }
}
