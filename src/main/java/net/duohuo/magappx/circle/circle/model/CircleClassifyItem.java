package net.duohuo.magappx.circle.circle.model;

/**
 * A category of circles; its row opens the category's circles (CircleSortActivity).
 */
public class CircleClassifyItem {

    private int id;

    /**
     * Sent on as a String extra (type), so the category screen reads it as it came.
     */
    private String type;

    private String name;

    private String des;

    private String icon_tburl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon_tburl() {
        return icon_tburl;
    }

    public void setIcon_tburl(String icon_tburl) {
        this.icon_tburl = icon_tburl;
    }
}
