/*
 * Uploads images and videos to Qiniu cloud storage, then registers each stored object with the
 * site's attachment service to get an attachment id. Picture lists go through a recursive queue in
 * uploadTask: it takes one picture at a time, uploads it, posts its key and size, and moves on
 * until the list is empty, then reports success or the collected failures. A video uploads its
 * file, then its thumbnail, then registers both keys in one request. Single web pictures use a
 * second queue, guarded by isUploading, so only one is in flight. Every path shares the static
 * token and the Configuration built when a token arrives, so a token fetch must finish before any
 * put.
 */
package net.duohuo.magappx.common.service.file;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.view.RichContent;

import org.json.JSONObject;

public class QiNiuUploader implements FileUploader {

    /**
     * Work list for the picture queue; uploadTask removes items from the front as it goes, so the
     * caller's list is emptied in place.
     */
    List<RichContent.Pic> pics;
    UploadCallBack uploadCallBack;
    long lastTokenTime = 0;
    /**
     * Static, so every uploader instance shares the most recently fetched upload token.
     */
    static String token;
    Video video;
    /**
     * The three arrays line up by index: a configured URL containing httpZones[1] or httpsZones[1]
     * selects zones[1], which is Zone.zone1.
     */
    String[] httpZones = new String[]{"http://upload.qiniu.com", "http://upload-z1.qiniu.com", "http://upload-z2.qiniu.com", "http://upload-na0.qiniu.com"};
    String[] httpsZones = new String[]{"https://upload.qbox.me", "https://upload-z1.qbox.me", "https://upload-z2.qbox.me", "https://upload-na0.qbox.me"};
    Zone[] zones = new Zone[]{Zone.zone0, Zone.zone1, Zone.zone2, Zone.zoneNa0};
    /**
     * Copy of the site's configured upload URL, which is matched against the two URL tables.
     */
    String configZoneStr = "";
    boolean isHttpZone = false;
    /**
     * Stays null until a table match is found or a fallback is applied; it is the zone used for
     * every Configuration built from it.
     */
    Zone configZone = null;
    SiteConfig siteConfig;

    /**
     * Built only when a token response arrives, so an UploadManager made before the first token
     * fetch has no configuration to use.
     */
    Configuration config;

    @Override
    public void upload(List<RichContent.Pic> pics, UploadCallBack uploadCallBack) {
        // Keeps a reference to the caller's list rather than a copy, so the queue consumes the
        // caller's list.
        this.pics = pics;
        this.uploadCallBack = uploadCallBack;
        upload();

    }

    @Override
    public void upload(RichContent.Pic picture, UploadCallBack uploadCallBack) {
        // A one-item list lets a single picture use the same queue as a batch.
        this.pics = new ArrayList<>();
        this.pics.add(picture);
        this.uploadCallBack = uploadCallBack;
        upload();
    }

    private void upload() {
        // A token counts as stale after 1000 * 60 * 2 = 120000 ms, which is two minutes. A stale
        // token is refreshed before the queue starts; otherwise the queue runs with the stored
        // token and config.
        if (System.currentTimeMillis() - lastTokenTime > 1000 * 60 * 2) {
            updateToken(new Task<Object>() {
                @Override
                public void onResult(Object data) {
                    uploadTask();
                }

                @Override
                public void onError() {
                    // If the token fetch fails, the whole remaining list is reported as failed,
                    // and no picture is uploaded.
                    if (uploadCallBack != null) {
                        uploadCallBack.onPicFail(pics);
                    }
                }
            });
        } else {
            uploadTask();
        }
    }

