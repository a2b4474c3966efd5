/*
 * Full-screen image viewer that pages through the "pics" URL array from the intent, starting at
 * "index". getWaterMarkPicUrl rewrites each URL to add a screen-width resize and, for non-GIFs,
 * the site watermark. The parameter syntax is Qiniu or OSS, chosen by the file_upload_type string
 * resource. SamplePagerAdapter loads each rewritten URL with Fresco into a zoomable
 * PhotoDraweeView, and a tap on a photo closes the viewer. The save button downloads the current
 * page's rewritten URL and adds it to the gallery.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.PhotoDraweeView;

import uk.co.senab.photoview.lately.OnPhotoTapListener;
import uk.co.senab.photoview.lately.OnViewTapListener;

public class PhotoPagerActivity extends MagBaseActivity {
	@BindView(R.id.bottom_layout) View bottomLayoutV;
	@BindView(R.id.count) @ClickAlpha TextView countV;
	@BindView(R.id.save) @ClickAlpha View saveV;
	@BindView(R.id.pager_view) ViewPager mViewPager;
	
	@BindView(R.id.progressBar) ProgressBar progressBar;
	@Inject SiteConfig siteConfig;
	String[] pics;
	ImageView[] imagevs;
	int index;
	LayoutInflater inflater;
	/**
	 * Set in onCreate from the file_upload_type resource; it decides which URL syntax
	 * getWaterMarkPicUrl appends.
	 */
	boolean hasQiniu = false;//是否是七牛
	String waterMark = "";
	
	private OnPhotoTapListener click = new OnPhotoTapListener() {
		@Override
		public void onPhotoTap(View view, float x, float y) {
			PhotoPagerActivity.this.finish();
			PhotoPagerActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.zoomout);
		}
	};

	private String qiniuImageScale;
	private String ossImageScale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g_photo_view);
		setSwipeBackEnable(false);
		// Both scale strings embed the display width: at 1080px they become "imageView2/3/w/1080"
		// and "x-oss-process=image/resize,m_mfit,w_1080".
		int targetwidth = IUtil.getDisplayWidth();
		hasQiniu = "qiniu".equals(getResources().getString(R.string.file_upload_type));
        qiniuImageScale = "imageView2/3/w/" + targetwidth;
        ossImageScale = "x-oss-process=image/resize,m_mfit,w_"+targetwidth;
		pics = getIntent().getStringArrayExtra("pics");
		index = getIntent().getIntExtra("index", 0);
		boolean isHead = getIntent().getBooleanExtra("isHead", false);
		// "isHead" hides the bottom bar, which removes both the counter and the save button.
		bottomLayoutV.setVisibility(isHead ? View.GONE : View.VISIBLE);
		// With no "pics" extra no adapter is set, and the pager stays empty.
		if (pics != null) {
			countV.setText(1 + "/" + pics.length);
			inflater = LayoutInflater.from(this);
			mViewPager.setAdapter(new SamplePagerAdapter());
			mViewPager.setPageMargin(IUtil.dip2px(this, 10));
			// The listener is added before setCurrentItem, so jumping to a non-zero index rewrites
			// the "1/N" label; for index 0 it stays as set above.
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					countV.setText((arg0 + 1) + "/" + pics.length);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			mViewPager.setCurrentItem(index);
			imagevs = new ImageView[pics.length];
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.zoomout);
	}
	
	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Safe to read pics.length here only because the adapter is installed only when pics
			// is non-null.
			return pics.length;
		}
		@Override
		public View instantiateItem(ViewGroup view, int position) {
			String url = pics[position];
			url = getWaterMarkPicUrl(url);
			final PhotoDraweeView photoDraweeView = new PhotoDraweeView(PhotoPagerActivity.this);
			PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
			// The rewritten URL passes through API.fixUrl before Fresco parses it.
			controller.setUri(Uri.parse(API.fixUrl(url)));
			controller.setAutoPlayAnimations(true);
			controller.setOldController(photoDraweeView.getController());
			controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
				@Override
				public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
					super.onFinalImageSet(id, imageInfo, anim);
					// The single progress bar is shared by all pages, so the first page whose
					// image finishes loading hides it for good.
					if (imageInfo == null) {
						return;
					}
					progressBar.setVisibility(View.GONE);
					// Tells the zoomable view the real image size so it can scale the image to
					// fit.
					photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
				}
			});
			photoDraweeView.setController(controller.build());
			try {
				view.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
				    PhotoPagerActivity.this.finish();
				}
			});
			return photoDraweeView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages that leave the pager's offscreen range are removed, and instantiateItem
			// rebuilds them later.
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	private String qiniuUrl = "";
	private String ossUrl = "";

	/**
	 * Appends the resize and watermark parameters and also stores them in waterMark, qiniuUrl and
	 * ossUrl as a side effect. With Qiniu, watermark "W" and width 1080, "a.jpg" becomes
	 * "a.jpg?imageView2/3/w/1080|W|imageslim". On OSS with no watermark, "a.jpg?v=1" becomes
	 * "a.jpg?v=1&x-oss-process=image/resize,m_mfit,w_1080".
	 */
	public String getWaterMarkPicUrl(String url) {
		// ".gif" anywhere in the lower-cased URL, query string included, counts as a GIF, and GIFs
		// never get the watermark.
		boolean isGif = url.toLowerCase().contains(".gif");
		// Adds "?" when the URL has no query, or "&" unless it already ends in "?" or "&", so the
		// new parameter joins the existing query correctly.
		if(!url.contains("?")) {
			url += "?";
		} else if (!url.endsWith("?") && !url.endsWith("&")) {
			url += "&";
		}
		if(hasQiniu) {
	        waterMark = siteConfig.qiNiuWatermark;
	        if(!TextUtils.isEmpty(waterMark) && !isGif){
	            qiniuUrl = qiniuImageScale+"|" + waterMark  + "|imageslim";
	        } else {
	            qiniuUrl = qiniuImageScale + "|imageslim";
	        }
	        url += qiniuUrl;
		} else {
		    waterMark = siteConfig.ossWatermark;
		    if (!TextUtils.isEmpty(waterMark) && !isGif) {
		        ossUrl = ossImageScale+"/" + waterMark;
            } else {
                ossUrl = ossImageScale;
            }
			url += ossUrl;
		}
		return url;
	}

	@OnClick(R.id.save)
	public void onSavePic() {
		try {
			// Saves the page currently shown, with the same resize and watermark applied as on
			// screen.
			String pic = pics[mViewPager.getCurrentItem()];
			pic = getWaterMarkPicUrl(pic);
			if (TextUtils.isEmpty(pic)) {
				showToast("正在加载中...");
			} else {
			    Net net = Net.url(pic);
                // The cache file name is everything after the last "/", so it includes the
                // appended query string.
                final File file = new File(FileUtil.getCacheDir(), pic.substring(pic.lastIndexOf("/") + 1));
                // A fresh random name ending in ".gif" is used only by the GIF branch below.
                final File newFile = new File(FileUtil.getImageDir(),
                        UUID.randomUUID() + ".gif");
                net.download(file.getAbsolutePath(), new Task<File>() {
                    @Override
                    public void onResult(File result) {
                        if (result != null) {
                            LogUtil.e("TAG",result.toString());
                            // Decides GIF or not from the downloaded file itself, not from the
                            // URL.
                            boolean isGif = PhotoUtil.isGifFile(result);
                            if (isGif) {
                                // GIFs are copied only when external storage is mounted; otherwise
                                // nothing is saved and no message appears.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    DataInputStream read = null;
                                    DataOutputStream write = null;
                                    try {
                                        read = new DataInputStream(
                                                new BufferedInputStream(
                                                        new FileInputStream(
                                                                result.getAbsolutePath())));
                                        write = new DataOutputStream(
                                                new BufferedOutputStream(
                                                        new FileOutputStream(
                                                                newFile.getAbsolutePath())));

                                        // Copies the file raw in 512 KB chunks, so the animation
                                        // frames are kept intact.
                                        byte[] buf = new byte[1024 * 512];
                                        int len;
                                        while ((len = read.read(buf)) != -1) {
                                            write.write(buf, 0, len);
                                        }
                                        read.close();
                                        write.close();

                                        // The media scanner broadcast makes the new file visible
                                        // in the gallery.
                                        sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                                .parse("file://"
                                                        + newFile
                                                        .getAbsolutePath())));
                                        showToast("保存到"
                                                + newFile.getAbsolutePath());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            if (read != null) read.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            if (write != null) write.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                try {
                                    // Non-GIF images go through MediaStore with the app name as
                                    // both title and description, and the cached file is then
                                    // scanned as well.
                                    MediaStore.Images.Media.insertImage(getContentResolver(),
                                            file.getAbsolutePath(), getResources().getString(R.string.app_name),
                                            getResources().getString(R.string.app_name));
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                            .parse("file://" + file.getAbsolutePath())));
                                    showToast("保存成功");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
			}
		} catch (Exception e2) {
			// Any failure, such as a missing current page or a bad URL, is only printed; the user
			// sees no message.
			e2.printStackTrace();
		}
	}
}
