/*
 * A bottom bar bound to a CommentInfo that shows a comment prompt, a page counter and an applaud
 * icon. Tapping the comment text waits for login, then opens the comment screen with the URL,
 * keys, hint and extras taken from the bound data. Tapping the applaud icon posts to the add or
 * cancel URL and flips the bound isApplaud flag on success. bindView redraws the controls from the
 * data, and the two callbacks let the host react to new comments and applaud changes.
 */
package net.duohuo.magappx.common.comp.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.main.login.UserApi;

public class CommentApplaudView extends DataView<CommentInfo> {

    @BindView(R.id.comment)
    @ClickAlpha
    TextView commentV;
    @BindView(R.id.page)
    @ClickAlpha
    TextView pageV;
    @BindView(R.id.applauds_icon)
    @ClickAlpha
    ImageView applaudsIconV;
    @BindView(R.id.icon_share)
    @ClickAlpha
    ImageView iconShareV;
    private boolean isApplaudComment;

    /**
     * Handed to CommentActivity through its static callBack when the comment screen opens.
     */
    CommentActivity.CommentCallBack commentCallBack;

    public void setCommentCallBack(CommentActivity.CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    ApplaudCallBck applaudCallback;

    public void setApplaudCallback(ApplaudCallBck applaudCallback) {
        this.applaudCallback = applaudCallback;
    }

    public CommentApplaudView(Context context) {
        super(context);
        // Inflated without a parent, so the root layout parameters in the layout file are not
        // applied here.
        setView(LayoutInflater.from(context).inflate(R.layout.include_comment_bar, null));
    }

    public CommentApplaudView(Context context, View layout) {
        super(context, layout);
    }

    @OnClick({R.id.comment})
    public void setCommentClick(View view) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The static callback is set just before launching, so the most recently opened
                // comment screen reports to this view's callback.
                CommentActivity.callBack = commentCallBack;
                UrlSchemeProxy.Comment comment = UrlSchemeProxy.comment(context).postUrl(getData().commentUrl)
                        .picsKey(getData().commentPicsKey)
                        .hint(getData().hint)
                        .contentKey(getData().commentContentKey);

                Map<String, Object> extras = getData().commentExtras;
                // Extras whose value is null are skipped rather than passed to the comment screen.
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        if (extras.get(key) != null) {
                            comment.data(key, extras.get(key));
                        }
                    }
                }
                comment.go();
            }
        });
    }


    @OnClick(R.id.applauds_icon)
    public void setApplaudIconVClick(View view) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {

                // The current flag picks the endpoint: an applauded item posts to the cancel URL,
                // otherwise to the add URL, with the same key and value parameter for both.
                Net net = Net.url(getData().isApplaud ? getData().applaudCancelUrl : getData().applaudAddUrl);
                net.param(getData().applaudKey, getData().applaudValue);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result re) {
                        // On failure nothing changes, so the icon keeps its old state.
                        if (re.success()) {
                            /*
                             *点赞发生变化
                             */
                            getData().isApplaud = !getData().isApplaud;
                            notifyChange();
                            if (applaudCallback != null) {
                                // The argument is true for both adding and cancelling, so
                                // listeners learn only that the state changed.
                                applaudCallback.onApplaudCallBck(true);
                            }
                        }
                    }
                }
                );
            }
        });

    }

    @Override
    public void bindView(CommentInfo t) {
        if (t == null) {
            return;
        }
        // The data receives this view before its fields are read for display.
        t.bindView(this);
        String commentText = t.getCommentText();
        if(TextUtils.isEmpty(commentText)){
            commentText = "参与互动";
        }

        commentV.setText(commentText);

        pageV.setVisibility(t.showPage ? View.VISIBLE : View.GONE);
        // Set even when the counter is hidden; page 2 of 5 reads "2/5".
        pageV.setText(t.getPageCurrent() + "/" + t.getPageTotal());
        iconShareV.setVisibility(View.GONE);
        isApplaudComment = t.isApplaud();
        applaudsIconV.setVisibility(t.isShowApplaud() ? View.VISIBLE : View.GONE);
        // Items not applauded show the outline icon, applauded ones the filled icon.
        applaudsIconV.setImageResource(!t.isApplaud() ? R.drawable.icon_comment_zan_n : R.drawable.icon_btn_zan_f);

    }

    /**
     * Implemented by hosts that need to know when an applaud request succeeds.
     */
    public interface ApplaudCallBck {
        void onApplaudCallBck(Boolean isApllaud);
    }

    @OnClick({R.id.page, R.id.icon_share})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
