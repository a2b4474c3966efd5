/*
 * Plain data holder for a topic or circle header, filled from JSON by fastjson. @JSONField maps
 * the snake_case keys onto camelCase fields, and the other fields match their key names. Each
 * field has a plain getter and setter with no checks.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ShowCircleInfo {
    private int id;
    private int type;
    @JSONField(name = "type_value")
    private String typeValue;
    private String name;//话题或圈子的名字
    /**
     * The icon URL comes from the icon_tburl key, not from an icon key.
     */
    @JSONField(name = "icon_tburl")
    private String icon;
    @JSONField(name = "cover_pic_url")
    private String coverPicPath;
    /**
     * Both cover dimensions stay 0 when their keys are absent, so any code that divides by them
     * needs to check for zero first.
     */
    @JSONField(name = "cover_pic_width")
    private int coverPicWidth;
    @JSONField(name = "cover_pic_height")
    private int coverPicHeight;
    /**
     * des stays null when its key is missing, because no default is supplied.
     */
    private String des;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    private String info;// 圈子的特征
    /**
     * Held as an int, unlike the create and modify times, which are strings.
     */
    @JSONField(name = "last_post_time")
    private int lastPostTime;
    /**
     * The JSON key isjoined maps to joined, which is exposed through isJoined and setJoined.
     */
    @JSONField(name = "isjoined")
    private boolean joined;
    /**
     * Kept as text, and nothing in this class parses or compares it.
     */
    @JSONField(name = "modify_time")
    private String modifyTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoverPicPath() {
        return coverPicPath;
    }

    public void setCoverPicPath(String coverPicPath) {
        this.coverPicPath = coverPicPath;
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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(int lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
