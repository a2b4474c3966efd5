/*
 * Holds one home-page entry as fastjson fills it from the server reply, mapping snake_case keys
 * through @JSONField onto private fields behind plain accessors. Unlike FriendDynamicBean, its
 * pictures sit behind getPicsArr and setPicsArr rather than a public field, and it carries no
 * author, id or applaud flag.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Pic;

/**
 * One content on a user's home page: its title, pictures or video, forum and counts.
 */
public class UserHomeItem {

    @JSONField(name = "create_time_str")
    private String createTimeStr;
    /**
     * The getter hands back the stored list itself, not a copy, so a caller that changes it
     * changes this item; it is null when pics_arr is missing.
     */
    @JSONField(name = "pics_arr")
    private List<Pic> picsArr;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "forum_name")
    private String forumName;
    /**
     * The comment count arrives as text while applaudCount below is an int, so the two need
     * different handling when shown or changed.
     */
    @JSONField(name = "comment_count")
    private String commentCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    private String title;
    private String link;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public List<Pic> getPicsArr() {
        return picsArr;
    }

    public void setPicsArr(List<Pic> picsArr) {
        this.picsArr = picsArr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
