package net.duohuo.magappx.circle.clockin.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One picture of a check-in post. A picture that stands for a video carries the video's url.
 */
public class PicsInfo {

    private int id;
    private String url;
    @JSONField(name = "video_url")
    private String videoUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Marks this picture as the thumbnail of the video at videoUrl.
     */
    public void setVideoThumbnail(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
