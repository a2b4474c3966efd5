/*
 * Contract for uploading post pictures, a video, and single pictures. Batch and video results come
 * back through UploadCallBack, and each uploadPic call reports through its own UploadPicCallback.
 */
package net.duohuo.magappx.common.service.file;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.util.List;

import net.duohuo.magappx.common.view.RichContent;

public interface FileUploader {

    /**
     * One single-picture upload. file and the callback are excluded from serialization, so the
     * JSON string given to uplaodSuccess carries only key, size, width, height, typeFrom and aid.
     */
    class WebPicTask{
        public String key;
        public int size;
        @JSONField(serialize=false)
        public File file;
        public String width;
        public String height;
        public int typeFrom;
        public String aid;

        @JSONField(serialize=false)
        public UploadPicCallback uploadPicCallback;

        public WebPicTask(File file){
            this.file = file;
        }
    }

    void uploadVideo(Video video, UploadCallBack uploadCallBack);

    void upload(List<RichContent.Pic> pics, UploadCallBack uploadCallBack);

    void upload(RichContent.Pic pic, UploadCallBack uploadCallBack);
    void uploadPic(File file, int typefrom, String key, UploadPicCallback uploadPicCallback);

    interface UploadPicCallback{
        void uplaodSuccess(int typeFrom, String webPicTaskstr);
        void uploadFail(int typeFrom, String key);
    }
}
