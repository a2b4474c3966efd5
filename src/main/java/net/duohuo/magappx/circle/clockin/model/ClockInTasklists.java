package net.duohuo.magappx.circle.clockin.model;

/**
 * One task to check in to: its id, title and the link of its detail page.
 */
public class ClockInTasklists {

    private String id;
    private String title;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
