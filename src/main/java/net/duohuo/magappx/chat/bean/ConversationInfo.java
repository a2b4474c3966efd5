package net.duohuo.magappx.chat.bean;

/**
 * What is remembered of a conversation (SharedPreferencesUtil keeps it as JSON): its name, avatar
 * and whether it is a group.
 */
public class ConversationInfo {
    private String avatar;
    private String name;
    private boolean group;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
