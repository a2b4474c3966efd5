/*
 * Plain bean for a muted group member. Its user_id is an int, unlike the String ids in FansData
 * and ChatApplicationBean, so a missing id reads as 0.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A member muted in a group (listChatGroupBlocksUser).
 */
public class GroupBlackBean {
    private int user_id;
    private String name;
    private String head;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
