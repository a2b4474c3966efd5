/*
 * Lets the user pick or shoot pictures, shrinks each non-GIF picture to at most 1028 pixels on its
 * limited side, shows it as a removable thumbnail in picBox and starts its upload at once. A tap
 * on picUpload opens the album picker with request code 4098 and then tells the listener, which
 * the owning item uses to mark itself as the target of the next result. The host activity must
 * pass its onActivityResult on to this view, or nothing is ever added. Album results are processed
 * on a ThreadWorker task and come back to the UI thread one file at a time, while camera results
 * (request code 4097) are processed inline from picFilePath. Each thumbnail view carries a
 * RichContent.Pic tag, which getPics and getPicAids read back in display order.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.service.file.FileUploader;

import org.apache.commons.lang3.StringUtils;

public class PicUploadLine extends LinearLayout {

    /**
     * Holds one inflated rich_content_pic child per added picture; its child order is the order
     * that getPics and getPicAids report.
     */
    @BindView(R.id.pic_box)
    LinearLayout picBox;

    @BindView(R.id.pic_upload)
    ImageView picUpload;
    Context context;
    LinearLayout layout;
    OnClickListener onUploadClickListener;
    public int iscamera=1;

    public PicUploadLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated without a parent and then added, so it sits one level below this
        // view; ButterKnife binds against it, so pic_line must contain pic_box and pic_upload.
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pic_line, null);
        ButterKnife.bind(this, layout);
        addView(layout);
        picUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickPic(v);
            }
        });
    }


    public void setOnUploadClickListener(OnClickListener onUploadClickListener) {
        this.onUploadClickListener = onUploadClickListener;
    }

    /**
     * Overrides View.getRootView, so callers get the inflated layout instead of the top of the
     * window's view hierarchy.
     */
    public ViewGroup getRootView() {
        return layout;
    }


    static RichContentItem currentItem;

    /**
     * The keyboard is hidden, the picker is started, and only then is the listener told; the
     * listener runs synchronously here, well before the picker's result can come back.
     */
    public void onPickPic(View view) {
        IUtil.hideSoftInput(view);
        getPicFromPhoto();
        if (onUploadClickListener != null) {
            onUploadClickListener.onClick(view);
        }
    }

    /**
     * Set by getPicFromCamera or setPicFilePath and read by addPicFile when request 4097 returns;
     * if it is empty at that point, only a toast is shown.
     */
    String picFilePath;
    public void setPicFilePath(String picFilePath) {
		this.picFilePath = picFilePath;
	}

	public void getPicFromCamera() {
        // A millisecond timestamp names the capture file in the cache directory.
        File pic = new File(FileUtil.getCacheDir(),   System.currentTimeMillis() + ".jpg");
        picFilePath = pic.getAbsolutePath();
        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        // The "output" extra makes the camera app write the full image to that file, so the
        // returned Intent's data is not read for code 4097.
        getImageByCamera.putExtra("output",
                Uri.fromFile(pic));
        Ioc.getCurrentActivity().startActivityForResult(getImageByCamera,
                4097);

    }

    public void getPicFromPhoto(){
        Intent it = new Intent(Ioc.getCurrentActivity(), PicPickAlbumActivity.class);
        // iscamera is passed to the picker unchanged; it defaults to 1.
        it.putExtra("iscamera",iscamera);
        Ioc.getCurrentActivity().startActivityForResult(it,
                4098);
    }

    private void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(context, msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    if (StringUtils.isEmpty(picFilePath)) {
                        showToast("文件不存在");
                    } else {
                        addPicFile();
                    }
                    break;
                case 4098:
                    // The result extra is a JSON array of file paths; a null or unparsable value
                    // falls to the outer catch and gives a single 101.
                    String result=data.getStringExtra("result");
                    // Decoding and compression run off the UI thread. Each finished file is handed
                    // to doInUI with code 100; a failure is reported with code 101 and the next
                    // picture goes on.
                    ThreadWorker.execute(new Task(Ioc.getCurrentActivity()){
                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            try {
                                JSONArray photosInfo=com.alibaba.fastjson.JSONArray.parseArray(result);
                                for (int i = 0; i < photosInfo.size(); i++) {
                                  try {
                                    // The inner try means one bad file reports 101 and the loop
                                    // goes on with the next path.
                                    File picfile=new File(photosInfo.getString(i));
                                    String name = picfile.getAbsolutePath();
                                    // GIFs, found by extension or by content, are passed on as the
                                    // original file without decoding or resizing.
                                    if (name.endsWith(".gif") || PhotoUtil.isGifFile(picfile)) {
                                        transfer(picfile,100);
                                    } else {
                                        // 当选择的是图片时
                                        FileInputStream in = new FileInputStream(
                                                picfile);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // A bounds-only decode reads the size without allocating
                                        // pixels; the file is read again later by getLocalImage.
                                        options.inJustDecodeBounds = true;
                                        Bitmap bitmap = null;
                                        BitmapFactory.decodeStream(in, null, options);
                                        in.close();
                                        int mWidth = options.outWidth;
                                        int mHeight = options.outHeight;
                                        int angle=0;
                                        float ratio=(float)mWidth/mHeight;
                                        // Very tall pictures (ratio below 0.28) and landscape ones
                                        // (ratio above 1 and below 3.5) are capped on width; all
                                        // others, including exact squares, are capped on height.
                                        // For example, 4000x3000 (ratio 1.33) becomes 1028x771,
                                        // and 3000x4000 (ratio 0.75) becomes 771x1028.
                                        if(ratio<0.28||(ratio>1.0f&&ratio<3.5)){
                                            // 极端比例或横图时限制宽度
                                            if (mWidth > 1028) {
                                                mHeight = (int) (mHeight * 1028f / mWidth);
                                                mWidth = 1028;
                                            }
                                        }else{
                                            if (mHeight > 1028) {//控制上传原图的最大尺寸
                                                mWidth = (int) (mWidth * 1028f / mHeight);
                                                mHeight = 1028;
                                            }
                                        }

                                        // The EXIF angle is read from the original file and
                                        // applied to the decoded bitmap, so the pixels of the
                                        // saved copy are already turned.
                                        angle = ImageUtil.getExifOrientation(picfile
                                                .getAbsolutePath());
                                        bitmap = PhotoUtil.getLocalImage(
                                                picfile, mWidth, mHeight);

                                        bitmap = ImageUtil
                                                .rotateBitmap(angle, bitmap);

                                        // The shrunk picture is saved as a new JPEG in the cache
                                        // directory at quality 90, and that copy is what gets
                                        // shown and uploaded.
                                        File pic = new File(FileUtil.getCacheDir(),
                                                System.currentTimeMillis() + "temp.jpg");
                                        PhotoUtil.compressImage(bitmap, pic, 90);
                                        transfer( pic, 100);
                                    }
                                  } catch (Exception e) {
                                    transfer(null, 101);
                                  }
                                }
                            } catch (Exception e) {
                                transfer(null, 101);
                            }
                        }

                        @Override
                        public void doInUI(Object obj,Integer what) {
                            // Only code 100 carries a File; code 101 shows an error toast.
                            if(what==100){
                                File file = (File) obj;
                                addImage(file);
                            } else if (what == 101) {
                                showToast("图片处理出现异常");
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The preview is requested at 1000 by 1000 from the processed file, and the item is inflated
     * and appended to picBox.
     */
    private void addImage(File file){
        Bitmap bitmap = PhotoUtil.getLocalImage(file, 1000, 1000);

        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rich_content_pic, null);
        ImageView image = (ImageView) group.findViewById(R.id.pic);

        image.setImageBitmap(bitmap);
        RichContent.Pic pic = new RichContent.Pic();
        // The same Pic object is tagged on the view and passed to FileUploader, so any field the
        // uploader sets on it is seen later by getPics and getPicAids.
        pic.isUpload=false;
        pic.url=file.getAbsolutePath();
        group.setTag(pic);
        pic.view = group;
        picBox.addView(group);
        View removeV = group.findViewById(R.id.remove);
        removeV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is removed only after the positive button; once its view is gone, it
                // also drops out of getPics and getPicAids.
                Ioc.get(IDialog.class).showDialog(Ioc.getCurrentActivity(), "提示", "确定删除选中图片吗", new DialogCallBack() {
                    @Override
                    public void onClick(int what) {
                        if (what == DialogInterface.BUTTON_POSITIVE) {
                            picBox.removeView(group);
                        }
                    }
                });
            }
        });
        Ioc.get(FileUploader.class).upload(pic, null);
    }

    /**
     * add the pic file to picBox
     */
    public void addPicFile() {
        // This uses the same sizing rule as the album path, but also zooms to the exact target
        // size. The result is written next to the original with "temp.jpg" appended to the path,
        // so x.jpg becomes x.jpgtemp.jpg.
        try {
            // 当选择的是图片时
            FileInputStream in = new FileInputStream(new File(picFilePath));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = null;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int mWidth = options.outWidth;
            int mHeight = options.outHeight;
            float ratio=(float)mWidth/mHeight;
            if(ratio<0.28||(ratio>1.0f&&ratio<3.5)){
                // 极端比例或横图时限制宽度
                if (mWidth > 1028) {
                    // The order of operations differs from the album path, but the result is the
                    // same: 3000x4000 gives 3000/4000*1028 = 771 wide.
                    mHeight = (int) ((float) mHeight/ (float) mWidth*1028f);
                    mWidth = 1028;
                }
            }else{
                if (mHeight > 1028) {
                    mWidth = (int) ((float) mWidth/ (float) mHeight*1028f);
                    mHeight = 1028;
                }
            }

            bitmap = PhotoUtil
                    .getLocalImage(new File(picFilePath), mWidth, mHeight);
            bitmap = ImageUtil.zoomBitmap(bitmap, mWidth, mHeight);

            int angle = ImageUtil
                    .getExifOrientation(picFilePath);
            bitmap = ImageUtil
                    .rotateBitmap(angle, bitmap);

            File file = new File(picFilePath + "temp.jpg");
            PhotoUtil.compressImage(bitmap, file, 90);

            // The nine-picture limit is checked here against picBox's child count after
            // compression; addImage itself does not count.
            if(picBox.getChildCount()>=9){
                showToast("最多上传9张图片");
            }else {
                addImage(file);
            }
        } catch (Exception e) {
            showToast("拍照出现异常");
        }

    }

    /**
     * Every child of picBox is cast to ViewGroup and its tag to Pic, so picBox must hold only
     * views added by addImage.
     */
    public List<RichContent.Pic> getPics() {
        List<RichContent.Pic> pics = new ArrayList<>();
        for (int i = 0; i < picBox.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) picBox.getChildAt(i);
            RichContent.Pic pic = (RichContent.Pic) layout.getTag();
            pics.add(pic);
        }
        return pics;
    }


    /**
     * This joins each picture's aid with commas in display order; for example, aids 12 and 15 give
     * "12,15", and no pictures give "".
     */
    public String getPicAids(){
        String aids = "";
        for (int i = 0; i < picBox.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) picBox.getChildAt(i);
            RichContent.Pic pic = (RichContent.Pic) layout.getTag();
            if (i > 0) {
                aids +=",";
            }
            aids += pic.aid;
        }
        return aids;
    }




}
