/*
 * Shows a comment-entry screen with a text box, an emoji panel and a picture-upload panel, and
 * keeps unsent text as a draft in CacheUtils under commentKey between openings. onCreate restores
 * the draft or shows the hint. The face and image buttons switch which panel is visible and hide
 * the keyboard. onPost uploads the picked pictures through FileUploader, and only when that upload
 * finishes does it pass the text and picture aids to the static callBack, clear the draft and
 * close. The opener must set callBack before posting, because it is invoked once and then cleared.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;

/**
 * The static callBack below is shared by every instance and is the only way a posted comment is
 * reported out of this window.
 */
@SchemeName("quickcomment")
public class CommentPostWindow extends Activity {

    @BindView(R.id.facelayout)
    FaceLayout faceLayout;
    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayout;
    @BindView(R.id.content)
    EditText contentV;
    @BindView(R.id.face)
    ImageView faceV;
    @BindView(R.id.img)
    ImageView picV;

    @BindView(R.id.cancel)
    TextView cancelV;
    @BindView(R.id.post)
    TextView postV;




    /**
     * Filled from the launch intent by ProxyTool.inject, and shown only when no draft text was
     * cached.
     */
    @Extra
    String hint;
    FileUploader fileUploader;

    /**
     * Created lazily by postDelay, so it binds to the looper of the thread that first posts a
     * task.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.comment_box_layout);
        // Views must be bound before anything below touches them, and ProxyTool.inject must run
        // before the draft check reads hint.
        ButterKnife.bind(this);
        IUtil.init(this);
        ProxyTool.inject(this);
        fileUploader = Ioc.get(FileUploader.class);

        picUploadLayout.threadCommentType(true);

        IUtil.touchAlpha(postV);
        IUtil.touchAlpha(cancelV);

        // A cached draft wins over the hint, and the cursor is moved to the end so typing
        // continues after the restored text.
        String content =  CacheUtils.getString(CommentPostWindow.this, CacheUtils.commentKey);
        if (!TextUtils.isEmpty(content)) {
            contentV.setText(content);
            contentV.setSelection(contentV.getText().length());
        } else if(!TextUtils.isEmpty(hint)){
            contentV.setHint(hint);
        }

        faceLayout = (FaceLayout) findViewById(R.id.facelayout);
        faceLayout.bindContentView(contentV);

        // Touching the text box collapses both panels and resets both icons; returning false lets
        // the EditText still handle the touch itself, so it keeps its normal focus and cursor
        // behaviour.
        contentV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                faceLayout.setVisibility(View.GONE);
                picUploadLayout.setVisibility(View.GONE);
                faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
                picV.setImageResource(R.drawable.toolbar_icon_pics_n);
                return false;
            }
        });


        // Tapping the background saves the current text as the draft before closing, whereas
        // cancel closes without writing the cache, so the previously stored draft stays as it was.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.putString(CommentPostWindow.this, CacheUtils.commentKey, contentV.getText().toString());
                finish();
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onCancel(){
        finish();
    }

    /**
     * Shows the emoji panel with its focused icon, hides the picture panel and its focused icon,
     * and hides the keyboard.
     */
    @OnClick(R.id.face)
    public void onFace(View view){
        picUploadLayout.setVisibility(View.GONE);
        faceLayout.show();
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_f_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_n);
        IUtil.hideSoftInput(contentV);
    }

    /**
     * Mirror of onFace: the picture panel becomes visible with its focused icon, while the emoji
     * panel and keyboard are hidden.
     */
    @OnClick(R.id.img)
    public void onImg(){
        faceLayout.hide();
        picUploadLayout.setVisibility(View.VISIBLE);
        faceV.setImageResource(R.drawable.toolbar_icon_emotion_n_big);
        picV.setImageResource(R.drawable.toolbar_icon_pics_f);
        IUtil.hideSoftInput(contentV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are not forwarded to
        // picUploadLayout.
        if (resultCode == -1) {
            picUploadLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.post)
    public void onPost(){
        // Empty text blocks posting with a toast, even when pictures have been picked.
        if(TextUtils.isEmpty(contentV.getText())){
            Ioc.get(IDialog.class).showToastShort(CommentPostWindow.this, "请输入回复内容");
            return;
        }

        // Pictures are uploaded first; only in onUploaded is the comment reported, the draft
        // cleared and the window finished.
        fileUploader.upload(picUploadLayout.getPics(), new UploadCallBack() {
            @Override
            public void onPicFail(List<RichContent.Pic> failPics) {

            }

            @Override
            public void onUploaded() {
                onCommentSuccess();
                CacheUtils.putString(CommentPostWindow.this, CacheUtils.commentKey, "");
                finish();
            }
        });
    }


    /**
     * Schedules callBack 100 ms later. The second null check covers the callback being cleared in
     * between, and nulling it after the call makes each registered callback fire at most once. The
     * text is read when the runnable runs, after finish() has already been requested.
     */
    public void onCommentSuccess() {
       if(callBack!=null){
           postDelay(new Runnable() {
               @Override
               public void run() {
                   if(callBack!=null){
                       callBack.onCommentSuccess(contentV.getText().toString(), picUploadLayout.getPicAids());
                       callBack = null;
                   }


               }
           },100);
       }
    }

    public void postDelay(Runnable task, long delay) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(task, delay);

    }

    public static CommentCallBack callBack;
    public interface CommentCallBack{
        void onCommentSuccess(String text, String picAids);
    }

}
