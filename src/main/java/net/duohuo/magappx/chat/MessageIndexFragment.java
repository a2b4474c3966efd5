/*
 * Builds the screen once per fragment instance and refreshes it through load(), which runs on
 * resume, on being shown again and on the refresh event. Each load fetches the server counts, then
 * merges the server's service-chat state with the chat SDK's local conversations into one list
 * sorted by time, and reports the unread total to the tab activity. The event listener is
 * registered under the class name once and removed under that name in onDestroy. A row click is
 * turned into either the service chat link or a ChatActivity start.
 */
package net.duohuo.magappx.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.bean.ConversationListBean;
import net.duohuo.magappx.chat.bean.MessageIndexStateBean;
import net.duohuo.magappx.chat.dataview.ConversationDataView;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.indextab.TabFragment;

/**
 * The messages tab (link magapp://messageIndex): 聊天申请, 系统通知 and 站内信 with what is new in each
 * (userNotifyIndex), then the chat conversations and the service chat, newest first; a row opens
 * its chat, 找人 the people search. Loaded again when shown, and on refresh_msg_count (a push); the
 * unread total goes on its tab.
 */
@FragmentSchemeName("messageIndex")
public class MessageIndexFragment extends TabFragment {

    @BindView(R.id.navi_title)
    TextView titleV;
    @BindView(R.id.navi_back)
    View backV;
    @BindView(R.id.navi_action_text)
    TextView actionV;
    @BindView(R.id.apply_count)
    TextView applyCountV;
    @BindView(R.id.notify_count)
    TextView notifyCountV;
    @BindView(R.id.letter_dot)
    View letterDotV;
    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Kept across onCreateView calls: inflated and bound only the first time, so the adapter and
     * the event listener are created once.
     */
    View view;
    BeanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null root, so the container's layout params are not applied to the
            // root view.
            view = inflater.inflate(R.layout.message_index_fragment, null);
            ButterKnife.bind(this, view);
            titleV.setText("消息");
            // Only inside the tab activity is the back button hidden; opened on its own, the
            // screen keeps it.
            if (getActivity() instanceof IndexTabActivity) {
                backV.setVisibility(View.GONE);
            }
            actionV.setText("找人");
            actionV.setVisibility(View.VISIBLE);
            adapter = new BeanAdapter(getActivity(), ConversationDataView.class);
            adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Object object, int position) {
                    open((ConversationListBean) object);
                }
            });
            listview.setAdapter(adapter);
            // The class name is the listener's id; onDestroy unregisters with the same event and
            // id.
            Ioc.get(EventBus.class).registerListener(API.Event.refresh_msg_count, getClass().getName(), new OnEventListener() {
                @Override
                public boolean doInUI(Event event) {
                    load();
                    return super.doInUI(event);
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged below covers a fragment shown again by show(), which does not call
        // onResume.
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onDestroy() {
        Ioc.get(EventBus.class).unregisterListener(API.Event.refresh_msg_count, getClass().getName());
        super.onDestroy();
    }

    void load() {
        Net net = Net.url(API.Chat.messageIndex);
        // No progress dialog, since this load runs on every show and on every push.
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // Drops failed calls and any answer that comes before a view was built.
                if (!result.success() || view == null) {
                    return;
                }
                MessageIndexStateBean state = JSON.parseObject(result.getData().toJSONString(), MessageIndexStateBean.class);
                showCount(applyCountV, state.getFriend_apply_count());
                showCount(notifyCountV, state.getSystem_notify_count());
                letterDotV.setVisibility(state.isHas_letter() ? View.VISIBLE : View.GONE);
                List<ConversationListBean> rows = new ArrayList<>();
                // Unread total: apply and notice counts plus the unread messages of each listed
                // conversation; 2 applies, 1 notice and conversations with 3 and 0 unread give 6.
                int unread = state.getFriend_apply_count() + state.getSystem_notify_count();
                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                    // A conversation without a last message gets no row and adds nothing to the
                    // total.
                    if (conversation.getLastMessage() != null) {
                        ConversationListBean row = new ConversationListBean();
                        row.setConversation(conversation);
                        rows.add(row);
                        unread += conversation.getUnreadMsgCount();
                    }
                }
                // The service chat row appears only when the server sends a state whose last_time
                // is above 0.
                if (state.getStateBean() != null && state.getStateBean().getLast_time() > 0) {
                    ConversationListBean row = new ConversationListBean();
                    row.setService(true);
                    row.setStateBean(state.getStateBean());
                    rows.add(row);
                }
                // Chat and service rows are sorted together; comparing b before a puts the largest
                // time, the newest, first.
                Collections.sort(rows, new Comparator<ConversationListBean>() {
                    @Override
                    public int compare(ConversationListBean a, ConversationListBean b) {
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
                // Each load replaces all rows rather than appending.
                adapter.clear();
                adapter.addAll(rows);
                // Outside the tab activity nothing is reported. Worked: unread 0 with has_letter
                // gives -10, unread 0 without it gives 0, which clears the badge.
                if (getActivity() instanceof IndexTabActivity) {
                    // -10: a dot without a number, for unread letters alone
                    ((IndexTabActivity) getActivity()).setUnReadCount(MessageIndexFragment.this,
                            unread > 0 ? unread : state.isHas_letter() ? -10 : 0);
                }
            }
        });
    }

    /**
     * Zero or less hides the badge; the text is set either way.
     */
    static void showCount(TextView countV, int count) {
        countV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countV.setText(String.valueOf(count));
    }

    void open(ConversationListBean row) {
        // The service row has no conversation, so it returns before the conversation is read.
        if (row.isService()) {
            UrlSchemeProxy.serviceChat(getActivity()).name("客服消息").go();
            return;
        }
        EMConversation conversation = row.getConversation();
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("id", conversation.conversationId());
        intent.putExtra("name", ConversationDataView.name(conversation));
        // load only builds chat rows for conversations with a last message, so getLastMessage is
        // not null here; its chat type decides the group flag.
        intent.putExtra("group", conversation.getLastMessage().getChatType() == EMMessage.ChatType.GroupChat);
        startActivity(intent);
    }

    /**
     * The three header areas and 找人 each open their screen through a UrlSchemeProxy link.
     */
    @OnClick(R.id.apply_layout)
    void applyClick() {
        UrlSchemeProxy.chatApply(getActivity()).go();
    }

    @OnClick(R.id.notify_layout)
    void notifyClick() {
        UrlSchemeProxy.systemNotify(getActivity()).go();
    }

    @OnClick(R.id.letter_layout)
    void letterClick() {
        UrlSchemeProxy.onSiteLetter(getActivity()).go();
    }

    @OnClick(R.id.navi_action_text)
    void searchClick() {
        UrlSchemeProxy.searchPeopleIndex(getActivity()).go();
    }
}
