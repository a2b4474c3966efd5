package net.duohuo.magappx.circle.clockin.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * One comment in the short list under a check-in post: author name and id, content, and the
 * name/id of the user it replies to.
 */
public class CommentInfo {

    private int id;
    private String name;
    @JSONField(name = "user_id")
    private int userId;
    private String content;
    @JSONField(name = "reply_name")
    private String replyName;
    @JSONField(name = "reply_id")
    private int replyId;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
     * "name: content", or "name回复replyName: content" for a reply, with the names in the link
     * colour and faces in the content.
     */
    public CharSequence getContentForListSpannable(Context context) {
        int linkColor = context.getResources().getColor(R.color.link);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = this.name == null ? "" : this.name;
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(linkColor), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(replyName)) {
            builder.append("回复");
            int start = builder.length();
            builder.append(replyName);
            builder.setSpan(new ForegroundColorSpan(linkColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(": ");
        builder.append(TextFaceUtil.parseFaceLink(content == null ? "" : content));
        return builder;
    }
}
