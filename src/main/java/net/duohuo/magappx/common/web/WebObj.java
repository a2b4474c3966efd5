package net.duohuo.magappx.common.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magappx.common.comp.share.Share;

/**
 * The script bridge a web page reaches as window.MagAndroidClient: it hands the app its config
 * (share data, collect key, manage data), asks for the share sheet and for a picture. Answers go
 * back to the page through jsCallBack, which calls window.MagAndroidClientCallBack(name, data).
 */
public class WebObj {

    BaseWebActivity activity;
    JSONObject configJo;
    PicUpload picUpload;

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
     * Calls the page's window.MagAndroidClientCallBack(name, data). Objects and text that already
     * is JSON go in as they are, other text as a string, null as null.
     */
    public void jsCallBack(final String name, final Object data) {
        String value;
        if (data == null) {
            value = "null";
        } else if (data instanceof String) {
            String text = ((String) data).trim();
            value = text.startsWith("{") || text.startsWith("[") ? text : JSON.toJSONString(data);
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
}
