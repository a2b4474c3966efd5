/*
 * Shows the letters exchanged with one user and lets the viewer send new ones or delete them all.
 * onCreate builds a paged adapter for the letterMessage endpoint with the uid extra as "user_id",
 * and registers this activity so each successful page load scrolls to the last row. send posts the
 * text with the same uid and, on success, clears the input and refreshes the adapter. delete asks
 * for confirmation first and closes the screen once the server reports success. uid and name come
 * in as extras; the title and every request read them.
 */
package net.duohuo.magappx.chat.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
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
 * 私信 with one user (uid, name): the letters as bubbles (type 1 = mine), an input bar to send,
 * and 删除 to delete the letters with this user.
 */
@SchemeName("letterChat")
public class LetterChatActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.listview)
    MagListView listView;
    @BindView(R.id.letter_input)
    EditText letterInput;
    @Extra
    String uid;
    @Extra
    String name;

    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatb_letter_chat);
        getNavigator().setTitle(name);
        getNavigator().setActionText("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        adapter = new DataPageAdapter(this, API.Chat.letterMessage, ServiceChatBean.class, ServiceChatDataView.class);
        // The user id is set before next(), so the very first page request already carries it.
        adapter.param("user_id", uid);
        // This registration is what makes onLoadSuccess run, including after the refresh that
        // follows each send.
        adapter.addOnLoadSuccessCallBack(this);
        // Loading starts before setAdapter; the list shows the rows once they arrive.
        adapter.next();
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.letter_send)
    void send() {
        final String content = letterInput.getText().toString();
        // Whitespace-only input is refused, but the untrimmed text is what gets sent, so leading
        // and trailing spaces reach the server.
        if (TextUtils.isEmpty(content.trim())) {
            showToast("请先输入文字！");
            return;
        }
        Net net = Net.url(API.Chat.sendMessage);
        net.param("user_id", uid);
        net.param("content", content);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The input is cleared only on success, so a failed send keeps the text and
                    // shows no message.
                    letterInput.setText("");
                    adapter.refresh();
                }
            }
        });
    }

    private void delete() {
        Ioc.get(IDialog.class).showDialog(this, "提示", "确定删除与TA的私信吗？", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                // Any other button, such as cancel, leaves everything as it is.
                if (what == Dialog.BUTTON_POSITIVE) {
                    Net net = Net.url(API.Chat.letterDelete);
                    net.param("user_id", uid);
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                showToast("删除成功");
                                // The screen closes only after a successful delete; a failed one
                                // leaves it open with no message.
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs after every page load, the first one and each refresh; getCount() - 1 selects the last
     * position, so 12 rows select position 11.
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        // The newest letter is at the bottom.
        listView.setSelection(listView.getCount() - 1);
    }
}
