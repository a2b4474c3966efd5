package net.duohuo.magappx.chat.util;

import java.io.File;

import net.duohuo.core.util.FileUtil;

/**
 * Makes the path of a new file for a recording.
 */
public class MakeFilePath {

    /**
     * A recorded video (.mp4), kept in "/.video/", which clearing the cache in the settings empties.
     */
    public static final int TYPE_VIDEO = 770;
    /**
     * A recorded chat voice message (.amr), kept in "voice".
     */
    public static final int TYPE_VOICE = 771;

    /**
     * A path that does not exist yet, named after the current time, in the folder of the type.
     */
    public static String createFilePath(int type) {
        File dir;
        String suffix;
        if (type == TYPE_VIDEO) {
            dir = FileUtil.getDirVideo("/.video/");
            suffix = ".mp4";
        } else {
            dir = FileUtil.getDir("voice");
            suffix = ".amr";
        }
        return new File(dir, System.currentTimeMillis() + suffix).getAbsolutePath();
    }
}
