package net.duohuo.magappx.chat.bean;

/**
 * The "data" of a red packet claim notice ("redpacket_tips"): who gave the packet (user_*) and who
 * claimed it (to_user_*), parsed by fastjson, which also matches the keys touser_id / touser_name.
 */
public class RedNoticeBean {
    private String link;
    private String user_id;
    private String user_name;
    private String to_user_id;
    private String to_user_name;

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

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }
}
