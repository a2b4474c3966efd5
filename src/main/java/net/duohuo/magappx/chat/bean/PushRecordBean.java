package net.duohuo.magappx.chat.bean;

/**
 * A received push kept on the device (DhDB table); PushRecordDialog deletes them all.
 */
public class PushRecordBean {
}
