/*
 * Shows one picked video as a thumbnail with a progress bar, which stays until uploadOk swaps it
 * for a completion mark. displayVideo builds the Video object for uploading and puts the view back
 * into its in-progress state. checkUploadVideoOk reports completion by checking whether the
 * progress bar is gone.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.Video;

public class VideoUploadView extends LinearLayout {


	private Context mContext;
	FileUploader fileUploader;
	ImageView pickV;
	ProgressBar videoProgressBar;
	ImageView videoCompleteV;
	public VideoUploadView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	public VideoUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	private void initView() {
		fileUploader=Ioc.get(FileUploader.class);
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_video_upload, null);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, params);
		pickV=(ImageView)view.findViewById(R.id.pic);
		videoProgressBar=(ProgressBar)view.findViewById(R.id.video_progres);
		videoCompleteV=(ImageView)view.findViewById(R.id.video_complete);
		videoCompleteV.setVisibility(View.GONE);
	}
	
	/**
	 * This always returns an empty string.
	 */
	public String getValues() {
		return "";
	}

	public Video displayVideo(File file){
		// The thumbnail is saved to a file for the Video; if no thumbnail is made, or saving
		// returns an empty path, thumbFile stays unset.
		Bitmap bitmap = PhotoUtil.getVideoThumbnail(file.getAbsolutePath());
		String pictemp = "";
		if(bitmap!=null){
			pictemp = ImageUtil.saveBitmapFile(bitmap);
			pickV.setImageBitmap(bitmap );
		}
		Video video=new Video();
		if(!TextUtils.isEmpty(pictemp)){
			video.thumbFile=new File(pictemp);
		}
		video.videoFile=file;

		// Every new video shows progress again and hides the completion mark, even after an
		// earlier uploadOk.
		videoProgressBar.setVisibility(View.VISIBLE);
		videoCompleteV.setVisibility(View.GONE);
		return video;
	}

	public void uploadOk(){
		videoProgressBar.setVisibility(View.GONE);
		videoCompleteV.setVisibility(View.VISIBLE);
	}

	public boolean checkUploadVideoOk(){
		// This is true only while the progress bar is GONE: displayVideo makes it visible and
		// uploadOk hides it.
		return videoProgressBar.getVisibility()==View.GONE;
	}

}
