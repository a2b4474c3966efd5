/*
 * Bottom popup that shows a level-up message and offers a close action and a link to the user
 * group description page. show fades the panel in, and both actions end in dismiss. dismiss closes
 * the window and also sends a GET to the same description address, ignoring the response.
 */
package net.duohuo.magappx.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;

public class GradeUpWindow extends PopupWindow {


    Activity mActivity;
    public GradeUpWindow(Activity ac,String des) {
        // Views are bound before the des text is set; mActivity is kept for resources and
        // navigation in the click handlers.
        super(LayoutInflater.from(ac).inflate(R.layout.layout_grade_up, null), IUtil.getDisplayWidth(),ViewGroup.LayoutParams.MATCH_PARENT);
        this.mActivity = ac;
        ButterKnife.bind(this,getContentView());
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        TextView desV = (TextView) getContentView().findViewById(R.id.des);
        desV.setText(des);
    }

    public void show(Activity ac){
        this.showAtLocation(ac.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View v = getContentView().findViewById(R.id.layout);
        ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).setDuration(200).start() ;
    }


    @OnClick(R.id.close)
    public void onClickLayout(){
        dismiss();
    }

    @OnClick(R.id.gradedes)
    public void toGradeDes(){
        // The target address is the user group path with the app's link string resource appended.
        UrlScheme.toUrl(mActivity,API.User.aboutusergroup + mActivity.getResources().getString(net.duohuo.magapp.R.string.link));
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, including those from close and toGradeDes; the empty onResult
        // discards the reply.
        Net request = Net.url(API.User.aboutusergroup + mActivity.getResources().getString(net.duohuo.magapp.R.string.link));
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
            }
        });
    }
}
