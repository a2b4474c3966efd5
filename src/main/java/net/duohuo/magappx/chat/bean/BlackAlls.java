package net.duohuo.magappx.chat.bean;

/**
 * A user on the logged-in user's blacklist (User/blacks); fastjson fills userId from "user_id".
 */
public class BlackAlls {
    private int userId;
    private String name;
    private String head;
    /**
     * 1 male, 2 female, anything else unknown.
     */
    private int sex;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
