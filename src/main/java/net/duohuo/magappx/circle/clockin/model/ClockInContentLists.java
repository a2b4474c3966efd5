/*
 * Holds one check-in post, with its author, text, media, applauds and a first batch of comments,
 * through plain getters and setters plus a few helpers that derive display state. getLink and
 * getComment_list never hand back an empty link or a null list. addMyApplaud and cancelMyApplaud
 * edit only the applauds list, finding the current user by comparing user ids as strings. They
 * leave applaud_count and isApplaud alone, so callers set those themselves to keep the count and
 * the list in step.
 */
package net.duohuo.magappx.circle.clockin.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * One check-in post of a circle's feed, with its applauds and the last comments.
 */
public class ClockInContentLists {

    private int id;
    /**
     * The reply's key is "user", so this field gets that object despite its plural name.
     */
    @JSONField(name = "user")
    private User users;
    private String content;
    private String create_time_str;
    private String location;
    private String link;
    @JSONField(name = "video_url")
    private String videoUrl;
    private List<PicsInfo> pics_arr;
    private List<Applauds> applauds;
    private int applaud_count;
    /**
     * Bound to "is_applaud"; the getter is is_applaud() and the setter is setApplaud, so the
     * annotation, not the accessor names, ties it to the key.
     */
    @JSONField(name = "is_applaud")
    private boolean isApplaud;
    private List<CommentInfo> comment_list;
    private int comment_total_count;
    private boolean has_more_comment;
    /**
     * Not mapped to a JSON key, so every parsed post starts collapsed.
     */
    private boolean readAll = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUsers() {
        return users;
    }

    public void setUsers(User users) {
        this.users = users;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The server's link, or the post's detail page when it sends none.
     */
    public String getLink() {
        // TextUtils.isEmpty is true for both null and "", so for id 42 with no link this returns
        // UrlScheme.appcode + "://punchCardContentView?id=42".
        return TextUtils.isEmpty(link) ? UrlScheme.appcode + "://punchCardContentView?id=" + getId() : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<PicsInfo> getPics_arr() {
        return pics_arr;
    }

    public void setPics_arr(List<PicsInfo> pics_arr) {
        this.pics_arr = pics_arr;
    }

    public List<Applauds> getApplauds() {
        return applauds;
    }

    public void setApplauds(List<Applauds> applauds) {
        this.applauds = applauds;
    }

    public int getApplaud_count() {
        return applaud_count;
    }

    public void setApplaud_count(int applaud_count) {
        this.applaud_count = applaud_count;
    }

    public boolean is_applaud() {
        return isApplaud;
    }

    public void setApplaud(boolean applaud) {
        isApplaud = applaud;
    }

    /**
     * Never null: an empty list is created and kept, so callers can add to it.
     */
    public List<CommentInfo> getComment_list() {
        // Calling setComment_list(null) is allowed: the next get makes a new empty list, and that
        // list stays on the object.
        if (comment_list == null) {
            comment_list = new ArrayList<>();
        }
        return comment_list;
    }

    public void setComment_list(List<CommentInfo> comment_list) {
        this.comment_list = comment_list;
    }

    public int getComment_total_count() {
        return comment_total_count;
    }

    public void setComment_total_count(int comment_total_count) {
        this.comment_total_count = comment_total_count;
    }

    public boolean isHas_more_comment() {
        return has_more_comment;
    }

    public void setHas_more_comment(boolean has_more_comment) {
        this.has_more_comment = has_more_comment;
    }

    public boolean isReadAll() {
        return readAll;
    }

    public void setReadAll(boolean readAll) {
        this.readAll = readAll;
    }

    /**
     * More than three line breaks, meaning five or more lines, counts as long content.
     */
    public boolean needShowMore() {
        // Null content counts as zero breaks. For example, "a\nb\nc\nd" has 3 breaks and gives
        // false, and a fifth line adds a fourth break and gives true.
        return StrUtil.countMatches(content == null ? "" : content, "\n") > 3;
    }

    /**
     * Puts the current user's avatar first in the applaud list, unless the user is already in it.
     */
    public void addMyApplaud() {
        // A post that came with no applauds still accepts the user's own entry.
        if (applauds == null) {
            applauds = new ArrayList<>();
        }
        // The id is turned into text with + "" because Applauds keeps user ids as strings, and
        // equals would fail between a number and a string.
        UserPreference up = Ioc.get(UserPreference.class);
        for (Applauds app : applauds) {
            // Null entries are skipped. The early return makes repeated calls harmless, so the
            // user is added at most once.
            if (app != null && (up.getUserId() + "").equals(app.getUserId())) {
                return;
            }
        }
        Applauds applaud = new Applauds();
        applaud.setHead(up.getHead());
        applaud.setUserId(up.getUserId() + "");
        // Inserting at index 0 shifts the other avatars right by one.
        applauds.add(0, applaud);
    }

    /**
     * Removes the current user's entry from the applaud list.
     */
    public void cancelMyApplaud() {
        // With no list there is nothing to remove, and no list is created here.
        if (applauds == null) {
            return;
        }
        UserPreference up = Ioc.get(UserPreference.class);
        Iterator<Applauds> it = applauds.iterator();
        while (it.hasNext()) {
            Applauds app = it.next();
            if (app != null && (up.getUserId() + "").equals(app.getUserId())) {
                // Removing through the iterator avoids a ConcurrentModificationException. The
                // break means only the first entry with a matching id goes.
                it.remove();
                break;
            }
        }
    }
}
