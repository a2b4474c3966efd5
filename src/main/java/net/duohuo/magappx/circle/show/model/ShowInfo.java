/*
 * Maps a circle's detail from JSON through fastjson. Three fields are renamed from snake_case
 * keys, and the groups list is read as nested GroupsBean objects. ThreadInfoModel extends this
 * class and adds a board's fid, so a board detail shares these fields. There is no logic: absent
 * keys leave the primitives at 0 or false and the objects null.
 */
package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A circle's detail (circleView): icon, name, the groups it is sorted in, description, member
 * count and whether the user has joined it.
 */
public class ShowInfo {
    private int id;
    private String name;
    /**
     * Filled from the JSON key icon_tburl.
     */
    @JSONField(name = "icon_tburl")
    private String icon;
    private String des;
    /**
     * Filled from fans_count; 0 when absent.
     */
    @JSONField(name = "fans_count")
    private int fansCount;
    /**
     * Filled from isjoined. It is read through isjoined() and written through setIsjoined.
     */
    @JSONField(name = "isjoined")
    private boolean isjoined;
    /**
     * Null, not empty, when the JSON has no groups key.
     */
    private List<GroupsBean> groups;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isjoined() {
        return isjoined;
    }

    public void setIsjoined(boolean isjoined) {
        this.isjoined = isjoined;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    /**
     * A group (category) the circle belongs to.
     */
    public static class GroupsBean {
        private int id;
        private String name;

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
    }
}
