package net.duohuo.magappx.circle.clockin.model;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * The current user's own progress, sent at the top level of the completion list reply along
 * with the user's name fields.
 */
public class MyFinishList extends User {

    private String user_head;
    private String last_punch_card_time;
    private int punch_card_num;
    private int task_num;

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getLast_punch_card_time() {
        return last_punch_card_time;
    }

    public void setLast_punch_card_time(String last_punch_card_time) {
        this.last_punch_card_time = last_punch_card_time;
    }

    public int getPunch_card_num() {
        return punch_card_num;
    }

    public void setPunch_card_num(int punch_card_num) {
        this.punch_card_num = punch_card_num;
    }

    public int getTask_num() {
        return task_num;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

}
