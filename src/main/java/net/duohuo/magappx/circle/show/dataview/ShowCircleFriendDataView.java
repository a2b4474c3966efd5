/*
 * Binds one ShowCircleFriendInfo to a row of rank, round head, name and post count. A tap on the
 * row opens that user's home through UrlSchemeProxy.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowCircleFriendInfo;

/**
 * A row of the circle-friends list: rank (first three only), head, name and post count. A tap
 * opens the user's home.
 */
public class ShowCircleFriendDataView extends DataView<ShowCircleFriendInfo> {
    @BindView(R.id.rank)
    TextView rankV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.count)
    TextView countV;

    public ShowCircleFriendDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_circle_friend_item, null));
    }

    @Override
    public void bindView(ShowCircleFriendInfo data) {
        // position stays -1 unless it was set, so unranked rows show no number. The shown rank is
        // one-based: position 0 shows "1" and position 2 shows "3".
        if (data.getPosition() >= 0) {
            rankV.setVisibility(View.VISIBLE);
            rankV.setText("" + (data.getPosition() + 1));
        } else {
            // INVISIBLE rather than GONE keeps the rank's space, so heads and names line up in
            // ranked and unranked rows.
            rankV.setVisibility(View.INVISIBLE);
        }
        headV.asCircle();
        headV.loadView(data.getHead(), R.drawable.default_avatar);
        nameV.setText(data.getName());
        // The count gets the suffix 条动态, so 12 reads "12条动态"; with no content_count it reads
        // "0条动态".
        countV.setText(data.getContentCount() + "条动态");
    }

    @OnClick(R.id.item_friend)
    public void itemClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
