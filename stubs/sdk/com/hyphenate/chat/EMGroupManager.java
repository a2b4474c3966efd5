// Stand-in for the chat SDK's (Hyphenate/Easemob) group manager, written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups become known on this device (its "server") when a group message is sent to them.
 * The logged-in account's local groups are those it has a conversation with, loaded by
 * loadAllGroups or fetched one by one with getGroupFromServer.
 */
public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> serverGroups = new HashMap<>();
    private final Map<String, EMGroup> localGroups = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    synchronized void groupSeen(String groupId) {
        if (!serverGroups.containsKey(groupId)) {
            serverGroups.put(groupId, new EMGroup(groupId));
        }
    }

    synchronized void clearLocal() {
        localGroups.clear();
    }

    public synchronized void loadAllGroups() {
        localGroups.clear();
        String account = client.getCurrentUser();
        if (account == null) {
            return;
        }
        for (String conversationId : client.chatManager().conversationIds(account)) {
            EMGroup group = serverGroups.get(conversationId);
            if (group != null) {
                localGroups.put(conversationId, group);
            }
        }
    }

    /** The local group with that id, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return localGroups.get(groupId);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = serverGroups.get(groupId);
        if (group == null) {
            throw new HyphenateException("group " + groupId + " not found");
        }
        localGroups.put(groupId, group);
        return group;
    }
}
