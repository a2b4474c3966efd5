package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A member of a circle in the circle-friends list, ranked by activity. Only the first three of
 * page one get a position (0 to 2); the others keep -1 and show no rank.
 */
public class ShowCircleFriendInfo {
    @JSONField(name = "user_id")
    private String userId;
    private String name;
    private String head;
    @JSONField(name = "content_count")
    private int contentCount;
    private int position = -1;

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

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
