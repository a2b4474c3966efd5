package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A home block of three or four linked pictures. style 1: a 2x2 grid, 2: two left and one right,
 * 3: one big left and two small right.
 */
public class CombPicItem {

    private int style;
    @JSONField(name = "top_blank")
    private String topBlank;
    private List<ItemsBean> items;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTopBlank() {
        return topBlank;
    }

    public void setTopBlank(String topBlank) {
        this.topBlank = topBlank;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One picture and the link it opens.
     */
    public static class ItemsBean {
        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
