/*
 * Binds one row of a circle's completion list. It shows the avatar, the name, and one line joining
 * the last check-in time with the check-ins done out of all tasks.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.Finishlits;

/**
 * One row of the completion list: avatar, name, last check-in time and progress, e.g.
 * "06-01 08:00  打卡完成3/7".
 */
public class FinishListDataView extends DataView<Finishlits> {

    @BindView(R.id.iv_avatar)
    FrescoImageView avatarV;
    @BindView(R.id.tv_name)
    TextView nameV;
    @BindView(R.id.tv_content)
    TextView contentV;

    public FinishListDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.finishlist_item, null));
    }

    @Override
    public void bindView(Finishlits data) {
        // The trailing true loads the avatar in a round form, with the default avatar as
        // placeholder.
        avatarV.loadView(data.getUser_head(), R.drawable.default_avatar, true);
        nameV.setText(data.getUser_name());
        // A time of "06-01 08:00" with 3 of 7 tasks gives "06-01 08:00  打卡完成3/7".
        contentV.setText(data.getLast_punch_card_time() + "  " + "打卡完成" + data.getPunch_card_num() + "/" + data.getTask_num());
    }
}
