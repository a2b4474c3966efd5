/*
 * Holds one comment as parsed from JSON by fastjson. It covers two shapes: a detailed one with a
 * user object, pictures, applauds and reply text, and a short one with flat name and reply fields.
 * getContentForListSpannable builds the short-list line from the flat fields only.
 */
package net.duohuo.magappx.common.dataview.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

import java.util.List;

/**
 * One comment on a post. The detail pages send the author as a user object with pictures,
 * applauds and the quoted reply; the short lists under a post send only name, user id, content
 * and the name/id of the user replied to.
 */
public class Comment {

    /**
     * The fields from here to createTimeStr belong to the detailed shape.
     */
    private int id;
    /**
     * The field is public and also has accessors, so it can be set either way.
     */
    @JSONField(name = "content_id")
    public String contentId;
    private User user;
    private String content;
    private List<Pic> pics;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    /**
     * The field is public and its accessors are isApplaud/setApplaud. An absent value parses as
     * false.
     */
    @JSONField(name = "is_applaud")
    public boolean isApplaud;
    @JSONField(name = "reply_info")
    private String replyInfo;
    @JSONField(name = "reply_content")
    private String replyContent;
    @JSONField(name = "create_time_str")
    private String createTimeStr;

    /**
     * The flat fields of the short shape. getContentForListSpannable reads name, replyName and
     * content.
     */
    private String name;
    /**
     * An int field, so a missing user id reads as 0.
     */
    @JSONField(name = "user_id")
    private int userId;
    @JSONField(name = "reply_name")
    private String replyName;
    /**
     * An int field, so a missing reply id reads as 0.
     */
    @JSONField(name = "reply_id")
    private int replyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean isApplaud() {
        return isApplaud;
    }

    public void setApplaud(boolean applaud) {
        isApplaud = applaud;
    }

    public String getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    /**
     * The line shown under a post: "name: content", or "name回复replyName: content" for a reply,
     * with the names in the link colour and faces in the content.
     */
    public CharSequence getContentForListSpannable(Context context) {
        int linkColor = context.getResources().getColor(R.color.link);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null name becomes "", so the first span covers the range 0 to 0 and nothing is
        // coloured.
        String name = this.name == null ? "" : this.name;
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(linkColor), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With name "A", replyName "B" and content "hi", the line is "A回复B: hi". The spans cover
        // [0,1) and [3,4), and the two characters of "回复" between them stay uncoloured.
        if (!TextUtils.isEmpty(replyName)) {
            builder.append("回复");
            int start = builder.length();
            builder.append(replyName);
            builder.setSpan(new ForegroundColorSpan(linkColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(": ");
        // Null content appends as an empty string. Whatever TextFaceUtil returns is appended after
        // the ": " separator.
        builder.append(TextFaceUtil.parseFaceLink(content == null ? "" : content));
        return builder;
    }
}
