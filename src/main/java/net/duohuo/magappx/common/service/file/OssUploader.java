/*
 * Uploads files to object storage with the OSS SDK, using short-lived STS credentials fetched from
 * the app server, then registers each stored object with the server to get an attachment id (aid).
 * Three flows share the credential fields and the oss client. The first is a queue of post
 * pictures handled one at a time by upload(), uploadTask and getAid, ending in one UploadCallBack
 * call. The second is a video, whose file and thumbnail are put in sequence before one
 * registration returns both aids. The third is a separate queue of single pictures from uploadPic,
 * each reported through its own UploadPicCallback.
 */
package net.duohuo.magappx.common.service.file;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.common.view.RichContent;

public class OssUploader implements FileUploader {

    /**
     * Pending post pictures. uploadTask removes them from the front, so the list passed to upload
     * is emptied as the batch runs.
     */
    List<RichContent.Pic> pics;
    /**
     * Time in ms of the last successful token fetch. The initial 0 forces a fetch on first use.
     */
    long lastTokenTime = 0;
    /**
     * Client built from the latest credentials. It is null until a token fetch succeeds, so each
     * upload path fetches credentials before its first put.
     */
    OSS oss;

    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String bucket;
    String host;
    String callbackUrl;
    String callbackBody;

    /**
     * Shared by the picture queue and the video flow. Each new call replaces it, so the latest
     * caller receives the outcome of a batch that is still running.
     */
    UploadCallBack uploadCallBack;

    /**
     * Pictures that failed in the current batch. They are reported once when the queue empties,
     * then cleared.
     */
    List<RichContent.Pic> failPics = new ArrayList<>();

    /**
     * Set when a batch starts and cleared only when uploadTask finds the queue empty. While it is
     * set, upload calls only change the queue.
     */
    boolean picsUploading = false;

    Video video;


    /**
     * Replaces the queue with the given list. If a batch is running, its next uploadTask step
     * reads from this new list.
     */
    @Override
    public synchronized void upload(List<RichContent.Pic> pics, UploadCallBack uploadCallBack) {
        this.pics = pics;
        this.uploadCallBack = uploadCallBack;
        if (picsUploading) {
            return;
        }
        upload();
    }

    private void upload(){
        picsUploading = true;
        // uploadTask runs only from onResult after a refresh, so a put never uses the client from
        // before the refresh. If the token fetch fails, tokenFail ends the batch instead.
        if(System.currentTimeMillis() - lastTokenTime>120000){//小于两分钟不更新
            updateToken(new Task() {
                @Override
                public void onResult(Object result) {
                    uploadTask();
                }
            });
        }else{
            uploadTask();
        }
    }


    @Override
    public synchronized void upload(RichContent.Pic pic, UploadCallBack uploadCallBack) {
        // a picture picked while others still upload joins their queue
        if (pics == null) {
            pics = new ArrayList<>();
        }
        pics.add(pic);
        this.uploadCallBack = uploadCallBack;
        if (picsUploading) {
            return;
        }
        upload();
    }


    /**
     * Fetches STS credentials, builds a new oss client from them, then calls task. lastTokenTime
     * is set only on success, so after a failure the next upload fetches again. An error or an
     * unsuccessful reply goes to tokenFail.
     */
    public void updateToken(Task task){
        Net net = Net.url("https://m.app.example/core/attachment/Attachment/getOssStsInfo");
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onError() {
                tokenFail();
            }

            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    tokenFail();
                    return;
                }
                accessKeyId = result.getData().getString("AccessKeyId");
                accessKeySecret = result.getData().getString("AccessKeySecret");
                securityToken = result.getData().getString("SecurityToken");
                bucket = result.getData().getString("bucket");
                host = result.getData().getString("host");

