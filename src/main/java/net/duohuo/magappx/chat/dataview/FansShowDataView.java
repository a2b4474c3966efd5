/*
 * Shows one fan or followed user as an avatar, a name and a level badge from the
 * dataview_fans_show layout. Tapping the row opens that user's home page by user_id.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class FansShowDataView extends DataView<FansData> {

    @BindView(R.id.level)
    SimpleDraweeView levelV;
    @BindView(R.id.friend_fans_avatar)
    SimpleDraweeView friendFansAvatar;
    @BindView(R.id.friend_fans_name)
    TextView friendFansName;
    @BindView(R.id.fans_item)
    LinearLayout fansItem;

    public FansShowDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_fans_show,null);
        setView(view);
    }

    @Override
    public void bindView(FansData data) {
        // Avatar and name are read through getData(), while the level picture uses the data
        // parameter and is loaded through FrescoResizeUtil.
        friendFansAvatar.setImageURI(getData().getHead());
        friendFansName.setText(getData().getName());
        FrescoResizeUtil.loadPic(levelV, data.getLevel());
    }

    @OnClick(R.id.fans_item)
    void onClick() {
        // user_id is read at tap time, so whichever item is bound at that moment decides the
        // target page.
        UrlSchemeProxy.userHome(context).userId(getData().getUser_id()).go();
    }
}
