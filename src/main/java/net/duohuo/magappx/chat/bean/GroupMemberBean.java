package net.duohuo.magappx.chat.bean;

/**
 * A member of a group (pageChatGroupUser).
 */
public class GroupMemberBean {
    private String head;
    /**
     * May hold HTML markup.
     */
    private String name;
    /**
     * Address of the level badge picture.
     */
    private String level;
    private String user_id;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
