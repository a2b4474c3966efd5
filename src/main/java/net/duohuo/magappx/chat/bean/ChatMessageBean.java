/*
 * Pairs a chat SDK message with a side marker, CHAT_TYPE_ME or CHAT_TYPE_OTHER, plus two mutable
 * flags for notification and listening state. Every field is a plain get/set with no checks.
 */
package net.duohuo.magappx.chat.bean;

import com.hyphenate.chat.EMMessage;

public class ChatMessageBean {
    public static final int CHAT_TYPE_ME = 1;
    public static final int CHAT_TYPE_OTHER = 2;
    private EMMessage message;
    private int type;
    private boolean ifNotify;
    private boolean isListening;
    public  ChatMessageBean(EMMessage msg,int type)
    {
        // type is stored as given and is not checked against the two constants.
        this.type = type;
        this.message = msg;
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    public boolean isIfNotify() {
        return ifNotify;
    }

    public void setIfNotify(boolean ifNotify) {
        this.ifNotify = ifNotify;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
