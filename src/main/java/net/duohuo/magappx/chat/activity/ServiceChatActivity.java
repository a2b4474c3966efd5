/*
 * Shows the conversation with the site's service and sends new messages to it. It uses the same
 * layout, bean and row view as LetterChatActivity, but neither the page request nor the send
 * carries a user id. Only name arrives as an extra, and it is used as the title. A successful send
 * clears the input and refreshes, and every page load scrolls to the last row.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.ServiceChatBean;
import net.duohuo.magappx.chat.dataview.ServiceChatDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

/**
 * 客服消息: the messages between me (type 1) and the site's service, with an input bar to send.
 * The title is the service's name.
 */
@SchemeName("serviceChat")
public class ServiceChatActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.letter_input)
    EditText letterInput;
    @Extra
    String name;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_letter_chat);
        getNavigator().setTitle(name);
        adapter = new DataPageAdapter(this, API.Chat.serviceChatPage, ServiceChatBean.class, ServiceChatDataView.class);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.next();
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.letter_send)
    void send() {
        String content = letterInput.getText().toString();
        // Blank text is refused, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请先输入文字！");
            return;
        }
        Net net = Net.url(API.Chat.serviceChat);
        net.param("content", content);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Cleared only on success, so a failed send keeps the text and shows no
                    // message.
                    letterInput.setText("");
                    adapter.refresh();
                }
            }
        });
    }

    /**
     * Runs after every load, including the refresh after a send; with 8 rows it selects position
     * 7.
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        // The newest message is at the bottom.
        listView.setSelection(listView.getCount() - 1);
    }
}
