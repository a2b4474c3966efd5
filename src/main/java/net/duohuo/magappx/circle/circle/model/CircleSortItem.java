/*
 * Model of one board under a circle, filled from JSON. It holds the id, name, description and icon
 * that a board row needs. A tap on the row opens the thread list through fid.
 */
package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A board (forum) under a circle; its row opens the board's thread list by fid.
 */
public class CircleSortItem {

    private int fid;

    private String name;

    private String des;

    /**
     * The JSON key icon_tburl is mapped onto the shorter field name.
     */
    @JSONField(name = "icon_tburl")
    private String icon;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
