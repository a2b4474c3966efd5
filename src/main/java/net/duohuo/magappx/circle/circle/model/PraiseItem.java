/*
 * Model of one applauder: the user id from user_id and the nested User that is shown.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * One who applauded a show post.
 */
public class PraiseItem {

    /**
     * The JSON key is user_id. The id is kept as text.
     */
    @JSONField(name = "user_id")
    private String userId;

    private User user;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
