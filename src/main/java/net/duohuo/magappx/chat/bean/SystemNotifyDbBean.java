package net.duohuo.magappx.chat.bean;

/**
 * A system notice kept on the device (DhDB table; id is the server's): SystemNotifyActivity keeps
 * the notices the server hands it and lists them; logging out or clearing the notices deletes them all.
 */
public class SystemNotifyDbBean {
    public int id;
    public String pic;
    public String title;
    public String content;
    public String create_time_str;
    public String link;
}
