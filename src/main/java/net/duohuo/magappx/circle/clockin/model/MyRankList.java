/*
 * Holds the current user's standing in the rank list as plain fields with getters and setters.
 * Nothing is computed here; the values are shown as they arrive.
 */
package net.duohuo.magappx.circle.clockin.model;

/**
 * The current user's own standing, sent at the top level of the rank list reply. rank_num 0
 * means not ranked yet.
 */
public class MyRankList {

    private String user_head;
    private String user_name;
    /**
     * punch_card_num, gold_coins_num and rank_num are ints, so a key absent from the reply reads
     * as 0. For rank_num that is the same value as "not ranked".
     */
    private int punch_card_num;
    private int gold_coins_num;
    private int rank_num;
    /**
     * Kept as the string it arrives as, and passed on unchanged by the getter.
     */
    private String group_ico_src;

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public int getRank_num() {
        return rank_num;
    }

    public void setRank_num(int rank_num) {
        this.rank_num = rank_num;
    }

    public String getGroup_ico_src() {
        return group_ico_src;
    }

    public void setGroup_ico_src(String group_ico_src) {
        this.group_ico_src = group_ico_src;
    }

}
