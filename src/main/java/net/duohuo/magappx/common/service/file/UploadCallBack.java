package net.duohuo.magappx.common.service.file;

import java.util.List;

import net.duohuo.magappx.common.view.RichContent;

/**
 * Told by a FileUploader when an upload round ends.
 */
public interface UploadCallBack {

    /** Every picture (or the video and its thumbnail) was uploaded. */
    void onUploaded();

    /** Some pictures failed (the list of them), or the video upload failed (null). */
    void onPicFail(List<RichContent.Pic> failPics);
}
