/*
 * Holds the message index summary parsed by fastjson: an unread letter flag, friend apply and
 * system notice counts, a friend last post time, and a service state read from the JSON key
 * service.
 */
package net.duohuo.magappx.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageIndexStateBean {
    private long friend_last_post_time;
    /**
     * 是否有未读私信
     */
    private boolean has_letter;
    /**
     * 未读好友申请数量
     */
    private int friend_apply_count;
    /**
     * 未读系统通知数量
     */
    private int system_notify_count;

    /**
     * JSONField maps the JSON key service onto this differently named field.
     */
    @JSONField(name = "service")
    private ServiceStateBean stateBean;

    public long getFriend_last_post_time() {
        // Returns the stored value times 1000; for example, a stored 1600 gives 1600000. The
        // setter stores its argument raw, so passing the getter's output back into the setter
        // multiplies it again.
        return friend_last_post_time*1000;
    }

    public void setFriend_last_post_time(long friend_last_post_time) {
        this.friend_last_post_time = friend_last_post_time;
    }

    public boolean isHas_letter() {
        return has_letter;
    }

    public void setHas_letter(boolean has_letter) {
        this.has_letter = has_letter;
    }

    public int getFriend_apply_count() {
        return friend_apply_count;
    }

    public void setFriend_apply_count(int friend_apply_count) {
        this.friend_apply_count = friend_apply_count;
    }

    public int getSystem_notify_count() {
        return system_notify_count;
    }

    public void setSystem_notify_count(int system_notify_count) {
        this.system_notify_count = system_notify_count;
    }

    public ServiceStateBean getStateBean() {
        return stateBean;
    }

    public void setStateBean(ServiceStateBean stateBean) {
        this.stateBean = stateBean;
    }
}
