/*
 * Turns the last message of a conversation into a one-line preview string. Image, voice and
 * location messages map to fixed bracketed labels. Text messages are told apart by their custom
 * "type" attribute, which selects one of these: a stored tips text, a red packet or coupon label,
 * a mute notice built from the "data" JSON, or the plain text body. Any other message type yields
 * an empty string.
 */
package net.duohuo.magappx.chat.util;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationUtils {
    public static String getMessageType(EMMessage lastMsg, Context context) {
        // Stays empty for message types that no case handles, because the default branch leaves it
        // unchanged.
        String msgType = "";

        switch (lastMsg.getType()) {
            case IMAGE:
                msgType = "[图片]";
                break;
            case TXT:
                // The "" default means a text message with no "type" attribute matches none of
                // these tags and reaches the plain-body branch at the end.
                if (lastMsg.getStringAttribute("type",
                        "").equals("tips")) {
                    msgType = lastMsg.getStringAttribute("tips",
                            "");
                } else if (lastMsg.getStringAttribute("type",
                        "").equals("redpacket")) {
                    msgType = "[红包]";

                } else if (lastMsg.getStringAttribute("type",
                        "").equals("redpacket_tips")) {
                    // In group chats the claim notice reads as someone having claimed the packet.
                    // In one-to-one chats it becomes a bracketed label instead.
                    if (lastMsg
                            .getChatType() ==
                            EMMessage.ChatType.GroupChat) {
                        msgType = "有人领取了红包";
                    } else {
                        msgType = "[红包领取]";
                    }
                } else if (lastMsg.getStringAttribute("type",
                        "").equals("blocks")) {


                    // If the "data" attribute is missing or lacks a key, the exception is only
                    // printed and msgType stays "", so the preview is blank.
                    try {
                        try {
                            JSONObject jsonObject = lastMsg.getJSONObjectAttribute("data");
                            int user_id = Integer.valueOf(jsonObject.getString("user_id"));
                            String user_name = jsonObject.getString("user_name");
                            // For a "data" object whose user_name is "Tom", the preview is "Tom"
                            // followed by the muted-notice suffix.
                            msgType = user_name + "已被禁言";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else if(lastMsg.getStringAttribute("type",
                        "").equals("card")) {
                    msgType = "[卡券]";
                }else if (lastMsg.getStringAttribute("type",
                        "").equals("card_tips")) {
                    if (lastMsg
                            .getChatType() ==
                            EMMessage.ChatType.GroupChat) {
                        msgType = "有人领取了卡券";
                    } else {
                        msgType = "[卡券领取]";
                    }
                } else {
                    // Ordinary text messages carry an EMTextMessageBody, so the cast holds for
                    // them, and the preview is the raw text.
                    EMTextMessageBody textMessageBody = (EMTextMessageBody) lastMsg.getBody();
                    msgType = textMessageBody.getMessage();
                }
                break;

            case VOICE:
                msgType = "[语音]";
                break;
            case LOCATION:
                msgType = "[位置]";
                break;
            default:
                break;
        }

        return msgType;
    }


}
