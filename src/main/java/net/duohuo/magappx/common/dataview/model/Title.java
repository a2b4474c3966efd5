package net.duohuo.magappx.common.dataview.model;

/**
 * A plain section title row in a list, e.g. "共N人点赞" above the members.
 */
public class Title {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
