/*
 * Holds one show post's detail as parsed by fastjson, together with two display strings built on
 * demand. getContentSpannable hands the content, topics, digest and top to TextFaceUtil.
 * getApplaudSpannable builds a line made of an icon, the liker count and the liker names, and each
 * name is a link that opens UserHomeActivity through toUserHome. Both results are cached in fields
 * on first call and no setter clears them, so later changes to content, topic, digest, top or
 * applauds don't show in a string that is already built.
 */
package net.duohuo.magappx.circle.show.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.user.UserHomeActivity;

public class ShowDetail {
    private int id;
    @JSONField(name = "is_applaud")
    private boolean isApplaud;
    private User user;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    @JSONField(name = "is_fans")
    private boolean isFans;
    private String content;
    @JSONField(name = "pics_count")
    private int picsCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "video_url")
    private String videoUrl;//视频

    @JSONField(name = "pics_arr")
    private List<Pic> pics;
    private List<Applaud> applauds;
    private CircleItem circle;
    private List<Topic> topic;
    private String location;
    /**
     * Package-private with no JSON mapping, so it starts false on each parse and changes only
     * through setOpen.
     */
    boolean isOpen = false;
    private CharSequence contentSpannable;
    private SpannableString applaudSpannable;
    private int digest;
    private int top;
    private String reason;//没通过原因 刚在后台没有展示的理由
    /**
     * Mapped by its snake_case name, which its getter and setter also carry.
     */
    private int reward_open_status;//赞赏开关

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

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getReward_open_status() {
        return reward_open_status;
    }

    public void setReward_open_status(int reward_open_status) {
        this.reward_open_status = reward_open_status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isApplaud() {
        return isApplaud;
    }

    public void setApplaud(boolean applaud) {
        isApplaud = applaud;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean fans) {
        isFans = fans;
    }

    public String getContent() {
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

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public CircleItem getCircle() {
        return circle;
    }

    public void setCircle(CircleItem circle) {
        this.circle = circle;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public CharSequence getContentSpannable() {
        if (contentSpannable == null) {
            // Built on the first call and returned from the cache after that.
            contentSpannable = TextFaceUtil.parseTopicDigestAndTop(getContent(), getTopic(), digest, top);
        }
        return contentSpannable;
    }

    public SpannableString getApplaudSpannable() {
        if (applaudSpannable == null) {
            List<Applaud> applauds = getApplauds();
            // Names are joined with a full-width comma, which is one character long, and the span
            // offsets below rely on that length.
            StringBuffer applaudsBuf = new StringBuffer();
            if (applauds != null) {
                for (Applaud applaud : applauds) {
                    if (applaudsBuf.length() > 0) {
                        applaudsBuf.append("，");
                    }
                    applaudsBuf.append(applaud.getName());
                }
            }
            String countStr = "";
            // The count is left out when the list is null or empty, so the text is then just "I"
            // and a space.
            if (applauds != null && applauds.size() > 0) {
                countStr = applauds.size() + "";
            }
            // The leading "I" is a one-character slot that the image span below covers. For
            // example, likers Ann and Bo give "I2 Ann，Bo", which is nine characters.
            String applauds_text = "I" + countStr + " " + applaudsBuf.toString();
            applaudSpannable = new SpannableString(applauds_text);

            Bitmap icon_zan = ImageUtil.drawableToBitmap(Ioc.getApplicationContext().getResources().getDrawable(R.drawable.icon_zan_face));
            // The drawable is turned into a bitmap and scaled to a 16dp square before it is
            // wrapped in a span.
            icon_zan = ImageUtil.zoomBitmap(icon_zan, IUtil.dip2px(Ioc.getApplicationContext(), 16), IUtil.dip2px(Ioc.getApplicationContext(), 16));
            ImageSpan imageSpan = new ImageSpan(Ioc.getApplicationContext(), icon_zan);
            // Covers exactly index 0, the "I" slot, so the icon is drawn in place of that letter.
            applaudSpannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (applauds != null) {
                // Span position starts just past the count and the space; each name then advances it by its
                // length plus one separator.
                int po = countStr.length() + 2;
                for (final Applaud applaud : applauds) {
                    // Continuing the example, po starts at 3, so Ann spans 3 to 6 and po moves to
                    // 7. Bo then spans 7 to 9, which equals the length. A name that would run past
                    // the end gets no span and does not advance po.
                    if (applaud.getName().length() + po <= applaudSpannable.length()) {
                        applaudSpannable.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Names are drawn in a fixed colour with no underline instead of
                                // the default link style.
                                int ws_color = Color.parseColor("#586b94");
                                ds.setColor(ws_color);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // Each span captures its own applaud, so a click opens that
                                // liker's home page.
                                toUserHome(applaud.getUserId());
                            }

                        }, po, applaud.getName().length() + po, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        po = po + applaud.getName().length() + 1;
                    }
                }
            }
        }

        // Never null once built, even with no applauds, since the icon slot is always present.
        return applaudSpannable;
    }

    // 去用户个人中心
    private void toUserHome(String userId) {
        // Without a current activity the application context is used, and that context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Context act = Ioc.getCurrentActivity();
        Intent intent = new Intent();
        if (null == act) {
            act = Ioc.getApplicationContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(act, UserHomeActivity.class);
        // Passed as a string extra under the userId key.
        intent.putExtra("userId", userId + "");
        act.startActivity(intent);
    }
}
