/*
 * Holds one board member as fastjson fills it: userId comes from the JSON key user_id, while name,
 * sex and head use their own names. It has only getters and setters.
 */
package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A member (fan) of a board.
 */
public class ForumMemberItem {

    @JSONField(name = "user_id")
    private String userId;

    private String name;

    /**
     * A primitive, so it stays 0 when the JSON has no sex key.
     */
    private int sex;

    private String head;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
