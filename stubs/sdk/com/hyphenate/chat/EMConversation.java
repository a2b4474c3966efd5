// Stand-in for the chat SDK's (Hyphenate/Easemob) conversation, written from the app's callers.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one peer account, or in one group, oldest first. The id is the peer
 * account for one-to-one chats and the group id for groups.
 * All messages are kept (the store); only the newest of them, from memoryStart on, are in memory.
 * loadAllConversations leaves just the last message in memory, and loadMoreMsgFromDB brings
 * older pages back.
 */
public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int memoryStart;

    EMConversation(String id) {
        this.id = id;
    }

    /** The peer account, or the group id. */
    public String conversationId() {
        return id;
    }

    /** Adds a new message at the end; a message already held (a resend) stays where it is. */
    synchronized boolean addMessage(EMMessage message) {
        if (indexOf(message.getMsgId()) >= 0) {
            return false;
        }
        messages.add(message);
        return true;
    }

    synchronized void keepOnlyLastInMemory() {
        memoryStart = Math.max(0, messages.size() - 1);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /** The messages in memory, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(memoryStart, messages.size()));
    }

    /**
     * Up to pageSize stored messages just older than startMsgId (older than the memory when the
     * id is unknown), oldest first; they are put in memory too.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = indexOf(startMsgId);
        if (end < 0) {
            end = memoryStart;
        }
        int start = Math.max(0, end - pageSize);
        memoryStart = Math.min(memoryStart, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    /** Puts the given message in place of the stored one with the same id. */
    public synchronized void updateMessage(EMMessage message) {
        int index = indexOf(message.getMsgId());
        if (index >= 0) {
            messages.set(index, message);
        }
    }

    /** Deletes every message; the conversation itself stays. */
    public synchronized void clearAllMessages() {
        messages.clear();
        memoryStart = 0;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
