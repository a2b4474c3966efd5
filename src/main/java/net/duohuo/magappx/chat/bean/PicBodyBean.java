package net.duohuo.magappx.chat.bean;

/**
 * A picture to send: the local file path.
 */
public class PicBodyBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
