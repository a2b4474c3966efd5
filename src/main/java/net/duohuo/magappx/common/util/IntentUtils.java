package net.duohuo.magappx.common.util;

/**
 * Request codes shared by the screens of the user's profile, each one distinct (and apart from the
 * album 4097/4098 and the 0x1001-0x1008 codes that screens keep for themselves).
 */
public class IntentUtils {

    /** Background picture from the camera. */
    public static final int code_bg_came = 0x2001;
    /** Background picture from the album. */
    public static final int code_bg_pick = 0x2002;
    /** Cropping / zooming a picked picture. */
    public static final int code_image_zoom = 0x2003;
    /** The profile editor, opened from the user info page. */
    public static final int code_start_userinfo = 0x2004;
    /** The one-field editor (signature). */
    public static final int code_start_simple_edit = 0x2005;
}
