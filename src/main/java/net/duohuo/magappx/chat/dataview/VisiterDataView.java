/*
 * Shows one recent visitor (VisiterBean) as a row with avatar, level badge, name and signature,
 * and opens that user's home page when the row is tapped. The constructor inflates
 * item_resent_visiter. bindView fills the views from the bean, and toUserHome reads the same bean
 * back through getData().
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class VisiterDataView extends DataView<VisiterBean> {
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.level)
    FrescoImageView levelV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.sign)
    TextView signV;
    @BindView(R.id.itemlayout)
    @ClickAlpha
    View itemlayout;

    public VisiterDataView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.item_resent_visiter, null);
        setView(v);
    }


    @Override
    public void bindView(VisiterBean data) {
        // The avatar goes through FrescoImageView.loadView with default_avatar as its second
        // argument, while the level badge is loaded through FrescoResizeUtil.loadPic.
        headV.loadView(data.getHead(),R.drawable.default_avatar);
        FrescoResizeUtil.loadPic(levelV,data.getLevel());
        nameV.setText(data.getName());
        signV.setText(data.getSign());
    }
    @OnClick(R.id.itemlayout)
    public void toUserHome(){
        // Uses the id of the bean held by getData() at tap time. go() then starts the navigation
        // built by the userHome scheme.
        UrlSchemeProxy.userHome(context).userId(getData().getId()).go();
    }

}
