/*
 * Holds one card's fields as plain strings with getters and setters. fastjson fills it by matching
 * the field names, so underscore names such as type_text and user_head line up with the JSON keys.
 * The class has no logic of its own: every value, num included, stays text, so any caller that
 * needs a number must parse it.
 */
package net.duohuo.magappx.chat.bean;

/**
 * A card (coupon): parsed from the JSON that CardPackageActivity returns ("cardinfor"), and
 * carried in a message's attributes (see EMMessageUtil.codeTicketBody / decodeTicketBody).
 */
public class ChatTicketBean {
    private String des;
    private String type_text;
    private String link;
    private String id;
    /**
     * Id of the user who gave the card.
     */
    private String user_id;
    /**
     * Kept as text, so an empty or non-numeric count passes through unchanged.
     */
    private String num;
    private String user_name;
    private String user_head;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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
}
