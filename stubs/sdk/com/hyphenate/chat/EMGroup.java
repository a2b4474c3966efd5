// Stand-in for the chat SDK's (Hyphenate/Easemob) group, written from the app's callers.
package com.hyphenate.chat;

/**
 * A chat group known on this device. The app names its groups through its own backend; the chat
 * side learns only the group id, so the id is also the group's name here.
 */
public class EMGroup {
    private String groupName;

    EMGroup(String groupId) {
        this.groupName = groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
