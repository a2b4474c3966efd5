package net.duohuo.magappx.chat.bean;

/**
 * A system notice kept on the device (DhDB table); logging out or clearing the notices deletes them all.
 */
public class SystemNotifyDbBean {
}
