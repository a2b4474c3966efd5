package net.duohuo.magappx.chat.bean;

/**
 * A red packet: parsed from the JSON that RedPackSendActivity returns ("readPack"), and carried
 * in a message's attributes (see EMMessageUtil.codeRedBody / decodeRedBody).
 */
public class ChatRedPacketBean {
    /**
     * The greeting shown on the bubble.
     */
    private String des;
    /**
     * The kind of packet shown under the greeting.
     */
    private String type_text;
    private String link;
    private String user_head;
    private String user_name;
    private String id;
    private String key;
    /**
     * Id of the user who gave the packet.
     */
    private String user_id;
    /**
     * The packet kind as the send screen gives it; messages do not carry it.
     */
    private String type;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
