/*
 * Builds Hyphenate EMMessage objects for each kind of chat payload and reads them back into beans.
 * Red packets, coupons and claim notices travel as text messages with an empty body. Their fields
 * sit in message attributes, tagged by the "type" value that ConversationUtils uses for previews.
 * The decode methods read those attributes back and fill in defaults for missing ones. The send
 * methods pair an encoder with SendMsgByType.sendMessage, which sets the recipient and sender
 * attributes before sending, and return the message so the caller can display it. The remaining
 * methods read, page and update the locally stored conversation.
 */
package net.duohuo.magappx.chat.util;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatLocationBean;
import net.duohuo.magappx.chat.bean.ChatMessageBean;
import net.duohuo.magappx.chat.bean.ChatRedPacketBean;
import net.duohuo.magappx.chat.bean.ChatTicketBean;
import net.duohuo.magappx.chat.bean.ChatVoiceBean;
import net.duohuo.magappx.chat.bean.PicBodyBean;
import net.duohuo.magappx.chat.bean.RedNoticeBean;
import net.duohuo.magappx.chat.bean.TicketNoticeBean;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.json.JSONObject;

public class EMMessageUtil {

    /**
     * Passing 512 to decodePicBody or decodeVoiceBody selects the local file. Any other value,
     * including TYPE_REMOTE, selects the remote URL.
     */
    public static final int TYPE_LOCAL = 512;
    public static final int TYPE_REMOTE = 513;