                callbackUrl = result.getData().getString("callbackUrl");
                callbackBody = result.getData().getString("callbackBody");
                // The returned host also serves as the SDK endpoint.
                String endpoint = result.getData().getString("host");
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                oss = new OSSClient(Ioc.getApplicationContext(), endpoint, credentialProvider);
                if(task!=null){
                    task.onResult(null);
                }
                lastTokenTime = System.currentTimeMillis();
            }
        });

    }

    /**
     * Fails everything waiting on the token. Post pictures not yet uploaded move to failPics, and
     * uploadTask, now seeing an empty queue, reports the batch. Queued single pictures each get
     * uploadFail, but only when no single picture is mid-upload.
     */
    private synchronized void tokenFail(){
        if (picsUploading) {
            for (RichContent.Pic pic : pics) {
                if (!pic.isUpload) {
                    failPics.add(pic);
                }
            }
            pics.clear();
            uploadTask();
        }
        if (!isUploading) {
            for (WebPicTask t : qiniuPicTasks) {
                if (t.uploadPicCallback != null) {
                    t.uploadPicCallback.uploadFail(t.typeFrom, t.key);
                }
            }
            qiniuPicTasks.clear();
        }
    }

    /**
     * One step of the picture loop. It takes the first queued picture and uploads it, and getAid
     * or taskFail calls this method again, so pictures go one after another until the queue is
     * empty.
     */
    private synchronized void uploadTask(){
        // An empty queue ends the batch with onPicFail if anything failed, otherwise onUploaded.
        // Example: 3 pictures with 1 failing give a toast counting 1 and onPicFail with that one
        // picture.
        if(pics.size() ==0){
            picsUploading = false;
            if(uploadCallBack!=null){
                if(failPics.size() >0){
                    int size = failPics.size();
                    // The toast is posted to the UI thread because this step can run on an SDK or
                    // network callback thread.
                    Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(),size +"张图片上传失败");
                        }
                    });

                    // failPics is cleared right after this call, so a receiver holding the list
                    // reference sees it empty afterwards.
                    uploadCallBack.onPicFail(failPics);
                    failPics.clear();
                }else{
                    uploadCallBack.onUploaded();
                }
            }
            failPics.clear();
            return;
        }
        RichContent.Pic pic = pics.get(0);
        pics.remove(0);
        // Pictures already marked isUpload are skipped, so a list holding them resubmits only the
        // rest.
        if(pic.isUpload){
            uploadTask();
        }else{

            String key ;
            // The object key is "pic/", the date as yyyyMMdd, then millis, a random 0–999, "_" and
            // another random number. With millis 1000 and randoms 12 and 345 the name part is
            // 100012_345. Files ending in .gif or detected as GIF get .gif, all others .jpg.
            if(pic.url.toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(new File(pic.url))){
                key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis()  + (int) (Math.random() * 1000) + "_" + (int) (Math.random() * 1000) + ".gif";
            }else{
                key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis()  + (int) (Math.random() * 1000) + "_" + (int) (Math.random() * 1000) + ".jpg";
            }
            pic.key = key;
            PutObjectRequest put = new PutObjectRequest(bucket, pic.key, pic.url);
            // After the put, the storage service calls callbackUrl with callbackBody, and that
            // call's reply body is what onSuccess parses for width, height and size.
            put.setCallbackParam(new HashMap<String, String>() {{
                put("callbackUrl", callbackUrl);
                put("callbackBody", callbackBody);
            }});
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String data = result.getServerCallbackReturnBody();
                    JSONObject jo = JSONObject.parseObject(data).getJSONObject("data");
                    pic.width = jo.getInteger("width");
                    pic.height = jo.getInteger("height");
                    pic.size = jo.getInteger("size");
                    getAid(pic);
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    taskFail(pic);
                }
            });
        }



    }

    /**
     * Registers the stored object with the server. On success it sets aid and isUpload and resumes
     * the loop. An error or an unsuccessful reply goes through taskFail, which also moves the loop
     * on.
     */
    private void getAid(final RichContent.Pic pic){
        Net net = Net.url("http://m.app.example/core/attachment/attachment/uploadOssPic");
        net.showProgress(false);
        net.param("key",pic.key);
        net.param("width",pic.width);
        net.param("height",pic.height);
        net.param("size",pic.size);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                taskFail(pic);
            }

            @Override
            public void onResult(Result result) {
                if(result.success()){
                    String aid = result.json().getString("data");
                    pic.aid = aid;
                    pic.isUpload = true;
                    uploadTask();
                }else{
                    taskFail(pic);
                }
            }
        });
    }

    /**
     * Removes the picture's view from its parent on the UI thread, records the picture as failed
     * and continues with the next one.
     */
    private void taskFail(final RichContent.Pic pic){
        if(pic.view!=null){
            Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup parent = (ViewGroup) pic.view.getParent();
                    parent.removeView(pic.view);
                }
            });
        }
        failPics.add(pic);
        uploadTask();
    }


    /**
     * Fetches fresh credentials on every call, ignoring lastTokenTime, then puts the video file,
     * then its thumbnail, then registers both. An unsuccessful reply or a failed put calls
     * onPicFail(null) and stops the chain.
     */
    @Override
    public void uploadVideo(Video video, UploadCallBack uploadCallBack) {
        this.video = video;
        this.uploadCallBack  = uploadCallBack;
        Net net = Net.url("https://m.app.example/core/attachment/Attachment/getOssStsInfo");
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    if(uploadCallBack !=null){
                        uploadCallBack.onPicFail(null);
                    }
                    return;
                }
                accessKeyId = result.getData().getString("AccessKeyId");
                accessKeySecret = result.getData().getString("AccessKeySecret");
                securityToken = result.getData().getString("SecurityToken");
                bucket = result.getData().getString("bucket");
                host = result.getData().getString("host");

                callbackUrl = result.getData().getString("callbackUrl");
                callbackBody = result.getData().getString("callbackBody");
                String endpoint = result.getData().getString("host");
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                oss = new OSSClient(Ioc.getApplicationContext(), endpoint, credentialProvider);
                uploadVideoFile();
            }
        });
    }

    private void uploadVideoFile(){
        // The video key follows the picture pattern, under "video/" with ".mp4". It is final so
        // the callback can hand it to beginPicTask.
        final String video_key = "video/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + (int) (Math.random() * 1000) + "_" + (int) (Math.random() * 1000) + ".mp4";
        PutObjectRequest put = new PutObjectRequest(bucket, video_key, video.videoFile.getAbsolutePath());
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", callbackUrl);
            put("callbackBody", callbackBody);
        }});
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String data = result.getServerCallbackReturnBody();
                JSONObject.parseObject(data);
                beginPicTask(video_key);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if(uploadCallBack !=null){
                    uploadCallBack.onPicFail(null);
                }
            }
        });
    }

    private void beginPicTask(final String videoKey){
        // The thumbnail key has no folder or extension: "oss_", millis and two random numbers
        // joined by underscores.
        final String key = "oss_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + "_" + (int) (Math.random() * 1000);
        PutObjectRequest put = new PutObjectRequest(bucket, key, video.thumbFile.getAbsolutePath());
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", callbackUrl);
            put("callbackBody", callbackBody);
        }});
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String data = result.getServerCallbackReturnBody();
                JSONObject jo = JSONObject.parseObject(data).getJSONObject("data");
                // The thumbnail's width, height and size from the storage callback reply are
                // forwarded as strings to the video registration.
                getAid(videoKey,key,jo.getString("width"),jo.getString("height"),jo.getString("size"));
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if(uploadCallBack !=null){
                    uploadCallBack.onPicFail(null);
                }
            }
        });
    }

    /**
     * Registers the video and its thumbnail together. Each aid is copied only if the reply
     * contains it, and onUploaded fires on any successful reply, even if an aid is absent.
     */
    private void getAid(String video_key,String pic_key, String width, String height,String size){
        Net net = Net.url("http://m.app.example/core/attachment/Attachment/uploadOssVideo");
        net.showProgress(false);
        net.param("video_key",video_key);
        net.param("pic_key",pic_key);
        net.param("pic_width",width);
        net.param("pic_height",height);
        net.param("pic_size",size);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    if(result.json().containsKey("video_aid")){
                        video.videoAid = result.json().getString("video_aid");
                    }
                    if(result.json().containsKey("pic_aid")){
                        video.thumbAid = result.json().getString("pic_aid");
                    }
                    if(uploadCallBack !=null){
                        uploadCallBack.onUploaded();
                    }
                }else{
                    if(uploadCallBack !=null){
                        uploadCallBack.onPicFail(null);
                    }
                }
            }
        });
    }


    /**
     * Queue for single pictures from uploadPic. It is kept apart from pics and drained one at a
     * time by beginUploadPic.
     */
    List<WebPicTask> qiniuPicTasks = new ArrayList<>();
    /**
     * True while one queued single picture is being put or registered. beginUploadPic returns at
     * once while it is set, and a put failure or getWebAid clears it and pulls the next task.
     */
    boolean isUploading = false;

    /**
     * Queues the file under the caller's key, which becomes the object key as given. Credentials
     * older than two minutes are refreshed before the queue is drained.
     */
    @Override
    public void uploadPic(File file, int typefrom, String key, final UploadPicCallback uploadPicCallback) {

        final WebPicTask task = new WebPicTask(file);
        task.key = key;
        task.typeFrom = typefrom;
        task.uploadPicCallback = uploadPicCallback;
        synchronized (this) {
            qiniuPicTasks.add(task);
        }

        if (System.currentTimeMillis() - lastTokenTime > 120000) {//小于两分钟不更新
            updateToken(new Task() {
                @Override
                public void onResult(Object result) {
                    beginUploadPic();
                }
            });
        } else {
            beginUploadPic();
        }
    }

    /**
     * Starts the next single upload only when nothing else is in flight, so a second uploadPic
     * call just leaves its task queued. Each finished task calls back here to continue draining
     * the queue.
     */
    private synchronized void beginUploadPic(){
        if (qiniuPicTasks.size() == 0 || isUploading) {
            return;
        }
        isUploading = true;
        final WebPicTask webPicTask = qiniuPicTasks.get(0);
        qiniuPicTasks.remove(0);
        PutObjectRequest put = new PutObjectRequest(bucket, webPicTask.key, webPicTask.file.getAbsolutePath());
        put.setCallbackParam(new HashMap<String, String>() {{
            put("callbackUrl", callbackUrl);
            put("callbackBody", callbackBody);
        }});
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String data = result.getServerCallbackReturnBody();
                JSONObject jo = JSONObject.parseObject(data).getJSONObject("data");
                webPicTask.width = jo.getString("width");
                webPicTask.height = jo.getString("height");
                webPicTask.size = jo.getInteger("size");
                getWebAid(webPicTask);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (webPicTask.uploadPicCallback != null) {
                    webPicTask.uploadPicCallback.uploadFail(webPicTask.typeFrom, webPicTask.key);
                }
                isUploading = false;
                beginUploadPic();
            }
        });

    }

    /**
     * Sends the task's key, width, height and size to the server. On success, the task serialized
     * without file and callback goes to uplaodSuccess; otherwise uploadFail gets the key.
     * isUploading is cleared only after the callback, so the next upload starts after the caller
     * has been told.
     */
    public void getWebAid(final WebPicTask task){
        Net net = Net.url("http://m.app.example/core/attachment/attachment/uploadOssPic");
        net.showProgress(false);
        net.param("key",task.key);
        net.param("width",task.width);
        net.param("height",task.height);
        net.param("size",task.size);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    task.aid = result.json().getString("data");
                    if(task.uploadPicCallback!=null){
                        task.uploadPicCallback.uplaodSuccess(task.typeFrom,JSON.toJSONString(task));
                    }
                }else{
                    if(task.uploadPicCallback!=null){
                        task.uploadPicCallback.uploadFail(task.typeFrom,task.key);
                    }
                }
                isUploading = false;
                beginUploadPic();
            }
        });
    }
}
