package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * An ad of one place (the splash screen's is "first_page"). Times are in seconds; duration is how
 * long the splash shows it.
 */
public class PicAd {

    @JSONField(name = "begin_time")
    public int beginTime;
    @JSONField(name = "end_time")
    public int endTime;
    public int duration;
    public String link;
    public List<Pic> pics;

    public int getBeginTime() {
        return beginTime;
    }

    public int getDuration() {
        return duration;
    }
}
