/*
 * Shows a paged list of chat applications loaded from a user-relation endpoint, with an
 * empty-state image and text when there are none. The adapter calls buildList for each result,
 * which parses the result's list into ChatApplicationBean items. An "agreeOrdelApply" event
 * reloads the list, and tapping a row opens that applicant's user home. The event listener is
 * registered under this class's simple name in initView and removed with the same key in
 * onDestroy.
 */
package net.duohuo.magappx.chat.activity;

import android.graphics.Color;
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
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;
import net.duohuo.magappx.chat.dataview.ChatApplicationDataView;
import net.duohuo.magappx.chat.view.ListSlideView;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("chatApply")
public class ChatApplyActivity extends MagBaseActivity implements DataPage.DataBuilder {


    @BindView(R.id.listSlideView)
    ListSlideView listSlideView;

    @Inject
    EventBus eventBus;

    private List<ChatApplicationBean> lists;

    DataPageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_apply_activity);
        initView();
    }

    private void initView() {

        getNavigator().setTitle("聊天申请");
        // The data builder is set before next() so that it is already in place for the first page.
        adapter = new DataPageAdapter(this, "http://m.site.example/mag/user/v1/UserRelation/listFriendApply", ChatApplicationBean.class, ChatApplicationDataView.class);
        adapter.setDataBuilder(this);
        adapter.next();
        listSlideView.setBackgroundColor(Color.WHITE);
        listSlideView.setAdapter(adapter);

        // A ViewStub can be inflated only once, which is safe here because initView runs only from
        // onCreate.
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);

        View view = stub.inflate();
        ImageView imageView = (ImageView) view.findViewById(R.id.list_empty_image);
        TextView textView = (TextView) view.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.chat);
        textView.setText("暂无聊天申请");
        listSlideView.setEmptyView(view);


        // The event name and the class-name key must match the unregister call in onDestroy, or
        // the listener stays registered.
        eventBus.registerListener("agreeOrdelApply", getClass().getSimpleName(), new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        // Progress is hidden before the list is reloaded after an application is
                        // agreed to or deleted.
                        adapter.hideProgress();
                        adapter.refresh();
                        return super.doInUI(event);
                    }
                }
        );

        listSlideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's friend id is read from the adapter item at the same position.
                UrlSchemeProxy.userHome(ChatApplyActivity.this).userId(((ChatApplicationBean) parent.getItemAtPosition(position)).getFriend_id()).go();
            }
        });
    }

    @Override
    public List buildList(Result result, int page) {
        // The list is converted back to a JSON string and parsed into beans; page is ignored, so
        // lists holds only the latest page.
        lists = JSON.parseArray(result.getList().toString(), ChatApplicationBean.class);
        return lists;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no later event reaches a destroyed activity.
        eventBus.unregisterListener("agreeOrdelApply", getClass().getSimpleName());
        super.onDestroy();
    }



}
