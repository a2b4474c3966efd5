package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.User;

/**
 * A recommended post in the head of a circle's show list: its thumbnail, author and link, and
 * whether the user has applauded it.
 */
public class ShowRecomment {
    public int id;
    public User user;
    public String pic_tburl;
    public String link;
    public boolean is_applaud;
    @JSONField(name = "video_url")
    public String videoUrl;
}
