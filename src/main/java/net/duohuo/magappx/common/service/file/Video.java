package net.duohuo.magappx.common.service.file;

import java.io.File;

/**
 * A recorded video to upload: the local files in, the attachment ids given by the server out.
 */
public class Video {

    public File videoFile;

    public File thumbFile;

    public String videoAid;

    public String thumbAid;
}
