// Stand-in for the chat SDK's (Hyphenate/Easemob) message, written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One chat message: a body, its addressing, a status and free attributes.
 * A new message is from the account logged in when it is made (re-stamped when it is sent),
 * its time is the moment it is made, and its id is unique on this device.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, LOCATION
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /** CREATE until the chat manager has handled the message. */
    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private static long lastId;

    private String msgId;
    private long msgTime;
    private String from;
    private String to;
    private Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private boolean listened;
    boolean unread;
    private EMCallBack messageStatusCallback;
    private Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
        this.direct = Direct.SEND;
        this.msgTime = System.currentTimeMillis();
        this.msgId = nextId(msgTime);
        this.from = EMClient.getInstance().getCurrentUser();
    }

    private static synchronized String nextId(long now) {
        // Time based, so ids made in an earlier run (kept by the app in its preferences) do not
        // come back; never repeats within a run.
        lastId = Math.max(lastId + 1, now);
        return String.valueOf(lastId);
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        EMMessage message = new EMMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(new File(filePath), timeLength));
        message.setTo(to);
        return message;
    }

    /**
     * The copy that reaches the receiving account: same id, time, addressing, body and
     * attributes, received and not yet read or listened to.
     */
    EMMessage copyReceived() {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body;
        copy.attributes = new HashMap<>(attributes);
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    /** A message holds one body; adding another replaces it. */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /**
     * Told how the sending ended. It may be set after the message was handed to sendMessage: the
     * chat manager answers it later, on the main thread.
     */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    /**
     * The attribute as text, whatever it was set as (an int 42 reads "42"); defaultValue when
     * absent.
     */
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return String.valueOf(value);
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof JSONObject)) {
            throw new HyphenateException("attribute " + key + " is not a JSONObject");
        }
        return (JSONObject) value;
    }
}
