/*
 * Shows one collected item in one of two layouts: box1 with a square thumbnail, title and category
 * when the item has a picture, or box2 with text only when it does not. The author's name, avatar
 * and the time are shown in both, and a tap on the row follows the item's link through UrlScheme.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.UserCollectItem;

public class UserCollectDataView extends DataView<UserCollectItem> {

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.box1)
    View box1V;

    @BindView(R.id.box2)
    View box2V;

    @BindView(R.id.title1)
    TextView title1V;
    @BindView(R.id.theme1)
    TextView theme1V;

    @BindView(R.id.theme2)
    TextView theme2V;

    @BindView(R.id.title2)
    TextView title2V;

    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;
    @BindView(R.id.user_name)
    TextView userNameV;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.collect_box)
    @ClickAlpha
    View collectBoxV;

    public UserCollectDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.user_collect_item, null);
        setView(view);
        // Thumbnail side is a quarter of the screen width less 30dp, e.g. (1080 - 90) / 4 = 247px
        // at density 3 after integer division; height equals width.
        int w = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 15 + 15)) / 4;
        int h = w;
        // picV is read here, so the bound fields must already be filled at this point.
        layoutPic(picV, w, h);
    }

    /**
     * The view's current params must be LinearLayout.LayoutParams, so its parent has to be a
     * LinearLayout or the cast throws.
     */
    public void layoutPic(FrescoImageView iv, int w, int h) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv
                .getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        iv.setWidthAndHeight(w, h);
        iv.setLayoutParams(layoutParams);
    }

    @Override
    public void bindView(UserCollectItem dataItem) {
        if (dataItem != null) {
            // Any non-null pic, even an empty string, counts as having a picture.
            boolean hasPic = dataItem.getPic() != null ? true : false;
            // Both boxes are set on every bind so exactly one is visible whichever layout the
            // previous item used.
            box1V.setVisibility(hasPic ? View.VISIBLE : View.GONE);
            box2V.setVisibility(hasPic ? View.GONE : View.VISIBLE);
            timeV.setText(dataItem.getCreateTimeStr());

            userNameV.setText(dataItem.getName());
            headV.loadView(dataItem.getHead(), R.color.image_def, true);

            if (hasPic) {
                picV.loadView(dataItem.getPic(), R.color.image_def);
                title1V.setText(dataItem.getTitle());
                theme1V.setText(dataItem.getCatName());
            } else {
                title2V.setText(dataItem.getTitle());
                theme2V.setText(dataItem.getCatName());
            }
        }
    }

    /**
     * A null item or an empty link does nothing.
     */
    @OnClick(R.id.collect_box)
    public void collectBoxClick() {
        UserCollectItem item = getData();
        if (item != null) {
            String link = item.getLink();
            if (!TextUtils.isEmpty(link)) {
                UrlScheme.toUrl(context, link);
            }
        }
    }
}
