package net.duohuo.magappx.common.comp.share;

/**
 * What the share sheet sends to collect a page: its title, picture, category name, the key that
 * identifies it (e.g. "show_12"), its link and the id of the user who owns it.
 */
public class Collect {

    private String title;
    private String pic;
    private String catName;
    private String key;
    private String link;
    private String userId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
