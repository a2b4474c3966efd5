/*
 * Stores app settings in two SharedPreferences files, plus a third file read for one flag. The
 * main file, named after this class, holds notification switches, chat and group-announcement
 * state, two time values, the orientation that video recording reads, and conversation info as
 * JSON. The "red_packet_ticket" file holds per-message receive flags. Keys are either fixed
 * strings held in fields or a prefix joined to an id, and every write uses apply(), which returns
 * before the data reaches disk. Getters return a default when a key was never stored.
 */
package net.duohuo.magappx.video.videorecord.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.chat.bean.ConversationInfo;

public class SharedPreferencesUtil {
    private SharedPreferences preferences;
    private SharedPreferences statePreferences;

    /**
     * The fixed key names used with the main preferences file.
     */
    private String sensorValue = "orientation";
    private String chatInfo = "chatInfo";
    private String announcementTime = "announcementTime";
    private String praiseNotify = "praiseNotify";
    private String weatherNotify = "weatherNotify";
    private String commentNotify = "commentNotify";
    private String noNotify = "noNotify";
    private String chatNotify = "chatNotify";
    private String startTime = "startTime";
    private String endTime = "endTime";

    private String chattingId = "chattingId";

    public SharedPreferencesUtil() {
        // The file name comes from getSimpleName(), so renaming the class changes which file is
        // read.
        preferences = Ioc.getApplicationContext().getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        statePreferences = Ioc.getApplicationContext().getSharedPreferences("red_packet_ticket", Context.MODE_PRIVATE);
    }

    public String getSystemNotifyTime(int userId) {
        // The key joins a prefix and the id, for example userId 5 gives "systemNotifyClick5". An
        // unset key yields "1".
        return String.valueOf(preferences.getLong("systemNotifyClick" + userId, 1));
    }

    public void setSystemNotifyTime(int userId, long systemNotifyClick) {
        preferences.edit().putLong("systemNotifyClick" + userId, systemNotifyClick).apply();
    }

    public String getChattingId() {
        // Returns "" when no id has been stored.
        return preferences.getString(chattingId, "");
    }

    public void deleteChattingId(){
        preferences.edit().remove(chattingId).apply();
    }

    public void setChattingId(String id) {
        preferences.edit().putString(chattingId, id).apply();
    }

    // 获取好友模块已点击状态
    public Long getFriendClickTime() {
        return preferences.getLong("friendClickTime", 0);
    }

    //  设置好友模块已点击状态
    public void setFriendClickTime(long friendClickTime) {
        preferences.edit().putLong("friendClickTime", friendClickTime).apply();
    }

    //  存储置顶公告内容
    public void setAnnouncementContent(String groupId, String content) {
        preferences.edit().putString("acContent" + groupId, content).apply();
    }

    //  获取置顶公告内容
    public String getAnnouncementContent(String groupId) {
        return preferences.getString("acContent" + groupId, "");
    }

    //  置顶公告已阅读
    public void setAcLooked(String groupId, boolean looked) {
        preferences.edit().putBoolean("acLooked" + groupId, looked).apply();
    }

    //  置顶公告是否已阅读
    public boolean getAcLooked(String groupId) {
        // Defaults to true, so an announcement counts as read until setAcLooked(false) is called.
        return preferences.getBoolean("acLooked" + groupId, true);
    }

    // 群体是否接收消息通知
    public boolean groupNotify(String id) {
        // Groups receive notifications by default until setGroupNotify(id, false) is called.
        return preferences.getBoolean("notify" + id, true);
    }

    //  设置群体是否接收消息通知
    public void setGroupNotify(String id, boolean isNotify) {
        preferences.edit().putBoolean("notify" + id, isNotify).apply();
    }

    public boolean getChatNotify() {
        return preferences.getBoolean(chatNotify, true);
    }

    public void setChatNotify(boolean chatNotify) {
        this.preferences.edit().putBoolean(this.chatNotify, chatNotify).apply();
    }

    public boolean getPraiseNotify() {
        return preferences.getBoolean(praiseNotify, true);
    }

