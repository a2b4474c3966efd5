/*
 * Screen for writing a reply with text, faces and uploaded pictures. onCreate binds the views,
 * wires the face panel to the input and registers the "发布" action, which lands in onClick. onClick
 * validates the input, then either posts to postUrl or, with no postUrl, treats the reply as
 * local. Success goes through onCommentSuccess, which hands the text and picture values to the
 * static callBack.
 */
package net.duohuo.magappx.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Set;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;

@SchemeName("comment")
public class CommentActivity extends MagBaseActivity implements View.OnClickListener {
	
	@BindView(R.id.content) EditText contentV;
	@BindView(R.id.picuploadlayout) PicUploadLayout picuploadlayout;
	@BindView(R.id.face) @ClickAlpha ImageView faceV;
	@BindView(R.id.facelayout) FaceLayout facelayout;
	@Extra String postUrl;
	@Extra(def = "输入回复内容") String hint;
	@Extra(def = "content") String contentKey;
	@Extra(def = "pics") String picsKey;
	@BindView(R.id.comment_bar) LayoutChangeLayout commentBar;
	/**
	 * Static, so the caller sets it before launching; onCommentSuccess clears it after one
	 * delivery, so each registration fires at most once.
	 */
	public static CommentCallBack callBack;

	public interface CommentCallBack{
		public void onCommentSuccess(String content, String picsStr);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		picuploadlayout.setTypeCamera();
		setSwipeBackEnable(false); 
		ButterKnife.bind(this);
		this.setTitle("回复");
		contentV.setHint(hint);
		commentBar.setOnLayoutChangeListener(new LayoutChangeLayout.OnLayoutChangeListener() {
			// Keeps the previous top of the bar, so each layout pass can tell whether the bar
			// moved down or up.
			int lastt = 0;
			@Override
			public void onLayoutChange(boolean changed, int l, int t, int r, int b) {
				// Moving down hides the bar unless the face panel is open. Otherwise it shows when
				// more than 60dp is left below its top: display 1920px, t=1700 and 60dp at density
				// 3 is 180px; 1920-1700=220 > 180, so it becomes visible.
				if (t > lastt && facelayout.getVisibility() != View.VISIBLE) {
					commentBar.setVisibility(View.INVISIBLE);
				} else if (IUtil.getDisplayHeight() - t > IUtil.dip2px(getActivity(), 60)) {
					commentBar.setVisibility(View.VISIBLE);
				}
				lastt = t;
			}
		});
		facelayout.bindContentView(contentV);
		getNavigator().setActionText("发布", this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		picuploadlayout.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick(R.id.face)
	public void onFace(View view) {
		// Opening the face panel also hides the soft keyboard; closing it leaves the keyboard as
		// it is.
		if (facelayout.isShow()) {
			facelayout.hide();
		} else {
			facelayout.show();
			IUtil.hideSoftInput(contentV);
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: empty text first, then unfinished picture uploads. Nothing is sent
		// until both pass.
		if (TextUtils.isEmpty(contentV.getText())) {
			showToast("请输入回复内容");
		}else if (!picuploadlayout.checkUploadOk()) {
            showToast("图片上传中...");
        } else {
			if (!TextUtils.isEmpty(postUrl)) {
				Net net = Net.url(postUrl);
				net.param(contentKey, contentV.getText().toString());
				net.param(picsKey, picuploadlayout.getValues());
				// Each intent extra except the four configuration keys is forwarded as an extra
				// POST parameter, so the caller's ids reach the server unchanged.
				Bundle bundle = getIntent().getExtras();
				Set<String> keySet = bundle.keySet();
				for (String key : keySet) {
					Object object = bundle.get(key);
					if (!key.equals("picsKey") && !key.equals("contentKey")&& !key.equals("postUrl") && !key.equals("hint")) {
						net.param(key, object);
					}
				}
				net.post(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						// Only a successful result closes the screen; a failure leaves the text in
						// place for another try.
						if(result.success()){
							onCommentSuccess();
							finish();
						}
					}
				});
			}else{//本地回复
				onCommentSuccess();
				finish();
			}
		}
	}
	/**
	 * Runs the callback 100 ms later and reads the text and picture values inside run(), after
	 * finish() has already been called. With no callback set, nothing happens.
	 */
	public void onCommentSuccess(){
		if(callBack != null){
			postDelay(new Runnable() {
				
				@Override
				public void run() {
					callBack.onCommentSuccess(contentV.getText().toString(),picuploadlayout.getValues());
					callBack = null;
				}
			}, 100);
		}
	}

}
