package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One picture of a post or an ad. LookPictureActivity gets a list of them as a Serializable extra,
 * so the class stays Serializable. A picture that stands for a video carries the video's url.
 */
public class Pic implements Serializable {

    private int id;
    private String url;
    private String content;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "applaud_count")
    private int applaudCount;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }
}
