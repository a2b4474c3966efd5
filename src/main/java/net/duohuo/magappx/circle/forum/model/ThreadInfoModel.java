package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.circle.show.model.ShowInfo;

/**
 * A board's detail (forumDetail's data): the circle it belongs to (id), its groups, and whether
 * the user has joined.
 */
public class ThreadInfoModel {

    private int id;

    private int fid;

    private String name;

    @JSONField(name = "icon_tburl")
    private String icon;

    private String des;

    @JSONField(name = "fans_count")
    private int fansCount;

    @JSONField(name = "isjoined")
    private boolean isjoined;

    private List<ShowInfo.GroupsBean> groups;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public List<ShowInfo.GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ShowInfo.GroupsBean> groups) {
        this.groups = groups;
    }
}