    private void updateToken(final Task task) {
        if (siteConfig == null) {
            siteConfig = Ioc.get(SiteConfig.class);
        }
        // The zone is worked out again on every token refresh, from whatever upload URL the site
        // config holds at that time.
        configZoneStr = siteConfig.qiNiuUploadUrl;
        if (configZoneStr != null) {
            for (int i = 0; i < httpZones.length; i++) {
                // Plain http URLs are checked first. An https match is only looked for when no
                // http entry has matched.
                if (configZoneStr.contains(httpZones[i])) {
                    configZone = zones[i];
                    isHttpZone = true;
                    break;
                }
            }
            if (!isHttpZone) {
                for (int i = 0; i < httpsZones.length; i++) {
                    if (configZoneStr.contains(httpsZones[i])) {
                        configZone = zones[i];
                        break;
                    }
                }
            }
        }
        // Falls back to Qiniu's automatic zone lookup when no configured URL matches a known
        // region.
        if (configZone == null) {
            configZone = Zone.httpAutoZone;
        }
        Net.url("http://m.site.example/core/attachment/attachment/getQiNiuToken").showProgress(false).get(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                if (task != null) {
                    task.onError();
                }
            }

            @Override
            public void onResult(Result result) {
                // The token is read from the "data" field of the response; the Configuration is
                // rebuilt so that it uses the zone chosen above.
                token = result.json().getString("data");
                config = new Configuration.Builder().zone(configZone).build();
                if (task != null) {
                    task.onResult(null);
                }
            }
        });
    }

    /**
     * Collects failed pictures across one pass of the queue; it is reported and cleared once the
     * list runs out.
     */
    List<RichContent.Pic> failPics = new ArrayList<>();

    private void uploadTask() {
        // An empty list ends the pass: it reports the failures if there were any, and success
        // otherwise.
        if (pics.size() == 0) {
            if (uploadCallBack != null) {
                if (failPics.size() > 0) {
                    final int size = failPics.size();
                    // The toast goes through the UI thread because upload and network callbacks
                    // may arrive on other threads.
                    Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), size + "张图片上传失败");
                        }
                    });
                    // The callback gets the same list object that is cleared on the next line, so
                    // a callback that keeps the failed pictures must copy them first.
                    uploadCallBack.onPicFail(failPics);
                    failPics.clear();
                } else {
                    uploadCallBack.onUploaded();
                }
            }
        } else {
            // Pictures are taken from the front, so they upload one after another in list order,
            // never in parallel.
            final RichContent.Pic pic = pics.get(0);
            pics.remove(0);
            // Pictures that already have an attachment id are skipped, so running the same list
            // again only sends the ones not yet uploaded.
            if (pic.isUpload) {
                uploadTask();
            } else {
                UploadManager uploadManager = new UploadManager(config);
                String key;
                // A GIF is recognised by its extension or by its file content. Only the extension
                // of the key changes: pic/<yyyyMMdd>/<millis><0-999>_<0-999>.gif instead of .jpg.
                if (pic.url.toLowerCase().endsWith(".gif") || PhotoUtil.isGifFile(new File(pic.url))) {
                    key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".gif";

                } else {
                    key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".jpg";
                }
                // Storing the key on the picture lets the cancellation signal below notice a later
                // upload of the same picture.
                pic.key = key;
                final String finalKey = key;
                uploadManager.put(pic.url, pic.key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // A cancelled upload returns at once, so it neither fails the
                                // picture nor advances the queue.
                                if (info.isCancelled()) {
                                    return;
                                }
                                if (info.isOK()) {
                                    try {
                                        // The stored image's width, height and byte size come from
                                        // the "data" object of the response and are sent on to the
                                        // attachment service.
                                        JSONObject data = response.getJSONObject("data");
                                        pic.width = data.getInt("w");
                                        pic.height = data.getInt("h");
                                        pic.size = data.getInt("size");
                                        getAid(pic);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    taskFail(pic);
                                }
                            }
                        }, new UploadOptions(null, null, false,
                                null, new UpCancellationSignal() {
                            // a newer key on the pic means this upload was superseded
                            @Override
                            public boolean isCancelled() {
                                // Compares the key captured at start with the picture's current
                                // key; any reassignment cancels this put.
                                return !finalKey.equals(pic.key);
                            }
                        }));
            }
        }
    }

    /**
     * Registers the uploaded key and its sizes with the server. On success it marks the picture
     * uploaded with its aid and continues the queue; otherwise the picture counts as a failure.
     */
    private void getAid(final RichContent.Pic pic) {
        Net net = Net.url("http://m.site.example/core/attachment/attachment/uploadQiNiuPicNew").showProgress(false);
        net.param("key", pic.key);
        net.param("width", pic.width);
        net.param("height", pic.height);
        net.param("size", pic.size);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    String aid = result.getData().getString("aid");
                    pic.aid = aid;
                    pic.isUpload = true;
                    // Recursing from the success callback is what moves the queue to the next
                    // picture.
                    uploadTask();
                } else {
                    taskFail(pic);
                }
            }
        });
    }

    /**
     * Removes the failed picture's view from its parent on the UI thread, records the picture as
     * failed, and continues with the next one right away without waiting for the view removal.
     */
    private void taskFail(final RichContent.Pic pic) {
        Ioc.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pic.view != null) {
                    ViewGroup parent = (ViewGroup) pic.view.getParent();
                    parent.removeView(pic.view);
                }
            }
        });
        failPics.add(pic);
        uploadTask();
    }

    @Override
    public void uploadVideo(Video video, final UploadCallBack uploadCallBack) {
        // Video uploads reuse any zone already chosen by a picture token refresh and fall back to
        // the automatic zone otherwise.
        if (configZone == null) {
            configZone = Zone.httpAutoZone;
        }
        this.video = video;
        this.uploadCallBack = uploadCallBack;
        // Video uploads fetch a new token every time, with no two-minute age check.
        Net.url("http://m.site.example/core/attachment/attachment/getQiNiuToken").showProgress(false).get(new Task<Result>() {
            @Override
            public void onError() {
                if (uploadCallBack != null) {
                    // Video failures are reported through onPicFail with null, since there is no
                    // picture list to return.
                    uploadCallBack.onPicFail(null);
                }
            }

            @Override
            public void onResult(Result result) {
                token = result.json().getString("data");
                config = new Configuration.Builder().zone(configZone).build();
                uploadVideoFile();
            }
        });
    }

    private void uploadVideoFile() {
        UploadManager uploadManager = new UploadManager(config);
        // Key format is video/<yyyyMMdd>/<millis><0-999>_<0-999>.mp4; this key is handed to the
        // thumbnail step so both can be registered together.
        final String video_key = "video/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".mp4";

        uploadManager.put(video.videoFile, video_key, token, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                boolean isSuccess = responseInfo.isOK();
                if (isSuccess) {
                    // The thumbnail is uploaded only after the video file succeeds.
                    beginPicTask(video_key);
                } else if (uploadCallBack != null) {
                    uploadCallBack.onPicFail(null);
                }
            }
        }, null);
    }

    private void beginPicTask(final String video_key) {
        // The thumbnail upload builds its own configuration with the automatic zone instead of
        // using the shared config.
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // The thumbnail key has no date folder and no extension, for example
        // qiniu_<millis>_<0-999>_<0-999>.
        final String pic_key = "qiniu_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + "_" + (int) (Math.random() * 1000);
        uploadManager.put(video.thumbFile, pic_key, token, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                boolean isSuccess = responseInfo.isOK();
                if (isSuccess) {
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Thumbnail width, height and size are read as strings with optString, so
                        // a missing field does not throw.
                        getAid(video_key, pic_key, data.optString("w"), data.optString("h"), data.optString("size"));
                    } catch (Exception e) {
                    }
                } else if (uploadCallBack != null) {
                    uploadCallBack.onPicFail(null);
                }
            }
        }, null);
    }

    /**
     * Registers the video key and thumbnail key in one request; the returned ids are stored on the
     * Video before onUploaded is called.
     */
    private void getAid(String video_key, String pic_key, String width, String height, String size) {
        Net net = Net.url("http://m.site.example/core/attachment/Attachment/uploadQiNiuVideo").showProgress(false);
        net.param("video_key", video_key);
        net.param("pic_key", pic_key);
        net.param("pic_width", width);
        net.param("pic_height", height);
        net.param("pic_size", size);

        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Each id is copied only if the response contains its field, so a missing
                    // field leaves the earlier value in place.
                    if (result.json().containsKey("video_aid")) {
                        video.videoAid = result.json().getString("video_aid");
                    }
                    if (result.json().containsKey("pic_aid")) {
                        video.thumbAid = result.json().getString("pic_aid");
                    }
                    if (uploadCallBack != null) {
                        uploadCallBack.onUploaded();
                    }
                } else if (uploadCallBack != null) {
                    uploadCallBack.onPicFail(null);
                }
            }
        });
    }

    /**
     * Queue for single web picture uploads. isUploading ensures that only one of them is being
     * sent at any time.
     */
    List<WebPicTask> qiniuPicTasks = new ArrayList<>();
    boolean isUploading = false;

    @Override
    public void uploadPic(File file, int typeFrom, String key, UploadPicCallback uploadPicCallback) {
        // The caller supplies the storage key here, unlike the picture queue, which builds its own
        // keys.
        final WebPicTask task = new WebPicTask(file);
        task.key = key;
        task.typeFrom = typeFrom;
        task.uploadPicCallback = uploadPicCallback;
        qiniuPicTasks.add(task);
        if (System.currentTimeMillis() - lastTokenTime > 1000 * 60 * 2) {
            updateToken(new Task<Object>() {
                @Override
                public void onResult(Object data) {
                    beginUploadPic();
                }

                @Override
                public void onError() {
                    // If the token fetch fails, the task is taken off the queue and its failure is
                    // reported to the caller's callback.
                    qiniuPicTasks.remove(task);
                    if (task.uploadPicCallback != null) {
                        task.uploadPicCallback.uploadFail(task.typeFrom, task.key);
                    }
                }
            });
        } else {
            beginUploadPic();
        }
    }

    private void beginUploadPic() {
        // Returns when the queue is empty, or when an upload is running; the running upload's
        // completion calls this again to start the next task.
        if (qiniuPicTasks.size() == 0) return;
        if (isUploading) return;
        isUploading = true;
        final WebPicTask task = qiniuPicTasks.get(0);
        qiniuPicTasks.remove(0);
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(task.file, task.key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                JSONObject data = response.getJSONObject("data");
                                // Width and height are kept as strings here, while size is read as
                                // an int.
                                task.width = data.getString("w");
                                task.height = data.getString("h");
                                task.size = data.getInt("size");
                                getWebAid(task);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure the busy flag is cleared and the next task is started
                            // before this task's failure is reported.
                            isUploading = false;
                            beginUploadPic();
                            if (task.uploadPicCallback != null) {
                                task.uploadPicCallback.uploadFail(task.typeFrom, task.key);
                            }
                        }
                    }
                }, null);
    }

    /**
     * Registers the key with the attachment service. On success it hands the task, serialized to
     * JSON with its aid, to the callback; it then frees the queue whatever the result.
     */
    public void getWebAid(final WebPicTask task) {
        Net net = Net.url("http://m.site.example/core/attachment/attachment/uploadQiNiuPicNew").showProgress(false);
        net.param("key", task.key);
        net.param("width", task.width);
        net.param("height", task.height);
        net.param("size", task.size);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    task.aid = result.getData().getString("aid");
                    if (task.uploadPicCallback != null) {
                        task.uploadPicCallback.uplaodSuccess(task.typeFrom, JSON.toJSONString(task));
                    }
                } else {
                    if (task.uploadPicCallback != null) {
                        task.uploadPicCallback.uploadFail(task.typeFrom, task.key);
                    }
                }
                // Clearing the flag after either outcome is what lets the next queued web picture
                // start.
                isUploading = false;
                beginUploadPic();
            }
        });
    }
}
