/*
 * Turns incoming chat messages into a system notification, but only while the app runs in the
 * background. Checks run in a fixed order: the chat and global notify switches, an optional
 * quiet-hours window, the chat currently open, per-group mute, and group tip message types. A
 * message that passes builds a title, a content line and a Bundle (name, id, group flag), which
 * AppUtil.notify turns into a notification opening ChatActivity. The notification id is derived
 * from the group or the sender, so each conversation keeps one notification slot. The remaining
 * listener callbacks do nothing.
 */
package net.duohuo.magappx.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.AppUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.util.ConversationUtils;
import net.duohuo.magappx.chat.util.SubGroupId;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

/**
 * 全局消息通知
 */
public class EMGlobalMessageListener implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // In the foreground the message is ignored here.
        if (AppUtil.isAppRunningBackground(Ioc.getApplicationContext())) {
            if (!Ioc.get(SharedPreferencesUtil.class).getChatNotify() || !Ioc.get(SharedPreferencesUtil.class).getNotifyAllState()) {
                return;
            }

            if (Ioc.get(SharedPreferencesUtil.class).getNoNotify()) {
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                SimpleDateFormat formatHour = new SimpleDateFormat("HH");
                SimpleDateFormat formatMinute = new SimpleDateFormat("mm");
                // Gives minutes since midnight; for example, 22:30 becomes 22*60+30 = 1350.
                int curTime = Integer.valueOf(formatHour.format(curDate)) * 60 + Integer.valueOf(formatMinute.format(curDate));

                int startTime = Ioc.get(SharedPreferencesUtil.class).getStartTime();
                int endTime = Ioc.get(SharedPreferencesUtil.class).getEndTime();

                // Same-day window: with start 540 and end 1080, any time strictly between them is
                // silent. Otherwise the window wraps midnight: with start 1320 and end 420, times
                // 1350 or 100 are silent. When start equals end, nothing is silenced.
                if (endTime > startTime) {
                    if (curTime > startTime && curTime < endTime) {
                        return;
                    }
                } else {
                    if (endTime < startTime && (curTime > startTime || curTime < endTime)) {
                        return;
                    }
                }
            }
            // Only the first message of the batch is considered, so the list must hold at least
            // one message.
            EMMessage message = list.get(0);
            Bundle bundle = new Bundle();
            // An announcement in the group that is open marks that group's announcement as unseen,
            // even though the next check skips notifying.
            if (message.getChatType() == EMMessage.ChatType.GroupChat &&
                    message.getTo().equals(Ioc.get(SharedPreferencesUtil.class).getChattingId()) &&
                    message.getStringAttribute("type", "").equals("announcement")) {
                Ioc.get(SharedPreferencesUtil.class).setAcLooked(message.getTo(), false);
            }

            // No notification for messages from or to the conversation the user has open.
            if (message.getFrom().equals(Ioc.get(SharedPreferencesUtil.class).getChattingId())||
                    message.getTo().equals(Ioc.get(SharedPreferencesUtil.class).getChattingId())) {
                return;
            }

            String name;
            String content = "";//消息内容
            String title = "";//消息标题
            int notificationId = 0;//通知id
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                try {
                    // This is a blocking server fetch. A failure is only printed, and the local
                    // lookup below falls back to the default title when the group is absent.
                    EMClient.getInstance().groupManager().getGroupFromServer(message.getTo());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                String type = message.getStringAttribute("type", "");
                //设置群聊免打扰
                if (!Ioc.get(SharedPreferencesUtil.class).groupNotify(message.getTo()) ||
                        type.equals("redpacket_tips") || type.equals("blocks") || type.equals("card_tips")||type.equals("tips")) {
                    return;
                }

                if (type.equals("announcement")) {
                    Ioc.get(SharedPreferencesUtil.class).setAcLooked(message.getTo(), false);
                }
                name = message.getStringAttribute("user_name", "");
                EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
                String group_name = "群聊";
                if (group != null) {
                    group_name = EMClient.getInstance().groupManager().getGroup(message.getTo()).getGroupName();
                }

                title = group_name;
                if(type.equals("announcement")){
                    content = "[公告消息] " + ConversationUtils.getMessageType(message, Ioc.getApplicationContext());
                }else {
                    content = message.getStringAttribute("user_name", "好友")+":"+ConversationUtils.getMessageType(message, Ioc.getApplicationContext());
                }

                bundle.putString("name", name);
                bundle.putString("id", message.getTo());
                bundle.putBoolean("group", true);
                // Derives one id per group, so a new message from the same group replaces that
                // group's earlier notification.
                notificationId = SubGroupId.sub(message.getTo());
            } else {
                name = message.getStringAttribute("user_name", "");
                title = message.getStringAttribute("user_name", "好友");
                content = ConversationUtils.getMessageType(message, Ioc.getApplicationContext());
                // The length of app_code is the number of leading characters cut from the sender
                // id; the rest must parse as an int. For example, code "ab" and sender "ab123"
                // give id 123. A non-numeric remainder throws NumberFormatException.
                int flag = Ioc.getApplicationContext().getString(R.string.app_code).length();
                notificationId = Integer.valueOf(message.getFrom().substring(flag));
                bundle.putString("name", name);
                bundle.putString("id", message.getFrom());
                bundle.putBoolean("group", false);
            }

            Notification notification = AppUtil.notify(Ioc.getApplicationContext(), R.drawable.ic_launcher, title, content, ChatActivity.class, bundle);
            NotificationManager notificationManager = Ioc.get(NotificationManager.class);
            // Posting under an id that is already shown replaces that notification.
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage oriMessage, Object change) {

    }
}
