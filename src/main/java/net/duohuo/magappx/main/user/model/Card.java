package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A membership card of the user: its picture, name, description, validity, how many the user holds and
 * the link to its page. Serializable, so it can be handed to the send screen in an Intent.
 */
public class Card implements Serializable {

    private String id;
    private String pic;
    private String name;
    private String des;
    @JSONField(name = "time_str")
    private String timeStr;
    private int num;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
