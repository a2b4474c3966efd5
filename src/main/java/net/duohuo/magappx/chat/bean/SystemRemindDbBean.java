package net.duohuo.magappx.chat.bean;

/**
 * A reminder kept on the device (DhDB table); logging out deletes them all.
 */
public class SystemRemindDbBean {
}
