// Stand-in for the chat SDK's (Hyphenate/Easemob) chat manager, written from the app's callers.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the conversations of every account used on this device, and plays the chat server for
 * them: a sent message is stored in the sender's conversation (id = its "to") and delivered to
 * the receiving account's conversation (id = the sender for one-to-one chats, the group id for
 * groups). A group message reaches the other accounts on this device that have that group's
 * conversation. The logged-in account's listeners are told of what arrives for it (what arrived
 * while it was not logged in, at its next login), and a message's status callback is answered, on
 * the main thread, posted.
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByAccount = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<EMMessage>> offlineByAccount = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The logged-in account's conversation with that id; null when there is none. */
    public synchronized EMConversation getConversation(String conversationId) {
        String account = client.getCurrentUser();
        if (account == null || conversationId == null) {
            return null;
        }
        return conversations(account).get(conversationId);
    }

    /** The logged-in account's conversations by id; empty when nobody is logged in. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String account = client.getCurrentUser();
        return account == null ? new HashMap<String, EMConversation>() : new HashMap<>(conversations(account));
    }

    synchronized List<String> conversationIds(String account) {
        return new ArrayList<>(conversations(account).keySet());
    }

    private Map<String, EMConversation> conversations(String account) {
        Map<String, EMConversation> conversations = conversationsByAccount.get(account);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByAccount.put(account, conversations);
        }
        return conversations;
    }

    private EMConversation conversationOf(String account, String conversationId) {
        Map<String, EMConversation> conversations = conversations(account);
        EMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation(conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    /**
     * Sends from the logged-in account. Without one the message fails (status FAIL, onError).
     * Sending a message again (a resend) keeps its place in the conversation.
     */
    public void sendMessage(EMMessage message) {
        String account = client.getCurrentUser();
        if (account == null) {
            message.setStatus(EMMessage.Status.FAIL);
            answer(message);
            return;
        }
        message.setFrom(account);
        // No upload server: the file on this device is what receivers open.
        EMMessageBody body = message.getBody();
        if (body instanceof EMImageMessageBody) {
            EMImageMessageBody image = (EMImageMessageBody) body;
            image.setRemoteUrl("file://" + image.getLocalUrl());
        } else if (body instanceof EMVoiceMessageBody) {
            EMVoiceMessageBody voice = (EMVoiceMessageBody) body;
            voice.setRemoteUrl("file://" + voice.getLocalUrl());
        }
        boolean isNew;
        synchronized (this) {
            isNew = conversationOf(account, message.getTo()).addMessage(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (isNew) {
            deliver(account, message);
        }
        answer(message);
    }

    private void deliver(String sender, EMMessage message) {
        String to = message.getTo();
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            client.groupManager().groupSeen(to);
            List<String> members = new ArrayList<>();
            synchronized (this) {
                for (Map.Entry<String, Map<String, EMConversation>> entry : conversationsByAccount.entrySet()) {
                    if (!entry.getKey().equals(sender) && entry.getValue().containsKey(to)) {
                        members.add(entry.getKey());
                    }
                }
            }
            for (String member : members) {
                receive(member, to, message.copyReceived());
            }
        } else if (to != null && !to.equals(sender)) {
            receive(to, sender, message.copyReceived());
        }
    }

    private void receive(String account, String conversationId, final EMMessage message) {
        synchronized (this) {
            conversationOf(account, conversationId).addMessage(message);
            if (!account.equals(client.getCurrentUser())) {
                offline(account).add(message);
                return;
            }
        }
        tell(Collections.singletonList(message));
    }

    private List<EMMessage> offline(String account) {
        List<EMMessage> messages = offlineByAccount.get(account);
        if (messages == null) {
            messages = new ArrayList<>();
            offlineByAccount.put(account, messages);
        }
        return messages;
    }

    /** At a login: what reached the account while it was away is told to the listeners, as the server does. */
    void loggedIn(String account) {
        List<EMMessage> arrived;
        synchronized (this) {
            arrived = offlineByAccount.remove(account);
        }
        if (arrived != null) {
            tell(arrived);
        }
    }

    /** Tells the listeners, on the main thread, posted. */
    private void tell(final List<EMMessage> arrived) {
        post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(arrived);
                }
            }
        });
    }

    /** Answers the status callback set on the message by the time the main thread gets to it. */
    private void answer(final EMMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.getMessageStatusCallback();
                if (callback == null) {
                    return;
                }
                if (message.status() == EMMessage.Status.SUCCESS) {
                    callback.onSuccess();
                } else {
                    callback.onError(EMClient.ERROR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** As after a fresh start: each conversation of the logged-in account keeps only its last message in memory. */
    public synchronized void loadAllConversations() {
        String account = client.getCurrentUser();
        if (account == null) {
            return;
        }
        for (EMConversation conversation : conversations(account).values()) {
            conversation.keepOnlyLastInMemory();
        }
    }
}
