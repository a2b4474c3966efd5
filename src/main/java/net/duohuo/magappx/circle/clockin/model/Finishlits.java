/*
 * Holds one user's row of the completion list as plain fields with getters and setters. Ids and
 * times are kept as strings, counts as ints, and nothing is derived or validated here.
 */
package net.duohuo.magappx.circle.clockin.model;

/**
 * One row of a circle's completion list: the user, the last check-in time and the check-ins
 * against the task count.
 */
public class Finishlits {

    /**
     * A string, so compare it with equals rather than as a number.
     */
    private String user_id;
    private String user_name;
    private String user_head;
    private String last_punch_card_time;
    /**
     * Read with task_num as progress, for example 3 of 7. Both default to 0 when the reply omits
     * them.
     */
    private int punch_card_num;
    private int task_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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
