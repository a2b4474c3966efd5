package net.duohuo.magappx.chat.bean;

/**
 * A group the user has joined (listJoinedChatGroups).
 */
public class GroupListBean {
    /**
     * The chat group id, which is also the group conversation's id.
     */
    private String groupId;
    private String groupName;
    /**
     * The group's picture.
     */
    private String pic_tburl;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPic_tburl() {
        return pic_tburl;
    }

    public void setPic_tburl(String pic_tburl) {
        this.pic_tburl = pic_tburl;
    }
}
