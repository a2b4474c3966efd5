/*
 * Holds a home icon-navigator block as parsed from JSON. All of its settings are text and must be
 * converted before use. The items list holds every icon of the block. GridScrollAdapter shows one
 * page of those icons at a time, at index page * pageSize.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A home block of navigation icons in pages of line x lineItemCount, with its title bar settings
 * (the flags arrive as "true"/"false" text) and the gap above it.
 */
public class IconNavigatorScrollItem {

    /**
     * The value is read as TopBlankDataView reads it: "1" gives a 5dp gap, "2" a 10dp gap, and
     * anything else, null included, no gap.
     */
    @JSONField(name = "top_blank")
    private String topBlank;
    private String title;
    /**
     * A text flag. It must be turned into a boolean to fill a TitleMoreItem, whose flags are
     * booleans.
     */
    @JSONField(name = "title_show")
    private String titleShow;
    /**
     * The link opened when the bar's more-link is tapped.
     */
    @JSONField(name = "more_link")
    private String moreLink;
    @JSONField(name = "more_show")
    private String moreShow;
    /**
     * The number of rows per page, as text.
     */
    private String line;
    /**
     * Icons per row, as text. With line "2" and lineItemCount "4", a page holds 8 icons, so 10
     * items make two pages, and the second page shows 2.
     */
    @JSONField(name = "line_item_count")
    private String lineItemCount;
    /**
     * The full list for all pages. The adapter of each page indexes into this same list instead of
     * holding a sub-list.
     */
    private List<ItemsBean> items;

    public String getTopBlank() {
        return topBlank;
    }

    public void setTopBlank(String topBlank) {
        this.topBlank = topBlank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(String titleShow) {
        this.titleShow = titleShow;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getMoreShow() {
        return moreShow;
    }

    public void setMoreShow(String moreShow) {
        this.moreShow = moreShow;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLineItemCount() {
        return lineItemCount;
    }

    public void setLineItemCount(String lineItemCount) {
        this.lineItemCount = lineItemCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One icon: picture, name under it and the link it opens.
     */
    public static class ItemsBean {
        /**
         * Shown by GridScrollAdapter through loadView, with image_def as the placeholder.
         */
        private String pic;
        private String name;
        private String link;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
