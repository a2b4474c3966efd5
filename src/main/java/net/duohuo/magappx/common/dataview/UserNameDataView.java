/*
 * Fills a user's name line. It also fills the sex icon and the author mark, but only where the
 * inflated layout has those views.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * A user's name with, where the layout has them, the sex icon (1 man, 2 woman, none otherwise)
 * and the "楼主" mark of the post's author.
 */
public class UserNameDataView extends DataView<User> {

    @BindView(R.id.name)
    TextView nameV;
    /**
     * These two views are optional, so layouts without them still bind, and their code is skipped
     * when they are null.
     */
    @Nullable
    @BindView(R.id.sex)
    ImageView sexV;
    @Nullable
    @BindView(R.id.houser)
    TextView houserV;

    public UserNameDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(User data) {
        // Null data leaves the views showing whatever the previous bind set.
        if (data == null) {
            return;
        }
        nameV.setText(data.getName());
        if (sexV != null) {
            if (data.getSex() == 1) {
                sexV.setVisibility(View.VISIBLE);
                sexV.setImageResource(R.drawable.icon_male_new);
            } else if (data.getSex() == 2) {
                sexV.setVisibility(View.VISIBLE);
                sexV.setImageResource(R.drawable.icon_female_new);
            } else {
                // Sex values other than 1 or 2 hide the icon explicitly, so a recycled row drops
                // the icon of the previous user.
                sexV.setVisibility(View.GONE);
            }
        }
        if (houserV != null) {
            houserV.setVisibility(data.isHouser() ? View.VISIBLE : View.GONE);
        }
    }
}
