/*
 * Holds a click handler for the picture upload area, wired through its binding class, that gives
 * the tapped view IUtil's touch alpha effect.
 */
package net.duohuo.magappx.common.comp.comment;

import android.app.Activity;
import android.view.View;

import butterknife.OnClick;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

public class CommentView {



    public static CommentView init(Activity activity) {
        return null;
    }


    @OnClick(R.id.picuploadlayout)
    public void picupLoadLayoutCilck(View view) {
        IUtil.touchAlpha(view);
    }
}
