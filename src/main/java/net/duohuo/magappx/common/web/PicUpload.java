/*
 * Lets a web page take pictures with the camera or pick them from the in-app album, then uploads
 * them and reports each stage to the page through WebObj callbacks. onPickPic offers the two
 * sources, and each one starts an activity for result. The owning activity must pass results on to
 * onActivityResult, which resizes the image, rotates it by EXIF and recompresses it to JPEG (GIF
 * albums files pass through) before uploadPic. uploadPic first sends the page a small base64
 * preview under a generated key, then uploads through FileUploader and reports success or failure
 * under that same key.
 */
package net.duohuo.magappx.common.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.view.ActionSheet;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicUpload {

    /**
     * Request codes that onActivityResult matches to tell a camera result from an album result.
     */
    private static final int code_image_came = 4097;
    private static final int code_image_pick = 4098;

    boolean isUpload = false;
    BaseWebActivity activity;
    WebObj webObj;
    String token;
    FileUploader fileUploader;

    public PicUpload(BaseWebActivity activity) {
        this.activity = activity;
        // webobj is read only once here, so the activity must have its bridge set before this
        // object is built, and a later replacement is not seen.
        this.webObj = activity.webobj;
        this.fileUploader = Ioc.get(FileUploader.class);
    }


    /**
     * Path of the camera output, set before the capture starts and read when its result arrives.
     * It is null until the first shot, which StringUtils.isEmpty treats as empty.
     */
    String picTemp;

    public void getPicFromCamera() {
        // One fixed file under the app's external pictures folder, so each shot overwrites the
        // last one.
        File imagePath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "take_photo");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        File file = new File(imagePath, "default_image.jpg");
        Uri contentUri = FileProvider.getUriForFile(activity, "net.duohuo.magapp.dqhw.fileprovider", file);
        picTemp = file.getAbsolutePath();

        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // Every app that can handle the capture intent gets write access to the content URI,
        // because the camera app writes the photo through it.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(getImageByCamera, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        activity.startActivityForResult(getImageByCamera, code_image_came);
    }

    public void getPicFromPhoto() {
        Intent it = new Intent(activity, PicPickAlbumActivity.class);
        activity.startActivityForResult(it, code_image_pick);

    }

    public void onPickPic() {
        String[] items = {"拍照", "从手机选择"};
        ActionSheet sheet = new ActionSheet(activity);
        sheet.setItems(items);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
            @Override
            public void onAction(Object item) {

                // The sheet passes the tapped index: 0 is the first item (camera) and 1 is the
                // album.
                int what = (Integer) item;
                if (what == 1) {
                    getPicFromPhoto();
                } else if (what == 0) {
                    getPicFromCamera();
                }
            }
        });
        sheet.show(activity);
    }

    private void uploadPic(File file, final int source) {
        // The preview is built from the file before any upload. An empty result, such as from an
        // image that cannot be decoded, stops here with a toast and nothing is uploaded.
        final String img = bitmapToString(file);
        if (TextUtils.isEmpty(img)) {
            showToast("一张图片异常,长传失败");
        } else {
            String data = "data:image/jpg;base64," + img;
            String key = "";
            // GIF is detected by a case-insensitive .gif suffix or by PhotoUtil.isGifFile on the
            // content, and only the key's extension changes. A key is pic/, the day as yyyyMMdd, a
            // slash, the millisecond clock with a random 0 to 999 appended, an underscore, another
            // random 0 to 999, and the extension.
            if (!file.getAbsolutePath().toLowerCase().endsWith(".gif") && !PhotoUtil.isGifFile(file)) {
                key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".jpg";;
            } else {
                key = "pic/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + "_" + ((int) (Math.random() * 1000)) + ".gif";
            }
            final String fkey = key;
            JSONObject jo = new JSONObject();
            try {
                jo.put("key", key);
                jo.put("data", data);
            } catch (JSONException e) {
                     e.printStackTrace();
            }
            // Source 1 means camera and any other value means album, here and in both upload
            // callbacks. The preview is sent before the upload starts, and the page can match it
            // to the later result by key.
            webObj.jsCallBack(source == 1 ? "cameraPreview" : "picPickPreview", jo);
            fileUploader.uploadPic(file, source, fkey, new FileUploader.UploadPicCallback() {
                @Override
                public void uplaodSuccess(int source, String jo) {
                    // The uploader's string is passed to the page unchanged.
                    webObj.jsCallBack(source == 1 ? "cameraSuccess" : "picPickSuccess",jo);
                }

                @Override
                public void uploadFail(int source, String fkey) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("key", fkey);
                        jo.put("msg", "网络异常");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webObj.jsCallBack(source == 1 ? "cameraFail" : "picPickFail", jo);
                }
            });

        }
    }


    /**
     * Sends the same failure payload as the upload callback, under the given key, and also clears
     * isUpload.
     */
    private void uploadFail(String fkey, int source) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", fkey);
            jo.put("msg", "网络异常");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        webObj.jsCallBack(source == 1 ? "cameraFail" : "picPickFail", jo);
        isUpload = false;
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        if (requestCode == code_image_came) {
            // A cancelled capture returns silently, and picTemp keeps its path.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (StringUtils.isEmpty(picTemp)) {
                showToast("文件不存在");
            } else {
                try {
                    File file = new File(picTemp);
                    // Any exception in this block ends in one toast and no upload. That includes a
                    // null bitmap failing at getWidth.
                    Bitmap btp = PhotoUtil.getLocalImage(file, 1000, 1000);
                    int mWidth = btp.getWidth();
                    int mHeight = btp.getHeight();
                    // s is width over height. Wide images under 3.5:1 and very tall ones under
                    // 0.28 are capped on width, and the rest on height, each at 1028 px with the
                    // ratio kept. For example, 3000x2000 (s=1.5) becomes 1028x685, 2000x3000 (s
                    // about 0.67) becomes 685x1028, and 4000x1000 (s=4) stays as it is because its
                    // height is under 1028.
                    float s = (float) mWidth / (float) mHeight;
                    int maxLen = 1028;
                    // 按宽高比决定限制宽还是高
                    if (s < 0.28 || (s > 1.f && s < 3.5)) {
                        if (mWidth > maxLen) {
                            mHeight = (int) (mHeight / (float) mWidth * maxLen);
                            mWidth = maxLen;
                        }
                    } else {
                        if (mHeight > maxLen) {
                            mWidth = (int) (mWidth / (float) mHeight * maxLen);
                            mHeight = maxLen;
                        }
                    }
                    // The bitmap is scaled to the computed size and then rotated by the EXIF angle
                    // read from the original file. It is written as a JPEG at quality 90 next to
                    // the original, named with temp.jpg appended.
                    int angle = ImageUtil.getExifOrientation(picTemp);
                    btp = ImageUtil.zoomBitmap(btp, mWidth, mHeight);
                    btp = ImageUtil.rotateBitmap(angle, btp);
                    File site = new File(picTemp + "temp.jpg");
                    PhotoUtil.compressImage(btp, site, 90);
                    uploadPic(site, 1);
                } catch (Exception e) {
                 showToast("拍照出现异常");
                }

            }

        } else if (requestCode == code_image_pick) {
            // The album activity returns a JSON array of file paths in the result extra. A result
            // with no data is ignored.
            if (data == null) {
                return;
            }
            final String result = data.getStringExtra("result");
            // Decoding and compression run on a worker thread. Each finished file is handed to
            // doInUI with code 100, and there it starts its own upload on the UI thread.
            ThreadWorker.execute(new Task(activity) {
                @Override
                public void doInBackground() {
                    super.doInBackground();
                    try {
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            String picName = array.getString(i);
                            File picfile = new File(picName);
                            String name = picfile.getAbsolutePath();
                            // This GIF test is a case-sensitive suffix check. A GIF is sent
                            // untouched, since re-encoding it as JPEG would drop its animation.
                            if (!name.endsWith(".gif")) {
                                FileInputStream in = new FileInputStream(picfile);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Only the bounds are decoded at first, so the size limit is known
                                // before the full image is loaded at that size.
                                options.inJustDecodeBounds = true;

                                BitmapFactory.decodeStream(in, null, options);
                                in.close();
                                int mWidth = options.outWidth;
                                int mHeight = options.outHeight;
                                float s = (float) mWidth / (float) mHeight;
                                int maxLen = 1028;
                                // 按宽高比决定限制宽还是高
                                if (s < 0.28 || (s > 1.f && s < 3.5)) {
                                    if (mWidth > maxLen) {
                                        mHeight = (int) (mHeight / (float) mWidth * maxLen);
                                        mWidth = maxLen;
                                    }
                                } else {
                                    if (mHeight > maxLen) {
                                        mWidth = (int) (mWidth / (float) mHeight * maxLen);
                                        mHeight = maxLen;
                                    }
                                }

                                Bitmap btp = PhotoUtil.getLocalImage(picfile, mWidth, mHeight);
                                int angle = ImageUtil.getExifOrientation(picfile.getAbsolutePath());
                                btp = ImageUtil.rotateBitmap(angle, btp);
                                // Any failure of the zoom, errors included, is ignored, and the
                                // unscaled bitmap is kept.
                                try {
                                    btp = ImageUtil.zoomBitmap(btp, mWidth, mHeight);
                                } catch (Exception | Error e) {
                                }
                                // A fresh cache file named by the current millisecond plus
                                // temp.jpg.
                                File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + "temp.jpg");
                                PhotoUtil.compressImage(btp, pic, 90);
                                transfer(pic, 100);
                            } else {
                                transfer(picfile, 100);
                            }


                        }
                    } catch (Exception e) {
                        // A failure stops the rest of the batch, but files already handed over
                        // still upload.
                        e.printStackTrace();

                    }

                }


                @Override
                public void doInUI(Object obj, Integer what) {
                    // Only code 100 is handled, and source 2 marks these files as album picks in
                    // the page callbacks.
                    if (what.intValue() == 100) {
                        File file = (File) obj;
                        uploadPic(file, 2);

                    }
                }

            });

        }

    }


    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(activity, msg);
    }

    private String bitmapToString(File file) {
        // The preview is decoded at a 100x100 bound, encoded as PNG and then as Base64 without
        // line wraps, so it fits in one data URL string. If an IOException happens before the
        // append, the string is empty and uploadPic treats that as a failure.
        Bitmap bitmap = PhotoUtil.getLocalImage(file, 100, 100);
        if (bitmap == null) {
            return "";
        } else {
            ImageUtil.zoomBitmap(bitmap, 50, 50);

            StringBuffer pic = new StringBuffer();
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 30, bStream);
                bStream.flush();
                bStream.close();
                pic.append(Base64.encodeToString(bStream.toByteArray(), Base64.NO_WRAP));// 返回Base64编码过的字节数组字符串
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pic.toString();
        }
    }
}
