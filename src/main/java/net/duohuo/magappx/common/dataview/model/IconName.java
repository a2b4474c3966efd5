package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A named link with an icon, such as a recommended or searched topic. createTopic marks the
 * "#keyword#" entry offered when the searched topic does not exist yet.
 */
public class IconName {

    private String name;
    @JSONField(name = "icon")
    private String iconPath;
    private String link;
    @JSONField(serialize = false, deserialize = false)
    private boolean createTopic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isCreateTopic() {
        return createTopic;
    }

    public void setCreateTopic(boolean createTopic) {
        this.createTopic = createTopic;
    }
}
