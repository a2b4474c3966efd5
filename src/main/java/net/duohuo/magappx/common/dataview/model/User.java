package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The author of a post, comment or applaud as the lists send it: id, name, avatar and sex
 * (1 man, 2 woman, 0 unknown). houser marks the author of the post being read; it is set
 * locally, never parsed.
 */
public class User {

    private int id;
    private String name;
    private String head;
    private int sex;
    @JSONField(serialize = false, deserialize = false)
    private boolean houser;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isHouser() {
        return houser;
    }

    public void setHouser(boolean houser) {
        this.houser = houser;
    }
}
