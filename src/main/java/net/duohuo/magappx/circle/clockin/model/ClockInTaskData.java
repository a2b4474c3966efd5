package net.duohuo.magappx.circle.clockin.model;

/**
 * Outcome of one check-in: the user's check-ins against the task count, the coins earned and how
 * many users have finished the task.
 */
public class ClockInTaskData {

    private int punch_card_num;
    private int task_num;
    private int gold_coins_num;
    private int end_user_num;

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

    public int getGold_coins_num() {
        return gold_coins_num;
    }

    public void setGold_coins_num(int gold_coins_num) {
        this.gold_coins_num = gold_coins_num;
    }

    public int getEnd_user_num() {
        return end_user_num;
    }

    public void setEnd_user_num(int end_user_num) {
        this.end_user_num = end_user_num;
    }
}
