package net.duohuo.magappx.common.dataview.model;

/**
 * What a home block's title bar shows: title, the "更多" link and whether it is shown, whether the
 * bar is shown and whether its top divider is drawn.
 */
public class TitleMoreItem {

    private String title;
    private String moreLink;
    private boolean moreShow;
    private boolean titleShow;
    private boolean lineShow;

    public TitleMoreItem(String title, String moreLink, boolean moreShow, boolean titleShow, boolean lineShow) {
        this.title = title;
        this.moreLink = moreLink;
        this.moreShow = moreShow;
        this.titleShow = titleShow;
        this.lineShow = lineShow;
    }

    public String getTitle() {
        return title;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public boolean isMoreShow() {
        return moreShow;
    }

    public boolean isTitleShow() {
        return titleShow;
    }

    public boolean isLineShow() {
        return lineShow;
    }
}
