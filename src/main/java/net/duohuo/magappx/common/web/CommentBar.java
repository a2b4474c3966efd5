/*
 * Drives the bottom comment bar of a web page screen. Taps on its views reach the handlers here,
 * which either ask the page's WebObj to run a named JavaScript callback (commentBar, applaud,
 * pageSelect) or to share. The page steers the bar back through the public setters, which toggle
 * views, set both hint texts, mark the applaud state and keep the page label in step with
 * currentPage and totalPage. The bar keeps only the activity and reads activity.webobj at tap
 * time, so the bridge must be set before the first tap.
 */
package net.duohuo.magappx.common.web;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.CommentPostWindow;
import net.duohuo.magappx.common.view.CommentSelectWindow;
import net.duohuo.magappx.main.login.UserApi;

public class CommentBar {

    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.page)
    TextView page;



    /**
     * Both numbers start at 1, so the label reads 1/1 until the page sets them. bindPage redraws
     * it from both numbers after either one changes.
     */
    int totalPage = 1;
    int currentPage = 1;



    /**
     * Placeholder handed to the comment window as the hint extra. It is separate from the bar's
     * own text, which bottomHint() sets.
     */
    String hint;




    @BindView(R.id.applauds_icon)
    ImageView applaudsIcon;
    @BindView(R.id.icon_share)
    ImageView iconShare;
    @BindView(R.id.comment_bar)
    LinearLayout commentBar;

    BaseWebActivity activity;

    public CommentBar(final BaseWebActivity activity, View view) {
        ButterKnife.bind(this, view);
        this.activity = activity;
    }




    @OnClick(R.id.comment)
    public void onComment() {
        // Runs only once the user is logged in. The callback goes into a static field of
        // CommentPostWindow before the window starts, since an Intent carries no listener. Each
        // tap replaces the callback left by the previous one.
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                CommentPostWindow.callBack = new CommentPostWindow.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String text, String picUrl) {
                        JSONObject jo = new JSONObject();
                        // The text is escaped before it goes into the object, so a typed quote or
                        // line break reaches the page as \" or \n.
                        jo.put("content", string2Json(text));
                        jo.put("pics", picUrl);
                        activity.webobj.jsCallBack("commentBar",jo);

                    }
                };
                Intent it = new Intent(activity, CommentPostWindow.class);
                it.putExtra("hint",hint);
                activity.startActivity(it);
                activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }

        });
    }

    /**
     * Escapes a string one char at a time for use inside a JSON string literal. Quote, backslash,
     * slash and the b, f, n, r and t controls get a backslash form, and every other char is copied
     * unchanged. Example: say "hi"/ becomes say \"hi\"\/. A null argument throws at s.length().
     */
    public String string2Json(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    @OnClick(R.id.applauds_icon)
    public void onApplauds() {
        activity.webobj.jsCallBack("applaud",null);
    }

    @OnClick(R.id.icon_share)
    public void share() {
        activity.webobj.share("ALL");
    }



    @OnClick(R.id.page)
    public void selectPage() {
        // On a pick the label is updated first, then the page gets a JSON text with the number as
        // a string. For example, choosing 3 of 7 shows 3/7 and sends {"page":"3"}.
        CommentSelectWindow selectWindow = new CommentSelectWindow(activity, currentPage, totalPage, new CommentSelectWindow.OnSelectCallback() {
            @Override
            public void select(int page) {
                currentPage(page);
                JSONObject jo = new JSONObject();
                jo.put("page",page + "");
                activity.webobj.jsCallBack("pageSelect",jo.toJSONString());
            }
        });
        selectWindow.show(activity);
    }


    /**
     * The Boolean is unboxed, so passing null throws here and in the two setters below.
     */
    public void showPage(Boolean show) {
        page.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showApplaud(Boolean show) {
        applaudsIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showShare(Boolean show) {
        iconShare.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hint(String hint) {
        this.hint = hint;
    }

    public void bottomHint(String bottomHint) {
        comment.setText(bottomHint);
    }

    public void currentPage(int page) {
        this.currentPage = page;
        bindPage();
    }

    public void totalPage(int page) {
        this.totalPage = page;
        bindPage();
    }
    public void bindPage() {
        page.setText(currentPage + "/" + totalPage);
    }


    /**
     * Three states: null hides the icon, true shows the filled icon and false the plain one.
     */
    public void applaud(Boolean ok) {
        boolean isNull = ok == null;
        applaudsIcon.setVisibility(isNull ? View.GONE : View.VISIBLE);
        if (!isNull) {
            applaudsIcon.setImageResource(ok ? R.drawable.icon_btn_zan_f : R.drawable.icon_comment_zan_n);
        }
    }

}
