/*
 * Holds one reward entry as fastjson fills it. Each field is named like its snake_case JSON key,
 * and the getters and setters keep those names, so no JSONField annotations are needed.
 */
package net.duohuo.magappx.circle.show.model;

/**
 * One reward given to a post: who gave it, what and when. reward_type 1 earns the crown when it
 * is the first entry.
 */
public class RewardInfo {
    /**
     * A primitive, so it is 0 when the key is missing, and 0 never counts as type 1.
     */
    private int reward_type;
    private String name;
    private String head;
    private String user_id;
    private String remark;
    /**
     * Both the amount and the time are kept as text; nothing here parses them.
     */
    private String reward_value;
    private String reward_time_str;

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }

    public String getReward_time_str() {
        return reward_time_str;
    }

    public void setReward_time_str(String reward_time_str) {
        this.reward_time_str = reward_time_str;
    }
}
