/*
 * Shows a bottom sheet popup that offers third-party sharing plus refresh, copy link, report,
 * delete, manage and bookmark actions for one piece of content. Callers construct it, call
 * setShare (needed before any platform button or copy link is tapped), optionally call setCollect,
 * addDelete and the callback setters, then call show. Every tap goes to onClick, which runs the
 * chosen action and then starts the animated dismiss. Platform shares report back through the
 * UMShareListener methods, which toggle a progress indicator and, on success, notify the server
 * and callBack.
 */
package net.duohuo.magappx.common.comp.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;

public class SharePopWindow extends PopupWindow implements View.OnClickListener, UMShareListener {

    /**
     * Receives refresh, report and share-success events. Every use is null-checked, so it is
     * optional.
     */
    CallBack callBack;

    DeleteCallBack deleteCallBack;

    Activity mContext;

    Share share;

    LinearLayout shareother;

    /**
     * Bookmark data. When it is set, the collect button is shown and its state is fetched from the
     * server.
     */
    Collect collect;

    /**
     * The collect button. Its child 0 is the icon and child 1 the label, as checkCollect relies
     * on.
     */
    ViewGroup collectV;

    // 添加管理按钮
    public void setManageCallBack(ManageCallBack mcallBack) {
        manageCallBack = mcallBack;
        // Besides storing the handler, this makes the manage button visible.
        getContentView().findViewById(R.id.manage).setVisibility(View.VISIBLE);
    }

    public void setCallBack(CallBack mcallBack) {
        callBack = mcallBack;
    }

    public void setCollectCallBack(CollectCallBack callBack) {
        collectCallBack = callBack;
    }

    ManageCallBack manageCallBack;

    public SharePopWindow(Activity context) {
        // The width is the display width and the height fills the parent, so the popup covers the
        // window and R.id.layout slides inside it.
        super(LayoutInflater.from(context).inflate(R.layout.share_pop_win, null), IUtil.getDisplayWidth(), android.view.ViewGroup.LayoutParams.MATCH_PARENT);



        this.mContext = context;

        // A focusable popup with a background drawable can be closed by the back key and by
        // touches outside it.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());


        shareother = (LinearLayout) getContentView().findViewById(R.id.shareother);

        // Every child of the shareother row gets press feedback and this class as its listener, so
        // onClick must handle each of their ids.
        for (int i = 0; i < shareother.getChildCount(); i++) {
            View v = shareother.getChildAt(i);
            IUtil.touchAlpha(v);
            v.setOnClickListener(this);
        }

        getContentView().findViewById(R.id.cancel).setOnClickListener(this);
        // The top view also routes to onClick, which ends in dismiss for any id.
        getContentView().findViewById(net.duohuo.core.R.id.top).setOnClickListener(this);

    }

    /**
     * Set only from the server reply in checkCollect. onClick uses it to choose between adding and
     * cancelling the bookmark.
     */
    boolean isCollect = false;
    /**
     * True from the start of dismiss until show runs again. onClick ignores taps while it is true.
     */
    boolean closing;
    CollectCallBack collectCallBack;