    public void setPraiseNotify(boolean praiseNotify) {
        this.preferences.edit().putBoolean(this.praiseNotify, praiseNotify).apply();
    }

    public boolean getCommentNotify() {
        return preferences.getBoolean(commentNotify, true);
    }

    public void setCommentNotify(boolean commentNotify) {
        this.preferences.edit().putBoolean(this.commentNotify, commentNotify).apply();
    }

    public boolean getNoNotify() {
        // Unlike the other switches, this one defaults to false.
        return preferences.getBoolean(noNotify, false);
    }

    public void setNoNotify(boolean noNotify) {
        this.preferences.edit().putBoolean(this.noNotify, noNotify).apply();
    }

    public boolean getWeatherNotify() {
        return preferences.getBoolean(weatherNotify, true);
    }

    public void setWeatherNotify(boolean weatherNotify) {
        this.preferences.edit().putBoolean(this.weatherNotify, weatherNotify).apply();
    }

    public void saveOrientation(int orientation) {
        // RecordVideoControl reads this value through getOrientation() to compute the recording
        // rotation hint.
        preferences.edit().putInt(sensorValue, orientation).apply();
    }

    public int getOrientation() {
        return preferences.getInt(sensorValue, 0);
    }

    public void setChatting(boolean isChatting) {
        // SharedPreferencesUtil.this.chatInfo is simply the chatInfo field, so the key is
        // "chatInfo".
        preferences.edit().putBoolean(SharedPreferencesUtil.this.chatInfo, isChatting).apply();
    }

    public boolean getChatting() {
        return preferences.getBoolean(SharedPreferencesUtil.this.chatInfo, false);
    }

    public Long getAnnouncementTime(String groupId) {
        // The key is the prefix plus the id, for example group "12" gives "announcementTime12".
        // The default is 0.
        return preferences.getLong(announcementTime + groupId, 0);
    }

    public void setAnnouncementTime(String groupId, long time) {
        preferences.edit().putLong(announcementTime + groupId, time).apply();
    }

    public void setGroupName(String groupId, String name) {
        // The name is stored under the bare groupId with no prefix, and the getter falls back to
        // "群聊".
        preferences.edit().putString(groupId, name).apply();
    }

    public String getGroupName(String groupId) {
        return preferences.getString(groupId, "群聊");
    }

    public void setStartTime(int time) {
        preferences.edit().putInt(startTime, time).apply();
    }

    public int getStartTime() {
        // The default is 1320 (22 * 60), and getEndTime defaults to 420 (7 * 60).
        return preferences.getInt(startTime, 22 * 60);
    }

    public void setEndTime(int time) {
        preferences.edit().putInt(endTime, time).apply();
    }

    public int getEndTime() {
        return preferences.getInt(endTime, 7 * 60);
    }

    public boolean getNotifyAllState() {
        // This reads a separate "push" file in MODE_MULTI_PROCESS on every call, with a default of
        // true.
        SharedPreferences pushSP = Ioc.getApplicationContext().getSharedPreferences("push", Context.MODE_MULTI_PROCESS);
        return pushSP.getBoolean("notify", true);
    }

    public void setReceiveState(String msgId, boolean state) {
        // The key is the raw msgId in the second file. getReceiveState returns false for ids never
        // stored.
        statePreferences.edit().putBoolean(msgId, state).apply();
    }

    public boolean getReceiveState(String msgId) {
        return statePreferences.getBoolean(msgId, false);
    }

    public void setConversationInfo(String conversationId, ConversationInfo conversationInfo) {
        // The object is serialized with fastjson, parsed into a JSONObject, and stored as that
        // object's JSON string under "conversationState" plus the id.
        JSONObject infoJson = JSON.parseObject(JSON.toJSONString(conversationInfo));
        preferences.edit().putString("conversationState" + conversationId, infoJson.toJSONString()).apply();
    }

    public String getConversationInfo(String conversationId) {
        // Returns the raw JSON string, or "" when nothing is stored, so the caller must parse it.
        return preferences.getString("conversationState" + conversationId, "");
    }

}
