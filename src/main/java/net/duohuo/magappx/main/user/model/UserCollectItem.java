/*
 * Holds one collection-list entry as fastjson fills it from the server reply; only create_time_str
 * and cat_name need @JSONField, because the other keys match the field names. Each accessor stores
 * or returns its field unchanged, so a missing key leaves null.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One collected content in the user's collection list: its picture (null for text only), its
 * author, title, category and link.
 */
public class UserCollectItem {

    private String pic;
    /**
     * Kept as the text the server sends; nothing here parses it into a date or time.
     */
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    private String name;
    private String head;
    private String title;
    /**
     * The category is kept only as its display name; there is no category id beside it.
     */
    @JSONField(name = "cat_name")
    private String catName;
    private String link;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
