/*
 * Fills a topic header with name, icon, info, cover picture, description and creation time, and
 * lets the user fold the description and cover away with a toggle. bindView sets the texts, sizes
 * the cover, restores the folded state and records which parts are empty. openState then sets
 * visibility from those flags, so bindView must run before openClick. The folded state and the
 * last seen modify time sit in CacheUtils under two fixed keys, not one per topic, and a changed
 * modify time resets the state to unfolded.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class ShowTopicHeadDataView extends DataView<Topic> {
    @BindView(R.id.des)
    TextView desV;
    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(net.duohuo.core.R.id.info)
    TextView infoV;
    @BindView(R.id.open)
    TextView openV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.create_time)
    TextView createTimeV;
    private static final String MODIFYTIME = "modify_time";//话题修改时间
    private static final String OPEN = "open_des";//是否展开记录
    private boolean isShowDes = true;
    private boolean isEmptyPic;
    private boolean isEmptyDes;


    public ShowTopicHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_topic_head, null));

    }

    @Override
    public void bindView(Topic data) {
        nameV.setText(TextFaceUtil.parseNoticeLink(data.getName()));
        nameV.setTextColor(getContext().getResources().getColor(R.color.grey_dark));
        iconV.loadView(data.getIconSmail(), R.color.image_def);
        infoV.setText(data.getInfo());
        picV.loadView(data.getCoverPic(), R.color.image_def);
        picV.asCircle(IUtil.dip2px(context, 5));
        if (data.getCoverPicWidth() > 0 & data.getCoverPicHeight() > 0) {
            // Scales the cover height to the display width less 20dp while keeping the picture's
            // aspect ratio. For example, a 1080px screen at density 3 gives 1020px, and an 800x600
            // cover gets 1020*600/800 = 765px.
            int height = ((IUtil.getDisplayWidth() - IUtil.dip2px(context, 20)) * data.getCoverPicHeight()) / data.getCoverPicWidth();
            // The cast holds only while picV's parent in show_topic_head is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picV.getLayoutParams();
            params.height = height;
            picV.setLayoutParams(params);
        }
        desV.setText(data.getDes());
        createTimeV.setText(data.getCreateTimeStr());
        String modifyTime = data.getModifyTime();
        String cacheModifyTime = CacheUtils.getString(context, MODIFYTIME);
        String cacheOpen = CacheUtils.getString(context, OPEN);
        // A stored "true" or "false" overrides the default unfolded state, and any other text
        // parses as false.
        if (!TextUtils.isEmpty(cacheOpen)) {
            isShowDes = Boolean.parseBoolean(cacheOpen);
        }
        if (!TextUtils.isEmpty(cacheModifyTime)) {
            // Only compares when a modify time is already cached; with none cached, the stored
            // open value alone decides and the current modify time is recorded.
            if (!cacheModifyTime.equals(modifyTime)) {
                //存入时间和是否展开记录 true
                CacheUtils.putString(context, MODIFYTIME, modifyTime);
                CacheUtils.putString(context, OPEN, "true");
            }
            // Read back from the cache so that a reset just written above takes effect.
            isShowDes = Boolean.parseBoolean(CacheUtils.getString(context, OPEN));
        } else {
            CacheUtils.putString(context, MODIFYTIME, modifyTime);
        }

        isEmptyPic = TextUtils.isEmpty(data.getCoverPic());
        isEmptyDes = TextUtils.isEmpty(data.getDes());
        // The toggle is hidden only when there is neither a cover nor a description to fold.
        openV.setVisibility((isEmptyDes && isEmptyPic) ? View.GONE : View.VISIBLE);

        openState();


    }

    @OnClick(R.id.open)
    public void openClick() {
        isShowDes = !isShowDes;
        // Stored as "true" or "false" text so the next bindView restores it while the modify time
        // stays the same.
        CacheUtils.putString(context, OPEN, isShowDes + "");
        openState();

    }

    //文字和图片的展开状态
    public void openState() {
        picV.setVisibility((isShowDes && !isEmptyPic) ? View.VISIBLE : View.GONE);
        desV.setVisibility((isShowDes && !isEmptyDes) ? View.VISIBLE : View.GONE);
        openV.setText(isShowDes ? "隐藏介绍" : "展开介绍");

    }
}
