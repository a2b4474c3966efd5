package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;
import android.util.AttributeSet;

import net.duohuo.magappx.common.view.PicUploadLine;
import net.duohuo.magappx.common.view.RichContent;

/**
 * The picture row of the reply and post composers: a PicUploadLine whose album offers the camera
 * or not, and which tells whether every picked picture is uploaded and what aids to send.
 */
public class PicUploadLayout extends PicUploadLine {

    public PicUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The album shows its camera entry.
     */
    public void setTypeCamera() {
        iscamera = 1;
    }

    /**
     * The forum's reply window has its own camera button, so its album shows none.
     */
    public void threadCommentType(boolean threadComment) {
        iscamera = threadComment ? 0 : 1;
    }

    /**
     * True once every picked picture has been uploaded (or none was picked).
     */
    public boolean checkUploadOk() {
        for (RichContent.Pic pic : getPics()) {
            if (!pic.isUpload) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value sent as the pictures of a reply: the aids, comma-joined.
     */
    public String getValues() {
        return getPicAids();
    }
}
