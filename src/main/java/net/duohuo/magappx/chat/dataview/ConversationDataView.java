/*
 * Fills one row of the messages list from a ConversationListBean. The service entry gets a fixed
 * title and no text. A chat conversation takes its avatar and name from the newest message the
 * other side sent, its text from the last message of either direction, and its time from the bean.
 * name and lastReceived are static and work on a bare EMConversation.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ConversationInfo;
import net.duohuo.magappx.chat.bean.ConversationListBean;
import net.duohuo.magappx.chat.util.ConversationUtils;
import net.duohuo.magappx.chat.util.TimeStampUtil;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * One row of the messages tab: a conversation (name, its last message in a line, the time) or the
 * service chat.
 */
public class ConversationDataView extends DataView<ConversationListBean> {
    @BindView(R.id.item_head)
    SimpleDraweeView headV;
    @BindView(R.id.item_title)
    TextView titleV;
    @BindView(R.id.item_content)
    TextView contentV;
    @BindView(R.id.item_time)
    TextView timeV;

    public ConversationDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.chatb_item_notice, null));
    }

    @Override
    public void bindView(ConversationListBean data) {
        // Set before the service branch, so the service row shows its time too.
        timeV.setText(TimeStampUtil.getTime(data.getTime()));
        // Service rows return here, before getConversation is read.
        if (data.isService()) {
            headV.setImageURI("");
            titleV.setText("客服消息");
            contentV.setText("");
            return;
        }
        EMConversation conversation = data.getConversation();
        EMMessage received = lastReceived(conversation);
        // A group message has no single sender to picture, and with no received message there is
        // no attribute to read. Otherwise it uses the sender's user_head attribute, defaulting to
        // empty when the attribute is absent.
        headV.setImageURI(received == null || received.getChatType() == EMMessage.ChatType.GroupChat ? ""
                : received.getStringAttribute("user_head", ""));
        titleV.setText(name(conversation));
        contentV.setText(ConversationUtils.getMessageType(conversation.getLastMessage(), context));
    }

    /**
     * The name the chat was opened with (ConversationInfo); else a group's stored name or 群聊, or
     * the name of the user who wrote.
     */
    public static String name(EMConversation conversation) {
        String id = conversation.conversationId();
        String info = Ioc.get(SharedPreferencesUtil.class).getConversationInfo(id);
        if (!TextUtils.isEmpty(info)) {
            return JSON.parseObject(info, ConversationInfo.class).getName();
        }
        // The chat type comes from the last message, whichever side sent it.
        if (conversation.getLastMessage().getChatType() == EMMessage.ChatType.GroupChat) {
            String group = Ioc.get(SharedPreferencesUtil.class).getGroupName(id);
            return TextUtils.isEmpty(group) ? "群聊" : group;
        }
        // In a one-to-one chat where the other side has never written, or their message lacks
        // user_name, the conversation id itself becomes the title.
        EMMessage received = lastReceived(conversation);
        return received == null ? id : received.getStringAttribute("user_name", id);
    }

    static EMMessage lastReceived(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        // Walks from the newest message back, so the latest received one wins: [R1, S, R2, S]
        // gives R2. Returns null when the list is empty or the user sent every message.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }
}
