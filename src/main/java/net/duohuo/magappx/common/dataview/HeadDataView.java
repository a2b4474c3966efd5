package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * A user's round avatar inside a row's head box; a tap opens the user's home page. Null data
 * leaves the box as it was.
 */
public class HeadDataView extends DataView<User> {

    @BindView(R.id.head)
    @ClickAlpha
    FrescoImageView headV;

    public HeadDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(User data) {
        if (data == null) {
            return;
        }
        headV.loadView(data.getHead(), R.drawable.default_avatar, true);
    }

    @OnClick(R.id.head)
    public void headClick(View view) {
        if (getData() == null) {
            return;
        }
        UrlSchemeProxy.userHome(context).userId(getData().getId()).go();
    }
}
