/*
 * Constants for video recording: RecordVideoControl's tick limit, plus two delays in milliseconds.
 */
package net.duohuo.magappx.video.videorecord.util;

public class VideoRecordConfig {

    // 录像最大时间
    public static final int RECORD_MAX_TIME = 17;

    // 切换后置摄像头延迟时间
    public static final long BACK_CAMERA_DELAY = 500L;// 500ms

    // 摄像头板块提示显示时间
    public static final long CAMERA_TIP_SHOW_TIME = 3000L;// 3000ms
}
