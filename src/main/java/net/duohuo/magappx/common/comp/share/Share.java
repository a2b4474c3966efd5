/*
 * Holds the content one share sends. When it maps to or from JSON, fastjson renames url, pic and
 * description to linkurl, picurl and des.
 */
package net.duohuo.magappx.common.comp.share;

import com.alibaba.fastjson.annotation.JSONField;

public class Share {
    public static final String[] plats = {"QQ","QZONE","WEIXIN","WEIXIN_CIRCLE","WEIBO"};
    /**
     * Either ALL or text naming entries of plats. SharePopWindow shows only the matching platform
     * buttons.
     */
    public String platforms;

    public int type;//1,图文模式

    @JSONField(name = "linkurl")
    public String url;

    public String title;

    @JSONField(name = "picurl")
    public String pic;

    @JSONField(name = "des")
    public String description;

    public String imageurl;//文件地址

}
