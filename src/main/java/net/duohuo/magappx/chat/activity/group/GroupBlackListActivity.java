/*
 * Lists the users muted in a group (the "小黑屋" list) and lets a manager unmute them. A paged
 * adapter loads the list from the server, with this activity building each page's items and
 * setting the title from the first page's count. A tap opens the user's home page. A long press,
 * unless the isManager extra is exactly "false", confirms and posts an unmute request, then drops
 * the user locally and reloads the list.
 */
package net.duohuo.magappx.chat.activity.group;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupBlackBean;
import net.duohuo.magappx.chat.dataview.BlackListDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 群 小黑屋
 */

@SchemeName("groupBlack")
public class GroupBlackListActivity extends MagBaseActivity implements DataPage.DataBuilder,DataPage.OnLoadSuccessCallBack{
    @BindView(R.id.group_black_list_lv)
    MagListView groupBlackListLv;
    @Extra(name = "group_id")
    String group_id;
    /**
     * Compared as a string: only the exact value "false" blocks unmuting, so a missing extra
     * (null) still allows the long-press action.
     */
    @Extra
    String isManager;
    /**
     * Paging adapter; buildList and onLoadSuccess below are its callbacks, attached through
     * setDataBuilder and addOnLoadSuccessCallBack.
     */
    private DataPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_black_list);
        initAdapter();
    }
    private void initAdapter() {
        adapter = new DataPageAdapter(this, "http://m.app.example/mag/easemob/ChatGroups/listChatGroupBlocksUser", GroupBlackBean.class, BlackListDataView.class);
        adapter.param("groupid", group_id);
        // The builder and load callback are attached before next() requests the first page, so
        // that first response already goes through buildList and onLoadSuccess.
        adapter.cache();
        adapter.setDataBuilder(this);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        groupBlackListLv.setAdapter(adapter);
        // A ViewStub can be inflated only once, so initAdapter must not run a second time on the
        // same layout.
        ViewStub viewStub = (ViewStub) findViewById(R.id.empty_box);
        View inflatedView = viewStub.inflate();
        ImageView imageView = (ImageView) inflatedView.findViewById(R.id.list_empty_image);
        TextView textView = (TextView) inflatedView.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.blacklist);
        // Empty-list text means "no muted users yet".
        textView.setText("暂无禁言用户");
        groupBlackListLv.setEmptyView(inflatedView);
        groupBlackListLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted first.
                // With one header, position 1 maps to item 0, and a press on the header (position
                // 0 to -1) is ignored and returns false.
                if(!"false".equals(isManager) && position - groupBlackListLv.getHeaderViewsCount() >= 0){
                    GroupBlackBean blackBean = (GroupBlackBean) adapter.getItem(position - groupBlackListLv.getHeaderViewsCount());
                    removeBlack(blackBean,position - groupBlackListLv.getHeaderViewsCount());
                    return true;
                }
                return false;
            }
        });
        groupBlackListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same header offset as the long-press handler: only non-negative adapter indexes
                // open a user's home page.
                if(position - groupBlackListLv.getHeaderViewsCount() >= 0){
                    GroupBlackBean blackBean = (GroupBlackBean) adapter.getItem(position - groupBlackListLv.getHeaderViewsCount());
                    UrlSchemeProxy.userHome(GroupBlackListActivity.this)
                                  .userId(blackBean.getUser_id())
                                  .go();
                }
            }
        });
    }
    /**
     * Asks for confirmation, then posts the unmute request for the given user. pos is accepted but
     * the removal goes by the bean itself.
     */
    private void removeBlack(final GroupBlackBean user,final int pos) {
        Ioc.get(IDialog.class).showDialog(GroupBlackListActivity.this, "提示", "确定要取消此用户禁言吗？" , new DialogCallBack() {
            @Override
            public void onClick(int what) {
                if (what == Dialog.BUTTON_POSITIVE) {
                    Net net = Net.url("http://m.app.example/mag/easemob/ChatGroups/deleteBlocksUser");
                    net.param("groupid", group_id);
                    net.param("user_id", user.getUser_id());
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                showToast("取消禁言成功");
                                // The user is removed from the local values and the list is
                                // redrawn first, so the row disappears at once; refresh() then
                                // reloads the list from the server.
                                adapter.getValues().remove(user);
                                adapter.notifyDataSetChanged();
                                adapter.refresh();
                            } else {
                                showToast("取消禁言失败");
                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    public List buildList(Result result, int i) {
        if (result.success()) {
            return JSON.parseArray(result.getList().toJSONString(), GroupBlackBean.class);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // Only page 1 updates the title. For example, members_number 3 gives "小黑屋(3)"; later pages
        // leave the title as it is.
        if (task.getResult().success() && page == 1) {
            int members_number = (Integer) task.getResult().get("members_number");
            getNavigator().setTitle("小黑屋(" + members_number + ")");
        }
    }
}
