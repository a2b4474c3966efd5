/*
 * Holds one activity-feed entry as fastjson builds it from the server reply: @JSONField maps each
 * snake_case key onto a camelCase field, and the accessors store and return values unchanged, with
 * no checks. A key missing from the JSON leaves its field at the Java default, so the strings and
 * pics stay null, applaudCount stays 0 and isApplaud stays false. The entry's id and tid are both
 * kept, so either can be used.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * One entry of a user's activity feed: a post, show or clock-in with its author, pictures, counts
 * and applaud state. type is "forum", "show" or "punchCard"; forum entries are applauded by tid,
 * the others by id.
 */
public class FriendDynamicBean {

    private String id;
    private String tid;
    private String type;
    /**
     * The accessors keep the JSON key's spelling, getType_info and setType_info, so code reaches
     * this field under that name rather than typeInfo.
     */
    @JSONField(name = "type_info")
    private String typeInfo;
    private User user;
    @JSONField(name = "forum_name")
    private String forumName;
    /**
     * click and commentCount arrive as text and are kept as strings, so any arithmetic on them
     * needs parsing first; applaudCount, below, is the one count held as an int.
     */
    private String click;
    @JSONField(name = "comment_count")
    private String commentCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    /**
     * Read through is_applaud() and written through setIs_applaud, names that follow the JSON key;
     * it stays false when the key is missing.
     */
    @JSONField(name = "is_applaud")
    private boolean isApplaud;
    private String title;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    @JSONField(name = "video_url")
    private String videoUrl;
    private String link;

    /**
     * Public with no accessor, so callers read and replace the list directly; it is null, not
     * empty, when pics_arr is missing.
     */
    @JSONField(name = "pics_arr")
    public List<Pic> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_info() {
        return typeInfo;
    }

    public void setType_info(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean is_applaud() {
        return isApplaud;
    }

    public void setIs_applaud(boolean isApplaud) {
        this.isApplaud = isApplaud;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
