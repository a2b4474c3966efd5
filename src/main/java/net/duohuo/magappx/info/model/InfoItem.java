/*
 * Plain bean that fastjson fills from each entry of the news list response; InfoItemDataView reads
 * it through the getters. Each field takes the key of the same name, except createTimeStr, which
 * is mapped explicitly.
 */
package net.duohuo.magappx.info.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One news item of a category list.
 */
public class InfoItem {

    /**
     * An int, so it is 0 when the key is absent.
     */
    private int id;
    private String title;
    private String des;
    private String pic;
    private String link;
    /**
     * Reads the server's "create_time_str" key into this field; the time is shown exactly as the
     * server formats it.
     */
    @JSONField(name = "create_time_str")
    private String createTimeStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