    /**
     * Needs collect and collectV set, which setCollect does before calling this. On a successful
     * reply it swaps the button label and icon to match. On failure the button keeps its look and
     * isCollect keeps its value.
     */
    public void checkCollect() {
        Net net = Net.url("http://m.app.example/mag/user/v1/User/isCollect");
        net.param("key", collect.getKey());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    isCollect = result.getData().getBoolean("isCollect");
                    if (isCollect) {
                        ((TextView) collectV.getChildAt(1)).setText("取消收藏");
                        ((ImageView) collectV.getChildAt(0)).setImageResource(R.drawable.share_more_btn_uncollection);
                    } else {
                        ((TextView) collectV.getChildAt(1)).setText("收藏");
                        ((ImageView) collectV.getChildAt(0)).setImageResource(R.drawable.share_more_btn_collection);
                    }
                }
            }
        });
    }


    public void setCollect(Collect collect) {
        this.collect = collect;
        // Passing null only clears the field. The button stays as it was.
        if (collect != null) {
            collectV = (ViewGroup) getContentView().findViewById(R.id.collect);
            collectV.setVisibility(View.VISIBLE);
            checkCollect();
        }
    }

    /**
     * 显示动画的方法
     *
     * @param pop
     */
    public void show(Activity pop) {
        // Reset so that taps work again after an earlier dismiss.
        closing = false;
        showAtLocation(pop.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View view = getContentView().findViewById(R.id.layout);

        // Slides the sheet up from 250 dp below its resting place while it fades in, both over 200
        // ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", new float[]{IUtil.dip2px(mContext, 250), 0});
        translationY.setDuration(200);
        translationY.start();
        ObjectAnimator translationA = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1});
        translationA.setDuration(200);
        translationA.start();

    }

    public void hideRefresh() {
        getContentView().findViewById(R.id.refresh).setVisibility(View.GONE);
    }


    public void hideCopyLink() {
        getContentView().findViewById(R.id.copyurl).setVisibility(View.GONE);
    }


    public void hideCollect() {
        getContentView().findViewById(R.id.collect).setVisibility(View.GONE);
    }


    public void showManage() {

    }

    @Override
    public void dismiss() {
        closing = true;
        // The real PopupWindow dismissal waits until the slide-down ends, so the reverse animation
        // stays visible. closing blocks taps during that time.
        View view = getContentView().findViewById(R.id.layout);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, IUtil.dip2px(mContext, 250)});

        translationY.setDuration(200);


        ObjectAnimator translationA = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 0});
        translationA.setDuration(200);
        translationA.start();


        translationY.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Calling dismiss here would rerun this override and start the animation again.
                // superDismiss reaches PopupWindow's own dismissal instead.
                superDismiss();

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        translationY.start();
    }

    public void setClockinStyle() {
        // Hides the platform row, its divider and the report button, so check-in content shows
        // only the remaining actions.
        getContentView().findViewById(R.id.shareplat).setVisibility(View.GONE);
        getContentView().findViewById(R.id.separateline).setVisibility(View.GONE);
        getContentView().findViewById(R.id.report).setVisibility(View.GONE);
    }

    public void setShare(Share share) {
        this.share = share;
        // Each platform button's tag is its platform name. setShare uses it here for visibility,
        // and onClick uses it as a SHARE_MEDIA constant.
        LinearLayout shareplat = (LinearLayout) getContentView().findViewById(R.id.shareplat);
        for (int i = 0; i < shareplat.getChildCount(); i++) {
            View v = shareplat.getChildAt(i);
            IUtil.touchAlpha(v);
            // Requires setShare() with non-null platforms. Matching is by whole platform name, so
            // platforms "WEIXIN_CIRCLE" does not show the "WEIXIN" button.
            v.setVisibility(share.platforms.equals("ALL") || containsPlatform(share.platforms, (String) v.getTag()) ? View.VISIBLE : View.GONE);
            v.setOnClickListener(this);

        }

    }

    private static boolean containsPlatform(String platforms, String name) {
        if (name == null) {
            return false;
        }
        // The name must be bounded by the ends of the text or by a character other than a letter,
        // digit or underscore. For example, "QQ,WEIXIN" contains QQ and WEIXIN but not QZONE.
        // Pattern.quote keeps the characters in name literal.
        return Pattern.compile("(^|[^A-Za-z0-9_])" + Pattern.quote(name) + "($|[^A-Za-z0-9_])").matcher(platforms).find();
    }

    private void superDismiss() {
        super.dismiss();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View paramView) {
        // Taps during the slide-out are ignored. Every branch falls through to dismiss() at the
        // end, including cancel.
        if (closing) {
            return;
        }
        if (paramView.getId() == R.id.cancel) {
        } else if (paramView.getId() == R.id.refresh) {
            if (callBack != null) {
                callBack.onRefresh();
            }
        } else if (paramView.getId() == R.id.collect) {
            // isCollect decides between adding and cancelling. Both paths wait for a login through
            // UserApi.afterLogin before sending.
            if (!isCollect) {
                UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // The add request carries the bookmark's title, picture, category name,
                        // key, link and owner id. On failure a toast shows the server's message.
                        Net net = Net.url("http://m.app.example/mag/user/v1/User/userCollectAdd");
                        net.param("title", collect.getTitle());
                        net.param("pic", collect.getPic());
                        net.param("cat_name", collect.getCatName());
                        net.param("key", collect.getKey());
                        net.param("link", collect.getLink());
                        net.param("to_user_id", collect.getUserId());
                        net.get(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, "收藏成功");
                                    if (collectCallBack != null) {
                                        collectCallBack.onCollect();
                                    }
                                } else {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, result.msg());
                                }
                            }
                        });
                    }
                });
            } else {
                UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Net net = Net.url("http://m.app.example/mag/user/v1/User/cancelCollect");

                        net.param("key", collect.getKey());
                        net.get(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, "已取消");
                                    if (collectCallBack != null) {
                                        collectCallBack.onUnColect();
                                    }
                                } else {
                                    Ioc.get(DialogImpl.class).showToastShort(mContext, result.msg());
                                }
                            }
                        });
                    }
                });

            }
        } else if (paramView.getId() == R.id.copyurl) {

            // Android versions before Honeycomb get only a toast. Otherwise share.url goes to the
            // clipboard, so setShare must have run first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Ioc.get(IDialog.class).showToastShort(mContext, "剪贴板手机不支持");
            } else {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(share.url);
                Toast.makeText(mContext, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }

        } else if (paramView.getId() == R.id.report) {
            if (callBack != null) {
                callBack.onReport();
            }
        } else if (paramView.getId() == R.id.delete) {
            // Only addDelete wires the delete button, so this branch runs only after that call.
            if (deleteCallBack != null) {
                deleteCallBack.onDelte();
            }
        } else if (paramView.getId() == R.id.manage) {
            if (manageCallBack != null) {
                manageCallBack.onManage();
            }
        } else {
            try {
                // The tapped view's tag names a SHARE_MEDIA constant. A missing or unknown tag
                // throws, the catch swallows it, and nothing is shared.
                SHARE_MEDIA share_media = Enum.valueOf(SHARE_MEDIA.class, (String) paramView.getTag());
                UMImage image = null;
                // With no image for the type (imageurl in type 1, pic otherwise) the launcher
                // icon is used.
                if (TextUtils.isEmpty(share.type == 1 ? share.imageurl : share.pic)) {
                    image = new UMImage(mContext, R.drawable.ic_launcher);
                } else {
                    image = new UMImage(mContext, share.type == 1 ? share.imageurl : share.pic);
                }
                // Type 1 sends the image alone. Every other type sends a web link with a title,
                // description and thumbnail.
                if (share.type == 1) {
                    ShareAction share_action = new ShareAction(mContext).withMedia(image);
                    share_action.setPlatform(share_media).setCallback(this).share();
                } else {
                    UMWeb web = new UMWeb(share.url);
                    web.setThumb(image);
                    if (TextUtils.isEmpty(share.description)) {
                        // The default text is written back into share, so later shares from this
                        // popup reuse it.
                        share.description = "点击查看详情";
                    }
                    web.setDescription(share.description);
                    web.setTitle(share.title);
                    new ShareAction(mContext).withMedia(web).setPlatform(share_media).setCallback(this).share();
                }
            } catch (Exception e) {
            }


        }

        // Runs after every action, including one whose share or request is still in progress.
        dismiss();
    }

    public void addDelete(DeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
        // A null callback leaves the delete button hidden and without a listener.
        if (deleteCallBack != null) {
            View deleteV = getContentView().findViewById(R.id.delete);
            deleteV.setOnClickListener(this);
            deleteV.setVisibility(View.VISIBLE);
        }
    }

    public interface CallBack {
        public void onRefresh();

        public void onReport();

        public void onShareSuccess(String plat);
    }

    public interface ManageCallBack {
        public void onManage();

    }

    public interface DeleteCallBack {
        public void onDelte();
    }

    public interface CollectCallBack {
        public void onCollect();

        public void onUnColect();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        //分享开始的回调
        try {
            // Progress is shown only when the host is a MagBaseActivity. Exceptions from it are
            // swallowed.
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).showProgress("分享中");
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        //分享成功的回调
        try {
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).hideProgress();
            }
        } catch (Exception e) {
        }
        // After a successful share the server is sent the shared title and url. Its reply is
        // ignored.
        Net net = Net.url("http://m.app.example/mag/user/v1/share/successCallBack");
        net.param("title", share.title);
        net.param("url", share.url);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {

            }
        });
        if (callBack != null) {
            callBack.onShareSuccess(platform.toString());
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        //分享失败的回调
        try {
            // Failure only hides the progress. callBack hears nothing.
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).hideProgress();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        //分享取消的回调
        try {
            // Cancelling only hides the progress, the same as failure.
            if (mContext instanceof MagBaseActivity) {
                ((MagBaseActivity) mContext).hideProgress();
            }
        } catch (Exception e) {
        }
    }


}
