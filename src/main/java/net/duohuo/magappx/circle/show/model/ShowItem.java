/*
 * Models one show post in a list, parsed by fastjson, with display helpers and local updates for
 * the signed-in user's applaud. getContent never returns null, and getContentSpannable builds the
 * topic, digest and top text from it once and caches it. addMyApplaud and cancelMyApplaud edit the
 * applauds list by matching the user id from UserPreference. The two methods share the
 * isAddApplaud flag, so whether an add takes effect depends on the calls made before it.
 */
package net.duohuo.magappx.circle.show.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowItem {

    private int id;
    private User user;
    private String content;
    @JSONField(name = "pics_count")
    private int picsCount;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "is_applaud")
    private boolean isApplaud;
    @JSONField(name = "video_url")
    private String videoUrl;

    @JSONField(name = "has_more_comment")
    private boolean hasMoreComment;//是否有更多评论
    @JSONField(name = "comment_total_count")
    private int commentTotalCount;//总评论数量

    @JSONField(name = "pics_arr")
    private List<Pic> pics;
    private List<Applaud> applauds;
    @JSONField(name = "comment_list")
    private List<Comment> commentList;
    private List<Topic> topic;
    private String location;
    /**
     * Local display flag with no JSON mapping, and it starts false.
     */
    private boolean readAll = false;
    private CharSequence contentSpannable;
    private int digest;
    private int top;

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isReadAll() {
        return readAll;
    }

    public void setReadAll(boolean readAll) {
        this.readAll = readAll;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        // A null content is replaced and stored as an empty string, so needShowMore and the
        // spannable builder never receive null.
        if (content == null) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(int picsCount) {
        this.picsCount = picsCount;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean isHasMoreComment() {
        return hasMoreComment;
    }

    public void setHasMoreComment(boolean hasMoreComment) {
        this.hasMoreComment = hasMoreComment;
    }

    public int getCommentTotalCount() {
        return commentTotalCount;
    }

    public void setCommentTotalCount(int commentTotalCount) {
        this.commentTotalCount = commentTotalCount;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public List<Applaud> getApplauds() {
        return applauds;
    }

    public void setApplauds(List<Applaud> applauds) {
        this.applauds = applauds;
    }

    public List<Comment> getCommentList() {
        // Created and stored on first access, so callers can add comments to the returned list and
        // the item keeps them.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isApplaud() {
        return isApplaud;
    }

    public void setApplaud(boolean applaud) {
        isApplaud = applaud;
    }

    private String link;

    public String getLink() {
        // Without a link from the server, this falls back to an app-scheme link that carries the
        // post id.
        return TextUtils.isEmpty(link) ? "magapp://showView?id=" + getId() : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public CharSequence getContentSpannable() {
        if (contentSpannable == null) {
            // Cached on the first call, and setContent, setTopic, setDigest and setTop don't clear
            // it.
            contentSpannable = TextFaceUtil.parseTopicDigestAndTop(getContent(), getTopic(), digest, top);
        }
        return contentSpannable;
    }

    public boolean needShowMore() {
        // True from four newlines on, which means five or more lines. For example, "a\nb\nc\nd"
        // has three newlines and returns false.
        return StrUtil.countMatches(getContent(), "\n") > 3;
    }

    public void addMyApplaud() {
        List<Applaud> applauds = getApplauds();
        if (applauds == null) {
            // A missing list is created and stored so that the added applaud stays on this item.
            applauds = new ArrayList<>();
            setApplauds(applauds);
        }
        Applaud applaud = new Applaud();
        UserPreference up = Ioc.get(UserPreference.class);
        applaud.setHead(up.getHead());
        // The id is turned into a string to match the string ids compared in the loop below.
        applaud.setUserId(up.getUserId() + "");

        for (int i = 0; i < applauds.size(); i++) {
            Applaud app = applauds.get(i);
            if (app != null && (up.getUserId() + "").equals(app.getUserId())) {
                // The user has already applauded, so the flag goes false and nothing is added.
                // Later calls add nothing until cancelMyApplaud resets the flag.
                isAddApplaud = false;
                return;
            }

        }
        if (isAddApplaud) {
            // Inserted at index 0 so the user's own applaud comes first in the list.
            applauds.add(0, applaud);
        }
    }

    /**
     * Starts true. It is cleared when addMyApplaud finds the user already listed and set back by
     * cancelMyApplaud.
     */
    private boolean isAddApplaud = true;

    public void cancelMyApplaud() {
        List<Applaud> applauds = getApplauds();
        if (applauds == null) {
            // This empty list is not stored, so with no applauds the call only resets the flag.
            applauds = new ArrayList<>();
        }
        UserPreference up = Ioc.get(UserPreference.class);
        isAddApplaud = true;
        Iterator<Applaud> it = applauds.iterator();
        while (it.hasNext()) {
            Applaud app = it.next();
            if (app != null && (up.getUserId() + "").equals(app.getUserId())) {
                it.remove();
                // Only the first entry with the user's id is removed.
                break;
            }
        }
    }
}
