package net.duohuo.magappx.chat.bean;

/**
 * A recent visitor of the user's home page.
 */
public class VisiterBean {
    /**
     * User id of the visitor.
     */
    private String id;
    private String head;
    /**
     * Address of the level badge picture.
     */
    private String level;
    private String name;
    private String sign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
