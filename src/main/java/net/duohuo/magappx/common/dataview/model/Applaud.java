package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One user who applauded a post: the avatar and name shown in the applaud row, and the user id
 * (kept as text, compared as text by the posts).
 */
public class Applaud {

    @JSONField(name = "user_id")
    private String userId;
    private String name;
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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
