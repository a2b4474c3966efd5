package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.IconName;

/**
 * The whole circleInfo answer behind the head of a circle's show list: the circle, its
 * recommended topics and its recommended posts.
 */
public class ShowListHeadModel {
    private ShowCircleInfo circle;
    @JSONField(name = "topics")
    private List<IconName> topicRecommend;
    private List<ShowRecomment> recomments;

    public ShowCircleInfo getCircle() {
        return circle;
    }

    public void setCircle(ShowCircleInfo circle) {
        this.circle = circle;
    }

    public List<IconName> getTopicRecommend() {
        return topicRecommend;
    }

    public void setTopicRecommend(List<IconName> topicRecommend) {
        this.topicRecommend = topicRecommend;
    }

    public List<ShowRecomment> getRecomments() {
        return recomments;
    }

    public void setRecomments(List<ShowRecomment> recomments) {
        this.recomments = recomments;
    }
}
