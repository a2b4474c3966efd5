package net.duohuo.magappx.chat.bean;

/**
 * A voice message as the chat list plays it: its length in seconds and the file or address.
 */
public class ChatVoiceBean {
    private int length;
    private String url;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
