package net.duohuo.magappx.chat.bean;

/**
 * The customer service entry of the message index (the "service" object of userNotifyIndex).
 */
public class ServiceStateBean {
    /**
     * Stored as received, in seconds. The getter scales it by 1000.
     */
    private long last_time;

    /**
     * Time of the last service message in milliseconds, so it sorts with the conversations' message
     * times (ConversationListBean.getTime).
     */
    public long getLast_time() {
        return last_time * 1000;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }
}
