/*
 * Lists blocked users and lets the user open a profile or unblock one. A DataPageAdapter loads the
 * list and calls back into buildList to parse each response. The list view gets an empty-state
 * view inflated from a ViewStub. Tapping a row opens that user's home page. A long press asks for
 * confirmation and posts the unblock request; on success it drops the entry locally and then
 * refreshes the adapter.
 */
package net.duohuo.magappx.main.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.BlackAlls;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.SlideMagListView;
import net.duohuo.magappx.main.user.dataview.UserBlackListDataView;

public class BlackListActivity extends MagBaseActivity implements DataPage.DataBuilder{
    /**
     * Holds the loaded BlackAlls entries; both click handlers read from it by header-adjusted
     * position.
     */
    private DataPageAdapter adapter;
    @BindView(R.id.listview)
    SlideMagListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initView();
        initAdapter();
        setListener();
        // The stub has to be inflated before listview_empty can be found and given its text and
        // image.
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        stub.inflate();
        View view = findViewById(R.id.listview_empty);

        ((TextView)view.findViewById(R.id.list_empty_text)).setText("暂无拉黑用户");

        ((ImageView)view.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.blacklist);

        listview.setEmptyView(view);
    }

    private void setListener() {
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // List positions include header views. Subtracting them maps a tap to an adapter
                // item, and a tap on a header returns early.
                int realposition = position - listview.getHeaderViewsCount();
                if (realposition < 0) {
                    return false;
                }
                final BlackAlls black = (BlackAlls) adapter.getItem(position - listview.getHeaderViewsCount());
                Ioc.get(IDialog.class).showDialog(BlackListActivity.this, "提示", "是否把该用户移除黑名单？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only the positive button sends the unblock request; any other button
                        // just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Net net = Net.url("http://m.appsite.example/mag/user/v1/User/blackDelete");
                            net.param("black_id", black.getUserId());
                            net.post(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        Toast.makeText(BlackListActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                                        // Removes the entry from the adapter's values at once so
                                        // the row disappears, then asks the adapter to refresh.
                                        adapter.getValues().remove(black);
                                        adapter.notifyDataSetChanged();
                                        adapter.refresh();
                                    }else {
                                        Toast.makeText(BlackListActivity.this, "移除失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int realposition = position - listview.getHeaderViewsCount();
                if (realposition < 0) {
                    return;
                }
                BlackAlls alls = (BlackAlls) adapter.getItem(position - listview.getHeaderViewsCount());
                // Opens the home page of the user in the tapped row.
                UrlSchemeProxy.userHome(BlackListActivity.this).userId(alls.getUserId()).go();


            }
        });
    }

    private void initAdapter() {
        adapter = new DataPageAdapter(this,
                "http://m.appsite.example/mag/user/v1/User/blacks",
                BlackAlls.class,
                UserBlackListDataView.class);
        adapter.next();
        adapter.singlePage();
        adapter.setDataBuilder(this);
        listview.setAdapter(adapter);
        listview.hideMoreView();


    }

    private void initView() {
        getNavigator().setTitle("黑名单");
    }

    /**
     * Parses the response list into BlackAlls only for a successful first page; any other page, or
     * a failed result, returns null.
     */
    @Override
    public List buildList(Result result, int position) {
        if (result.success() && position == 1) {
            List<BlackAlls> list = JSON.parseArray(result.getList().toString(), BlackAlls.class);
            return list;
        }
        return null;
    }
}
