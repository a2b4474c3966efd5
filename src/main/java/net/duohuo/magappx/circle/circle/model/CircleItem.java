package net.duohuo.magappx.circle.circle.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A circle in a list (joined circles, search, a category's circles, a post's circle). joined
 * comes from the key "isjoined" and is flipped in place by the rows that join or leave.
 */
public class CircleItem {

    private int id;

    private String name;

    @JSONField(name = "icon_small")
    private String iconSmall;

    private String simpledes;

    private String link;

    @JSONField(name = "isjoined")
    public boolean joined;

    @JSONField(name = "has_new_msg")
    private boolean hasNewMsg;

    /**
     * New contents since the last visit; the badge of the row.
     */
    @JSONField(name = "update_count")
    private int updateCount;

    /**
     * All contents of the circle; remembered on a visit (CircleUpdateCount).
     */
    private int totalcount;

    /**
     * The latest contents, shown one after another in the row.
     */
    private List<NewContent> list;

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

    public String getIconSmall() {
        return iconSmall;
    }

    public void setIconSmall(String iconSmall) {
        this.iconSmall = iconSmall;
    }

    public String getSimpledes() {
        return simpledes;
    }

    public void setSimpledes(String simpledes) {
        this.simpledes = simpledes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isjoined() {
        return joined;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<NewContent> getList() {
        return list;
    }

    public void setList(List<NewContent> list) {
        this.list = list;
    }

    public static class NewContent {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
