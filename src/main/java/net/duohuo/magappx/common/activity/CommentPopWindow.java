/*
 * Lightweight comment input run as its own activity. On start it restores an unsent draft from
 * CacheUtils or shows the "hint" extra, then opens the keyboard. The face button swaps between the
 * face panel and the soft keyboard. Send clears the draft, closes the screen and passes the text,
 * with null pictures, to the static commentCallBack. Tapping the blank area saves the text as the
 * draft and closes, so the next opening restores it.
 */
package net.duohuo.magappx.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.FaceLayout;

public class CommentPopWindow extends Activity {
	
	@BindView(R.id.faceV) @ClickAlpha ImageView faceV;
	@BindView(R.id.send) TextView send;
    @BindView(R.id.faceLayout) FaceLayout faceLayout;
    @BindView(R.id.contentV) EditText contentV;
    Context mContext;
	/**
	 * Static and never cleared here, so a callback set once is reused by every later send until
	 * the caller replaces it.
	 */
	public static CommentCallBack commentCallBack;
	
	public interface CommentCallBack{
		public void onCommentSuccess(String content, String picsStr);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_pop_win);
		ButterKnife.bind(this);
		faceLayout.bindContentView(contentV);
		IUtil.showSoftInput(contentV);
		String content = CacheUtils.getString(this, CacheUtils.commentKey);
		// A saved draft takes priority; the hint is applied only when there is no draft.
		if(!TextUtils.isEmpty(content)){
			contentV.setText(content);
			// Puts the cursor after the restored text so typing continues at the end.
			contentV.setSelection(contentV.getText().length());
		}else if(!TextUtils.isEmpty(getIntent().getStringExtra("hint"))){
			contentV.setHint(getIntent().getStringExtra("hint"));
		}
	}
	
	@OnClick(R.id.faceV)
	public void onFace() {
	    // Flips the panel first and hides the keyboard. The keyboard is reopened only if the panel
	    // ended up hidden.
	    faceLayout.setVisibility(faceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		IUtil.hideSoftInput(contentV);
        if(faceLayout.getVisibility() == View.VISIBLE){
			IUtil.hideSoftInput(contentV);
		}else{
			IUtil.showSoftInput(contentV);
		}
	}
	
	@OnClick(R.id.send)
	public void onSend(){
		if(TextUtils.isEmpty(contentV.getText().toString())){
			 // Duration 0 equals Toast.LENGTH_SHORT.
			 Toast.makeText(this,"评论不可为空", 0).show();
		}else{
			// The draft is cleared before finishing, so a sent comment is not restored next time.
			CacheUtils.putString(this, CacheUtils.commentKey, "");
			finish();
			if(commentCallBack != null){
				commentCallBack.onCommentSuccess(contentV.getText().toString(),null);
			}
		}
	}
	
	@OnClick(R.id.blank)
	public void onClick(){
		CacheUtils.putString(this, CacheUtils.commentKey, contentV.getText().toString());
		finish();
	}
}
