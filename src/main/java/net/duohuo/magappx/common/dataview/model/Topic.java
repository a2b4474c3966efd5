/*
 * Holds a circle topic as parsed from JSON by fastjson: its name, link, icon, cover with size,
 * texts and parent circle. Fields map to snake_case JSON keys. Only getModifyTime changes what it
 * returns, mapping null to "".
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A show topic ("#name#") of a circle: its head (icon, cover, info, description) and the circle
 * it belongs to. modifyTime tells the header whether the description changed since last seen.
 */
public class Topic {

    private int id;
    private String name;
    private String link;
    /**
     * Filled from the JSON key "icon_small"; the field and accessor names stay as they are.
     */
    @JSONField(name = "icon_small")
    private String iconSmail;
    private String info;
    private String des;
    @JSONField(name = "cover_pic")
    private String coverPic;
    /**
     * The cover's pixel size. A missing width or height parses as 0, so a ratio computed from them
     * must handle 0.
     */
    @JSONField(name = "cover_pic_width")
    private int coverPicWidth;
    @JSONField(name = "cover_pic_height")
    private int coverPicHeight;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    /**
     * Kept as text and compared as text; the value is not parsed as a time.
     */
    @JSONField(name = "modify_time")
    private String modifyTime;
    /**
     * An int field, so a missing circle id reads as 0.
     */
    @JSONField(name = "circle_id")
    private int circleId;
    @JSONField(name = "circle_name")
    private String circleName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconSmail() {
        return iconSmail;
    }

    public void setIconSmail(String iconSmail) {
        this.iconSmail = iconSmail;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getCoverPicWidth() {
        return coverPicWidth;
    }

    public void setCoverPicWidth(int coverPicWidth) {
        this.coverPicWidth = coverPicWidth;
    }

    public int getCoverPicHeight() {
        return coverPicHeight;
    }

    public void setCoverPicHeight(int coverPicHeight) {
        this.coverPicHeight = coverPicHeight;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * Never null, so the header can compare it with the cached time.
     */
    public String getModifyTime() {
        // A missing value and an empty one both read as "", so the two cannot be told apart here.
        return modifyTime == null ? "" : modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
