// Stand-in for Umeng share's platform enum. Holds the platform names that the app uses: Share.plats
// ("QQ","QZONE","WEIXIN","WEIXIN_CIRCLE","WEIBO"), which are also the share buttons' tags that
// SharePopWindow turns into a constant with Enum.valueOf, and QQ/WEIXIN for sign-in (QQBindActivity,
// WxBindActivity). toString() is the name, reported back by SharePopWindow.onResult.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIBO
}
