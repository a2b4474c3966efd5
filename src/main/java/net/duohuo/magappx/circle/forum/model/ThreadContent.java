package net.duohuo.magappx.circle.forum.model;

import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * A thread in a board's list (also the pinned ones above it); its row opens link.
 */
public class ThreadContent {

    private String title;

    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title with its faces drawn.
     */
    public CharSequence getTitleSpannable() {
        return TextFaceUtil.parseFaceLink(title);
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