    /**
     * 对文字信息进行编码
     *
     * @param msg
     */
    public static EMMessage codeMsgBody(String msg) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody(msg);
        message.addBody(body);
        return message;
    }

    /**
     * 对文字消息进行解码
     *
     * @param message
     * @return
     */
    public static String decodeMsgBody(EMMessage message) {
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        return body.getMessage();
    }

    /**
     * 对领取红包状态消息进行编码
     */

    public static EMMessage codeGetRedBody(JSONObject data) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The body text is empty because the claim details live in the "data" JSON attribute. The
        // "redpacket_tips" tag is what ConversationUtils matches for the claim preview.
        EMTextMessageBody body = new EMTextMessageBody("");
        message.addBody(body);
        message.setAttribute("type", "redpacket_tips");
        message.setAttribute("data", data);
        return message;
    }

    /**
     * 对领取红包状态消息进行解码
     *
     * @param message
     * @return
     */
    public static RedNoticeBean decodeGetRedBody(EMMessage message) {
        RedNoticeBean chatRedPacketBean = new RedNoticeBean();
        try {
            // Serialises the stored JSON attribute to text and parses it with fastjson into the
            // bean. If the attribute is absent, the HyphenateException is printed and the empty
            // bean created above is returned.
            chatRedPacketBean = JSON.parseObject(message.getJSONObjectAttribute("data").toString(), RedNoticeBean.class);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return chatRedPacketBean;
    }

    /**
     * 对领取卡券状态消息进行编码
     */

    public static EMMessage codeGetTicketBody(JSONObject data) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // Same layout as the red packet claim notice, but tagged "card_tips" so previews show the
        // coupon claim label.
        EMTextMessageBody body = new EMTextMessageBody("");
        message.addBody(body);
        message.setAttribute("type", "card_tips");
        message.setAttribute("data", data);

        return message;
    }

    /**
     * 对领取卡券状态消息进行解码
     *
     * @param message
     * @return
     */
    public static TicketNoticeBean decodeGetTicketBody(EMMessage message) {
        TicketNoticeBean chatTicketBean = new TicketNoticeBean();
        try {
            // A missing "data" attribute leaves the empty TicketNoticeBean from above as the
            // result.
            chatTicketBean = JSON.parseObject(message.getJSONObjectAttribute("data").toString(), TicketNoticeBean.class);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        return chatTicketBean;
    }

    /**
     * 对红包消息进行编码
     *
     * @param packetBean
     */
    public static EMMessage codeRedBody(ChatRedPacketBean packetBean) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody("");
        message.addBody(body);
        // Every bean field becomes a separate attribute that decodeRedBody reads back. When sent
        // through sendRedPacketBody, sendMessage then writes the user_head, user_name and user_id
        // keys again from the logged-in user's profile.
        message.setAttribute("des", packetBean.getDes());
        message.setAttribute("type", "redpacket");
        message.setAttribute("type_text", packetBean.getType_text());
        message.setAttribute("id", packetBean.getId());
        message.setAttribute("key", packetBean.getKey());
        message.setAttribute("user_head", packetBean.getUser_head());
        message.setAttribute("user_name", packetBean.getUser_name());
        message.setAttribute("user_id", packetBean.getUser_id());
        message.setAttribute("link", packetBean.getLink());
        return message;
    }

    /**
     * 对红包消息进行解码
     *
     * @param message
     * @return
     */
    public static ChatRedPacketBean decodeRedBody(EMMessage message) {
        ChatRedPacketBean chatRedPacketBean = new ChatRedPacketBean();
        // Each attribute has a fallback default, so a message missing some keys still decodes into
        // a fully populated bean.
        chatRedPacketBean.setDes(message.getStringAttribute("des", "送你一只鼓鼓的大红包"));
        chatRedPacketBean.setType_text(message.getStringAttribute("type_text", "活动红包"));
        chatRedPacketBean.setLink(message.getStringAttribute("link", "www.baidu.com"));
        chatRedPacketBean.setUser_head(message.getStringAttribute("user_head", "1"));
        chatRedPacketBean.setUser_name(message.getStringAttribute("user_name", "lang"));
        chatRedPacketBean.setId(message.getStringAttribute("id", "1"));
        chatRedPacketBean.setKey(message.getStringAttribute("key", "2"));
        chatRedPacketBean.setUser_id(message.getStringAttribute("user_id", ""));
        return chatRedPacketBean;
    }


    /**
     * 对卡券信息进行编码
     *
     * @param ticketBean
     */
    public static EMMessage codeTicketBody(ChatTicketBean ticketBean) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        EMTextMessageBody body = new EMTextMessageBody("");
        message.addBody(body);
        // No user_name or user_head is set here. When the coupon is sent through sendTicketBody,
        // sendMessage adds both keys, and decodeTicketBody reads them with "" as the default.
        message.setAttribute("des", ticketBean.getDes());
        message.setAttribute("type", "card");
        message.setAttribute("type_text", ticketBean.getType_text());
        message.setAttribute("id", ticketBean.getId());
        message.setAttribute("user_id", ticketBean.getUser_id());
        message.setAttribute("link", ticketBean.getLink());
        message.setAttribute("num", ticketBean.getNum());
        return message;
    }

    /**
     * 对卡券信息进行解码
     *
     * @param message
     * @return
     */
    public static ChatTicketBean decodeTicketBody(EMMessage message) {
        ChatTicketBean chatTicketBean = new ChatTicketBean();
        // Missing attributes fall back to these defaults. For example, a coupon without "num"
        // decodes with num "1".
        chatTicketBean.setDes(message.getStringAttribute("des", "送你一个实惠的优惠券"));
        chatTicketBean.setType_text(message.getStringAttribute("type_text", "优惠券"));
        chatTicketBean.setLink(message.getStringAttribute("link", "www.baidu.com"));
        chatTicketBean.setId(message.getStringAttribute("id", "1"));
        chatTicketBean.setUser_id(message.getStringAttribute("user_id", ""));
        chatTicketBean.setNum(message.getStringAttribute("num", "1"));
        chatTicketBean.setUser_name(message.getStringAttribute("user_name", ""));
        chatTicketBean.setUser_head(message.getStringAttribute("user_head", ""));
        return chatTicketBean;
    }

    /**
     * 对图片对消息进行编码
     *
     * @param file
     */
    private static EMMessage codePicBody(File file) {
        // Private, so image messages leave this class only through sendPicBody, which adds the
        // recipient and sender data.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(file);
        message.addBody(body);
        message.setAttribute("isLocation", false);
        return message;
    }

    /**
     * 对图片消息进行解码
     *
     * @param message
     * @param type     本地还是远程地址
     * @return
     */
    public static String decodePicBody(EMMessage message, int type) {
        //本地路径加 file:// 前缀，远程路径原样返回
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        return type == 512 ? "file://" + body.getLocalUrl() : body.getRemoteUrl();
    }

    public static EMMessage sendPicBody(PicBodyBean bodyBean,String userId,boolean isGroup) {
        // The bean's path is wrapped in a File for the image body. The message is sent and then
        // returned so the caller can show it in the chat list.
        EMMessage message = EMMessageUtil.codePicBody(new File(bodyBean.getPath()));
        SendMsgByType.sendMessage(message,userId,isGroup);
        return message;
    }

    /**
     * 对语音消息进行编码
     *
     * @param file
     * @param length 语音时长
     */
    public static EMMessage codeVoiceBody(File file, int length) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        // The length is stored on the voice body and returned by decodeVoiceBody.
        EMVoiceMessageBody body = new EMVoiceMessageBody(file, length);
        message.addBody(body);
        return message;
    }

    /**
     * 对语音消息进行解码
     *
     * @param message
     * @param type
     * @return
     */
    public static ChatVoiceBean decodeVoiceBody(EMMessage message, int type) {
        ChatVoiceBean voiceBean = new ChatVoiceBean();
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        voiceBean.setLength(body.getLength());
        voiceBean.setUrl(type == 512 ? body.getLocalUrl() : body.getRemoteUrl());
        return voiceBean;
    }

    /**
     * 对地理位置消息进行编码
     */
    private static EMMessage codeLocationBody(double latitude, double longitude, String locationTitle, String address) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        // The body constructor takes the address before the coordinates. The title is kept
        // separately in the "locationname" attribute, and decodeLocationBody reads it back with a
        // default label when absent.
        EMLocationMessageBody locationMessageBody = new EMLocationMessageBody(address, latitude, longitude);
        message.addBody(locationMessageBody);
        message.setAttribute("locationname", locationTitle);
        return message;
    }

    /**
     * 对地理位置消息进行解码
     *
     * @param message
     * @return
     */
    public static ChatLocationBean decodeLocationBody(EMMessage message) {
        EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) message.getBody();
        ChatLocationBean locationBean = new ChatLocationBean();
        locationBean.setLatitude(locationMessageBody.getLatitude());
        locationBean.setLongitude(locationMessageBody.getLongitude());
        locationBean.setLocationAddress(locationMessageBody.getAddress());
        // The default title applies when the message has no "locationname" attribute.
        locationBean.setLocationTitle(message.getStringAttribute("locationname", "地理位置"));
        return locationBean;
    }


    /**
     * 发送地理位置消息
     *
     * @param latitude
     * @param longitude
     * @param address
     * @param addressTitle
     * @param isGroup
     * @return
     */
    public static EMMessage sendLocationBody(double latitude, double longitude, String address, String addressTitle, String userId, boolean isGroup) {
        // The parameters are reordered here: addressTitle goes in the third position and address
        // in the fourth, to match codeLocationBody.
        EMMessage message = EMMessageUtil.codeLocationBody(latitude, longitude, addressTitle, address);
        SendMsgByType.sendMessage(message, userId, isGroup);
        return message;
    }

    public static EMMessage sendRedPacketBody(ChatRedPacketBean packetBean, String userId, boolean isGroup) {
        // The sender attributes that codeRedBody set are written again inside sendMessage before
        // the message goes out.
        EMMessage message = EMMessageUtil.codeRedBody(packetBean);
        SendMsgByType.sendMessage(message, userId, isGroup);
        return message;
    }

    public static EMMessage sendTicketBody(ChatTicketBean ticketBean, String userId, boolean isGroup) {
        EMMessage message = EMMessageUtil.codeTicketBody(ticketBean);
        SendMsgByType.sendMessage(message, userId, isGroup);
        return message;
    }

    /**
     * 获取会话数据
     *
     * @param contactName
     * @return
     */
    public static List<ChatMessageBean> getConversation(String contactName) {
        List<ChatMessageBean> mList = new ArrayList<>();
        // The conversation can be null when none exists for this contact. In that case the method
        // falls through to return null.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contactName);
        if (conversation != null) {
            // Loading the conversation also marks all its messages read, as a side effect.
            conversation.markAllMessagesAsRead();
            List<EMMessage> messages = conversation.getAllMessages();
            if (messages != null && messages.size() > 0) {
                for (EMMessage message :
                        messages) {
                    // A sender id equal to the app_code string plus the logged-in user id marks
                    // the message as the user's own, with direction 1. Any other sender gets 2.
                    if (message.getFrom().equals(Ioc.getApplicationContext().getString(R.string.app_code) + Ioc.get(UserPreference.class).getUserId())) {
                        mList.add(new ChatMessageBean(message, 1));
                    } else {
                        mList.add(new ChatMessageBean(message, 2));
                    }
                }
                return mList;
            }
        }
        // Returns null rather than an empty list, both when no conversation exists and when it has
        // no messages, so callers must check for null.
        return null;
    }

    /**
     * 加载更多聊天记录
     *
     * @param contactName
     * @param startMsgId
     * @param pageSize
     * @return
     */
    public static List<EMMessage> loadMoreConversation(String contactName, String startMsgId, int pageSize) {
        List<EMMessage> messages = null;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contactName);
        if (conversation != null) {
            // Asks the local database for up to pageSize messages, starting from startMsgId. The
            // result stays null when the conversation does not exist.
            messages = conversation.loadMoreMsgFromDB(startMsgId, pageSize);
        }
        return messages;
    }


    public static void upDateConversation(String contactName, EMMessage message){
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contactName);
        if (conversation != null) {
            // Writes the changed message back into its conversation. Nothing happens when the
            // conversation is missing.
            conversation.updateMessage(message);
        }
    }
}
