/*
 * Image view that takes a picture from the camera or the album, crops or resizes it, shows it
 * locally and uploads it as the user's avatar or header picture. A caller starts with a get
 * method, which reserves a cache path in pictemp. The caller must then forward each activity
 * result to onActivityResult on the same instance, because later steps read pictemp. Pick results
 * lead to an image_zoom request, whose own result comes back here under code_image_zoom. The
 * upload outcome is reported through the UploadSuccess listener.
 */
package net.duohuo.magappx.main.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.main.login.model.UserPreference;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class PicView extends FrescoImageView {

    /**
     * Both constructors cast the context, so creating this view with a non-Activity context throws
     * ClassCastException.
     */
    private Activity mActivity;

    public PicView(Context context) {
        super(context);
        mActivity = (Activity)context;
    }

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity)context;
    }

    /**
     * Shared between the method that launches a request and the result handling; it stays empty
     * until a get method has run.
     */
    String pictemp = "";

    public void getPicfromCamera(int code) {
        // A timestamp name gives each shot its own file in the cache directory.
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = pic.getAbsolutePath();
        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        // The camera writes the full image into this file; the result handling reads it through
        // pictemp rather than from the returned intent.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
        mActivity.startActivityForResult(getImageByCamera, code);
    }

    public void getPicFromPhoto(int code) {
        File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        // The album does not write here; the path only reserves the destination for the crop step
        // that follows.
        pictemp = pic.getAbsolutePath();
        Intent it = new Intent(mActivity, PicPickAlbumActivity.class);
        it.putExtra("single", true);
        mActivity.startActivityForResult(it, code);
    }

    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 4097) {
            // For request code 4097 the file at pictemp is both the crop source and the crop
            // destination.
            UrlSchemeProxy.image_zoom(mActivity).file(pictemp).topath(pictemp).compress("30").goForResult(IntentUtils.code_image_zoom);
        } else if (requestCode == 4098) {
            // The album returns a JSON array of paths, and only the first is used; a parse failure
            // shows a toast.
            String result = data.getStringExtra("result");
            try {
                JSONArray array = new JSONArray(result);
                UrlSchemeProxy.image_zoom(mActivity).file(array.getString(0)).topath(pictemp).compress("30").goForResult(IntentUtils.code_image_zoom);
            } catch (Exception e) {
                showToast("获取图片失败");
            }
        } else if (requestCode == IntentUtils.code_image_zoom) {
            // The cropped file is shown with the avatar placeholder and uploaded as kind 1.
            File file = PhotoUtil.onPhotoZoom(pictemp,200,200,30);
            loadLocalImage(file.getAbsolutePath(),R.drawable.default_avatar);
            uploadPic(1,file);
        }else if (requestCode == IntentUtils.code_bg_came) {
            // An empty pictemp means no get method ran on this instance, so there is no file to
            // read.
            if(StringUtils.isEmpty(pictemp)){
                showToast("文件不存在");
                return;
            }
            try {
                File picfile = new File(pictemp);
                FileInputStream in = new FileInputStream(picfile);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image bounds, without decoding pixels, to plan the target size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                int bigSide = 1028;
                int mWidth = options.outWidth;
                int mHeight = options.outHeight;
                // The aspect ratio picks which side is capped at 1028. Very tall images (below
                // 0.28) and landscape images (between 1 and 3.5) cap the width; others cap the
                // height. Example: 4000x3000 gives 1.33, becoming 1028x771; 3000x4000 gives 0.75,
                // becoming 771x1028; a square one caps its height.
                float ratio = mWidth / (float) mHeight;
                if (ratio < 0.28 || (ratio > 1 && ratio < 3.5)) {
                    if (mWidth > 1028) {
                        mHeight = (int) (mHeight / (float) mWidth * bigSide);
                        mWidth = bigSide;
                    }
                } else {
                    if (mHeight > 1028) {
                        mWidth = (int) (mWidth / (float) mHeight * bigSide);
                        mHeight = bigSide;
                    }
                }
                Bitmap btp = PhotoUtil.getLocalImage(picfile, mWidth, mHeight);
                int angle = ImageUtil.getExifOrientation(picfile.getAbsolutePath());
                // The image is rotated by its EXIF angle before the final zoom, so the stored file
                // is upright.
                btp = ImageUtil.rotateBitmap(angle, btp);
                try {
                    // Any failure here, including an Error such as OutOfMemoryError, is swallowed,
                    // and the rotated bitmap is used unchanged.
                    btp = ImageUtil.zoomBitmap(btp, mWidth, mHeight);
                } catch (Exception | Error e) {

                }
                File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + "temp.jpg");
                // Saved at quality 90 to a new temp file, then shown and uploaded as kind 2.
                PhotoUtil.compressImage(btp, pic, 90);
                loadLocalImage(pic.getAbsolutePath(),R.drawable.pic_slide_1);
                uploadPic(2,pic);
            } catch (Exception e) {
                showToast("拍照出现异常");
            }
        }else if (requestCode == IntentUtils.code_bg_pick) {
            String result = data.getStringExtra("result");
            // Work runs off the UI thread; each processed file comes back through transfer with
            // code 100, and a failure with 101.
            ThreadWorker.execute(new Task(mActivity) {
                Bitmap btp;

                @Override
                public void doInBackground() {
                    super.doInBackground();
                    try {
                        int bigSide = 1028;
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            File picfile = new File(array.getString(i));
                            // GIF files are passed on as they are, without decoding or resizing.
                            if (picfile.getAbsolutePath().endsWith(".gif")) {
                                transfer(picfile, 100);
                            } else {
                                FileInputStream in = new FileInputStream(picfile);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(in, null, options);
                                in.close();

                                int mWidth = options.outWidth;
                                int mHeight = options.outHeight;
                                float ratio = mWidth / (float) mHeight;
                                if (ratio < 0.28 || (ratio > 1 && ratio < 3.5)) {
                                    if (mWidth > 1028) {
                                        mHeight = (int) (mHeight / (float) mWidth * bigSide);
                                        mWidth = bigSide;
                                    }
                                } else {
                                    if (mHeight > 1028) {
                                        mWidth = (int) (mWidth / (float) mHeight * bigSide);
                                        mHeight = bigSide;
                                    }
                                }
                                btp = PhotoUtil.getLocalImage(picfile, mWidth, mHeight);
                                int angle = ImageUtil.getExifOrientation(picfile.getAbsolutePath());
                                btp = ImageUtil.rotateBitmap(angle, btp);
                                try {
                                    btp = ImageUtil.zoomBitmap(btp, mWidth, mHeight);
                                } catch (Exception | Error e) {

                                }
                                File pic = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + "temp.jpg");
                                PhotoUtil.compressImage(btp, pic, 90);

                                transfer(pic, 100);
                            }
                        }
                    } catch (Exception e) {
                        // The first exception ends the loop; files already transferred are still
                        // shown and uploaded.
                        transfer(e, 101);
                    }
                }

                @Override
                public void doInUI(Object transfer, Integer what) {
                    // Every code-100 file is shown and uploaded, so several picked files cause
                    // several uploads, and the last one stays visible.
                    if (what == 100) {
                        File file = (File) transfer;
                        loadLocalImage(file.getAbsolutePath(),R.drawable.pic_slide_1);
                        uploadPic(2,file);
                    } else if (what == 101) {
                        showToast("图片处理异常");
                    }
                }
            });

        }
    }
    private void uploadPic(int code,File file){
        // Kind 1 uses the avatar endpoint with field "image"; any other kind uses the other
        // endpoint with field "file". Both send the current user id.
        Net request = Net.url(code == 1 ? "https://m.app.example/mag/user/v1/user/changUserHead" : "https://m.app.example/mag/user/v1/User/changeHeadpic");
        request.param(code == 1 ? "image" : "file",file);
        request.param("user_id", Ioc.get(UserPreference.class).getUserId());
        request.upload(new net.duohuo.core.net.Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The listener fires only on success; failures are not reported.
                if (result.success() && uploadSuccess != null) {
                    uploadSuccess.onPicSuccess();
                }
            }
        });
    }

    public void showToast(String msg){
        if (msg != null)
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Optional; when null, uploads finish without any callback.
     */
    private UploadSuccess uploadSuccess;

    public interface UploadSuccess{
        void onPicSuccess();
    }

    public void setUploadSuccess(UploadSuccess uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
