package net.duohuo.magappx.chat.bean;

/**
 * The "data" of a card claim notice ("card_tips"): who gave the card (user_*) and who claimed it
 * (touser_*), parsed by fastjson.
 */
public class TicketNoticeBean {
    private String link;
    private String user_id;
    private String user_name;
    private String touser_id;
    private String touser_name;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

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

    public String getTouser_id() {
        return touser_id;
    }

    public void setTouser_id(String touser_id) {
        this.touser_id = touser_id;
    }

    public String getTouser_name() {
        return touser_name;
    }

    public void setTouser_name(String touser_name) {
        this.touser_name = touser_name;
    }
}
