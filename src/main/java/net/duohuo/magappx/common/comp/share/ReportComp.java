/*
 * Opens a simple edit screen where the user writes a report about a thread, share, web page, user,
 * check-in or a reply to one of these. Each report method puts the target's ids into the
 * instance's typeValue JSON and calls toReport with a category number. toReport wraps those ids
 * with the reported user id and hands them to the editor, configured with the user-report endpoint
 * and with des as the key for the typed text.
 */
package net.duohuo.magappx.common.comp.share;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;

public class ReportComp {
    /**
     * One object for the instance. Every report method puts its keys here before toReport
     * serializes it.
     */
    JSONObject typeValue = new JSONObject();
    String userid;
    Context context;

    public ReportComp(Context c, String to_userid) {
        this.context = c;
        userid = to_userid;
    }

    /**
     * Category 1. The thread id goes under contentId, the key the other content types use for
     * their ids too.
     */
    public void reportThreadDetail(String circleId, String threadId) {
        typeValue.put("circleId", circleId);
        typeValue.put("contentId", threadId);
        toReport("1");
    }

    /**
     * 报道 ws
     */
    public void reportWshare(String wshareId) {
        typeValue.put("contentId", wshareId);
        toReport("2");
    }

    /**
     * 报道 web
     */
    public void reportWeb(String url) {
        typeValue.put("url", url);
        toReport("3");
    }

    /**
     * 报道 user
     */
    public void reportUser(String userId) {
        typeValue.put("userId", userId);
        toReport("4");
    }

    /**
     * 报告帖子回复
     */
    public void reportThreadComment(String circleId, String threadId, String commentId) {
        typeValue.put("circleId", circleId);
        typeValue.put("contentId", threadId);
        typeValue.put("commentId", commentId);
        toReport("5");
    }

    /**
     * 报告ws回复
     */
    public void reportWshareComment(String wshareId, String commentId) {
        typeValue.put("contentId", wshareId);
        typeValue.put("commentId", commentId);
        toReport("6");
    }

    /**
     * 打卡ws
     */
    public void Clokin(String itemId) {
        typeValue.put("contentId", itemId);
        toReport("7");
    }

    /**
     * 打卡回复
     */
    public void reportClokinComment(String itemId, String commentId) {
        typeValue.put("contentId", itemId);
        typeValue.put("commentId", commentId);
        toReport("8");
    }







    /**
     * cat is the category string from the caller, "1" to "8". type_value holds the ids as a JSON
     * string inside the outer JSON, not as a nested object.
     */
    private void toReport(String cat) {
        JSONObject json = new JSONObject();
        json.put("type_value", typeValue.toJSONString());
        // toUserId is left out when the constructor got a null or empty id.
        if (!TextUtils.isEmpty(userid)) {
            json.put("toUserId", userid);
        }
        json.put("type", cat);

        UrlSchemeProxy.simple_edit(context)
                .url( "http://m.app.example/mag/user/v1/User/userReport")
                .contentKey("des")
                .title("举报")
                .commonJsonStr(json.toString()).go();
    }

}
