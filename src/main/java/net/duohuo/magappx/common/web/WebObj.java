package net.duohuo.magappx.common.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.share.Share;

/**
 * The script bridge a web page reaches as window.MagAndroidClient: it hands the app its config
 * (share data, collect key, manage data), asks for the share sheet, for a picture and for its
 * comment bar. Answers go back to the page through jsCallBack, which calls
 * window.MagAndroidClientCallBack(name, data).
 */
public class WebObj {

    BaseWebActivity activity;
    JSONObject configJo;
    PicUpload picUpload;
    CommentBar commentBar;

    public WebObj(BaseWebActivity activity) {
        this.activity = activity;
    }

    public JSONObject getConfigJo() {
        return configJo;
    }

    public PicUpload getPicUpload() {
        if (picUpload == null) {
            picUpload = new PicUpload(activity);
        }
        return picUpload;
    }

    /**
     * The page's config as JSON text.
     */
    @JavascriptInterface
    public void config(String json) {
        configJo = JSON.parseObject(json);
    }

    /**
     * Opens the share sheet for the page: the config's "shareData" when there is one, otherwise
     * the page's own title and address. platforms is "ALL" or the platform names to offer.
     */
    @JavascriptInterface
    public void share(final String platforms) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Share share = null;
                if (configJo != null && configJo.getJSONObject("shareData") != null) {
                    share = configJo.getJSONObject("shareData").toJavaObject(Share.class);
                }
                if (share == null) {
                    share = new Share();
                }
                if (TextUtils.isEmpty(share.title)) {
                    share.title = activity.webView.getTitle();
                }
                if (TextUtils.isEmpty(share.url)) {
                    share.url = activity.webView.getUrl();
                }
                share.platforms = platforms;
                activity.showWindow(share);
            }
        });
    }

    /**
     * Lets the user take or pick a picture and uploads it; see PicUpload for the answers.
     */
    @JavascriptInterface
    public void picPick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPicUpload().onPickPic();
            }
        });
    }

    /**
     * Shows the page's comment bar (hidden until a page asks) and sets what json names, as
     * CommentBar's methods of the same names: hint (of the reply box), bottomHint (the bar's
     * text), showPage, currentPage, totalPage, showApplaud, applaud (null hides it) and showShare.
     * Keys left out stay as they were. The bar answers through jsCallBack ("commentBar",
     * "pageSelect", "applaud").
     */
    @JavascriptInterface
    public void commentBar(String json) {
        final JSONObject jo = JSON.parseObject(json);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commentBar == null) {
                    commentBar = new CommentBar(activity, activity.findViewById(R.id.comment_bar));
                }
                commentBar.commentBar.setVisibility(View.VISIBLE);
                if (jo == null) {
                    return;
                }
                if (jo.containsKey("hint")) commentBar.hint(jo.getString("hint"));
                if (jo.containsKey("bottomHint")) commentBar.bottomHint(jo.getString("bottomHint"));
                if (jo.containsKey("showPage")) commentBar.showPage(jo.getBoolean("showPage"));
                if (jo.containsKey("currentPage")) commentBar.currentPage(jo.getIntValue("currentPage"));
                if (jo.containsKey("totalPage")) commentBar.totalPage(jo.getIntValue("totalPage"));
                if (jo.containsKey("showApplaud")) commentBar.showApplaud(jo.getBoolean("showApplaud"));
                if (jo.containsKey("applaud")) commentBar.applaud(jo.getBoolean("applaud"));
                if (jo.containsKey("showShare")) commentBar.showShare(jo.getBoolean("showShare"));
            }
        });
    }

    /**
     * Calls the page's window.MagAndroidClientCallBack(name, data). Objects and text that already
     * is JSON go in as they are, other text as a string, null as null.
     */
    public void jsCallBack(final String name, final Object data) {
        String value;
        if (data == null) {
            value = "null";
        } else if (data instanceof String) {
            String text = ((String) data).trim();
            String json = text.startsWith("{") || text.startsWith("[") ? jsonValue(text) : null;
            value = json != null ? json : JSON.toJSONString(data);
        } else {
            value = data.toString();
        }
        final String js = "javascript:window.MagAndroidClientCallBack&&window.MagAndroidClientCallBack(" + JSON.toJSONString(name) + "," + value + ");";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.webView.loadUrl(js);
            }
        });
    }

    private static String jsonValue(String text) {
        try {
            return JSON.toJSONString(JSON.parse(text));
        } catch (Exception e) {
            return null;
        }
    }
}
