package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.UserInfo;

/**
 * The header shown on a user home page whose owner does not let the viewer see it. Null data hides
 * it; a user shows it.
 */
public class UserHomeSecondEmptyDataView extends DataView<UserInfo> {

    View contentV;

    public UserHomeSecondEmptyDataView(Context context) {
        super(context);
        // The row keeps a wrapper as root, so hiding the content leaves a zero-height list header.
        LinearLayout root = new LinearLayout(context);
        contentV = LayoutInflater.from(context).inflate(R.layout.user_home_second_empty, root, false);
        root.addView(contentV);
        setView(root);
        contentV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(UserInfo userInfo) {
        contentV.setVisibility(userInfo == null ? View.GONE : View.VISIBLE);
    }
}
