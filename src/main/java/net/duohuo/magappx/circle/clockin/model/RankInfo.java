/*
 * Holds one row of the rank list as plain fields with getters and setters. Most fields carry the
 * reply's values. showbg and position are extra display state: they are false and 0 until a caller
 * sets them.
 */
package net.duohuo.magappx.circle.clockin.model;

/**
 * One row of a circle's rank list. showbg and position are set locally for the first three
 * rankings, which get a medal.
 */
public class RankInfo {

    /**
     * The rank as given in the reply. It is independent of position, so the two can differ if a
     * caller numbers rows differently.
     */
    private int ranking;
    private String user_name;
    private String user_head;
    private int punch_card_num;
    private int gold_coins_num;
    private String group_ico_src;
    /**
     * Defaults to false, so rows stay plain unless a caller sets it.
     */
    private boolean showbg;
    /**
     * 0 until set, so 0 can't be told apart from a row that was never marked.
     */
    private int position;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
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

    public int getPunch_card_num() {
        return punch_card_num;
    }

    public void setPunch_card_num(int punch_card_num) {
        this.punch_card_num = punch_card_num;
    }

    public int getGold_coins_num() {
        return gold_coins_num;
    }

    public void setGold_coins_num(int gold_coins_num) {
        this.gold_coins_num = gold_coins_num;
    }

    public String getGroup_ico_src() {
        return group_ico_src;
    }

    public void setGroup_ico_src(String group_ico_src) {
        this.group_ico_src = group_ico_src;
    }

    public boolean isShowbg() {
        return showbg;
    }

    public void setShowbg(boolean showbg) {
        this.showbg = showbg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
