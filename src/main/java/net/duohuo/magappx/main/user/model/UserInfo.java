/*
 * Holds a user's profile as fastjson builds it from the server reply, plus state that only the
 * client sets: self marks the logged-in user, and year, month and day hold the birth date split
 * for a picker. The JSON-mapped fields sit behind plain accessors that store and return values
 * unchanged. Ints and booleans take the Java default when their key is missing, which matters for
 * privacy and relationStatus below.
 */
package net.duohuo.magappx.main.user.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user's profile as the personal center, the profile editor and the user home page show it.
 * privacy 0 means the home page may be seen; relationStatus -1 means the viewer does not follow
 * the user. sex is "0" (secret), "1" (male) or "2" (female); birth is "Y-M-D".
 */
public class UserInfo {

    /**
     * A String here, while AccountItem and MagUser hold the user id as an int, so comparing ids
     * across them needs a conversion.
     */
    @JSONField(name = "user_id")
    private String userId;
    private String name;
    private String head;
    /**
     * head and headpic are separate keys and are kept apart; nothing here derives one from the
     * other.
     */
    private String headpic;
    private String sign;
    private String sex;
    /**
     * Only this string is mapped from JSON; setBirth does not touch year, month or day, so whoever
     * changes one form must keep the other in step.
     */
    private String birth;
    @JSONField(name = "group_icon_src")
    private String groupIconSrc;
    @JSONField(name = "group_name")
    private String groupName;
    @JSONField(name = "coin_name")
    private String coinName;
    /**
     * The score arrives as text, so adding to it needs parsing first.
     */
    private String score;
    /**
     * A missing privacy key leaves 0, the value that lets the home page be seen.
     */
    private int privacy;
    /**
     * A missing relation_status key leaves 0, not -1, so it does not read as not following.
     */
    @JSONField(name = "relation_status")
    private int relationStatus;
    @JSONField(name = "is_chat")
    private boolean chat;
    @JSONField(name = "circle_number")
    private String circleNumber;
    @JSONField(name = "show_topic_number")
    private String showTopicNumber;
    /**
     * The fan and follow counts are ints, unlike circleNumber and showTopicNumber, which stay
     * strings.
     */
    @JSONField(name = "fans_count")
    private int fansCount;
    @JSONField(name = "follow_count")
    private int followCount;

    /**
     * Not mapped to a JSON key: whether the user is the logged-in one, set by the home page.
     */
    private boolean self;

    /**
     * The birth date split for the date picker, filled by the profile editor.
     */
    public int year;

    /**
     * Public fields with no accessors, read and written directly like year.
     */
    public int month;

    public int day;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGroupIconSrc() {
        return groupIconSrc;
    }

    public void setGroupIconSrc(String groupIconSrc) {
        this.groupIconSrc = groupIconSrc;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public String getCircleNumber() {
        return circleNumber;
    }

    public void setCircleNumber(String circleNumber) {
        this.circleNumber = circleNumber;
    }

    public String getShowTopicNumber() {
        return showTopicNumber;
    }

    public void setShowTopicNumber(String showTopicNumber) {
        this.showTopicNumber = showTopicNumber;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * False until the home page calls setSelf(true).
     */
    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
