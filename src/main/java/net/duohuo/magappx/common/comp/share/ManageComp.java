/*
 * Opens the web admin page for one kind of circle content by passing a built URL to
 * UrlScheme.toUrl. Each method fixes the type query value and appends the given ids as they are,
 * with no URL encoding.
 */
package net.duohuo.magappx.common.comp.share;

import android.content.Context;

import net.duohuo.magappx.UrlScheme;

public class ManageComp {


    public static void manageUser(Context s, String usernmae) {
        UrlScheme.toUrl(s, "http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=user&user_id=" + usernmae);
    }
    public static void manageShow(Context s, String show_id) {
        UrlScheme.toUrl(s, "http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=show&content_id=" + show_id);
    }
    public static void managePunchCard(Context s, String punchCard_id) {
        UrlScheme.toUrl(s, "http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=punchCard&content_id=" + punchCard_id);
    }
    public static void manageThread(Context s, String circle_id) {
        UrlScheme.toUrl(s, "http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=thread&tid=" + circle_id);
    }
    public static void manageInfo(Context s, String info_id) {
        UrlScheme.toUrl(s, "http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=info&info_id=" + info_id);
    }
    /**
     * Comment management sends both ids. For example, ids 12 and 34 end the URL with
     * type=comment&content_id=12&comment_id=34.
     */
    public static void manageComment(Context s, String contentId, String commentId) {
        UrlScheme.toUrl(s, "http://m.app.example//mag/circle/v1/adminCircle/wapManage?type=comment&content_id=" + contentId + "&comment_id=" + commentId);
    }



}
