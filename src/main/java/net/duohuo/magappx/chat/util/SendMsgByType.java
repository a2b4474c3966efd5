/*
 * Sends chat messages through the Hyphenate chat manager after stamping them with the recipient,
 * the chat type and the logged-in user's head, name and id from UserPreference. sendMessage takes
 * messages built elsewhere and registers a status callback that only writes to the log.
 * sendVoiceMessage builds its own voice message and sends it with no callback attached.
 */
package net.duohuo.magappx.chat.util;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.login.model.UserPreference;

public class SendMsgByType {

    /**
     * 发送各种类型的消息
     * 文字、地理位置、红包、卡券
     *
     * @param message
     * @param userId
     * @param isGroup
     */
    public static void sendMessage(final EMMessage message, String userId, boolean isGroup) {
        // The chat type is changed only for groups. Other messages keep the type they were created
        // with.
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setTo(userId);
        String user_head = Ioc.get(UserPreference.class).getHead();
        String user_name = Ioc.get(UserPreference.class).getName();
        int user_id = Ioc.get(UserPreference.class).getUserId();

        message.setTo(userId);
        // These keys are written after any encoder has run. A red packet's user_head, user_name
        // and user_id therefore end up holding the sender's current profile values, with user_id
        // stored as an int.
        message.setAttribute("user_head", user_head);
        message.setAttribute("user_name", user_name);
        message.setAttribute("user_id", user_id);

        EMClient.getInstance().chatManager().sendMessage(message);
        // The callback is registered after the send call. Its handlers only log the outcome.
        setMessageSendCallback(message);
    }


    /**
     * 设置消息发送状态回调
     *
     * @param message
     */
    public static void setMessageSendCallback(final EMMessage message) {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Even on success the status is checked again. Any status other than SUCCESS is
                // logged as a failure.
                if (message.status() == EMMessage.Status.SUCCESS) {
                    Log.e("消息发送状态>>>>>>", "发送成功！");
                } else {
                    Log.e("消息发送状态>>>>>>", "发送失败！");
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // The error code is ignored, and only the error text is logged.
                Log.e("消息发送状态>>>>>>", "发送错误:" + s);
            }
        });
    }

    /**
     * 发送语音消息
     *
     * @param filePath
     * @param length
     * @param userId
     * @param isGroup
     */
    public static void sendVoiceMessage(String filePath, int length, String userId, boolean isGroup) {
        // The recipient is already passed to createVoiceSendMessage. The group flag and the sender
        // attributes are then added the same way sendMessage adds them.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, userId);
        if (isGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setTo(userId);
        String user_head = Ioc.get(UserPreference.class).getHead();
        String user_name = Ioc.get(UserPreference.class).getName();
        int user_id = Ioc.get(UserPreference.class).getUserId();

        message.setTo(userId);
        message.setAttribute("user_head", user_head);
        message.setAttribute("user_name", user_name);
        message.setAttribute("user_id", user_id);


        EMClient.getInstance().chatManager().sendMessage(message);

    }
}
