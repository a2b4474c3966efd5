package net.duohuo.magappx.chat.bean;

/**
 * One message of the customer service chat.
 */
public class ServiceChatBean {
    /**
     * 1 when the user sent it, anything else when the service did.
     */
    private int type;
    private String content;
    private String head;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
