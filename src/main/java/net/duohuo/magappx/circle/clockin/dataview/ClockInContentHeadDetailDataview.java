/*
 * Builds the head of a check-in post's detail page from one ShowDetail. The constructor inflates
 * the layout and attaches three child data views, for avatar, name and pictures, to their boxes.
 * bindView fills them and the plain text views. Content, location and applauders are each hidden
 * when they are empty.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.PicsInfo;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;

/**
 * Head of a check-in post's detail page: author, time, text, pictures (or the video's
 * thumbnail), location, the applauders and the applaud and comment counts.
 */
public class ClockInContentHeadDetailDataview extends DataView<ShowDetail> {

    @BindView(R.id.content)
    TextView contentV;
    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;
    @BindView(R.id.location_box)
    View locationBoxV;
    @BindView(R.id.location_name)
    TextView locationNameV;
    @BindView(R.id.applauds)
    TextView applaudsV;
    @BindView(R.id.count)
    TextView countV;

    private HeadDataView headDataView;
    private UserNameDataView nameDataView;
    private ClockInPicsDataView picsDataView;

    public ClockInContentHeadDetailDataview(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.clockin_content_head_detail, null);
        // The avatar, name and picture views each take over a box inside this layout, so they draw
        // into it.
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picsDataView = new ClockInPicsDataView(context, view.findViewById(R.id.pic_box));
        // Pictures fill the screen width minus 30dp. At a 1080px width and density 3 that is 1080
        // - 90 = 990px.
        picsDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 30));
        setView(view);
    }

    @Override
    public void bindView(ShowDetail data) {
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());
        timeV.setText(data.getCreateTimeStr());
        // Set before the text so the spans in the content spannable respond to taps.
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setText(data.getContentSpannable());
        // Visibility follows the raw content, not the spannable. Null or empty content hides the
        // view.
        contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);

        // The detail sends common pictures; a post with a video shows its pictures as the video's
        // thumbnail.
        List<PicsInfo> pics = new ArrayList<>();
        // With no pictures the list stays empty, and ClockInPicsDataView then hides its box.
        if (data.getPics() != null) {
            for (Pic pic : data.getPics()) {
                PicsInfo info = new PicsInfo();
                info.setId(pic.getId());
                info.setUrl(pic.getUrl());
                info.setVideoUrl(pic.getVideoUrl());
                // Each picture gets the post's video URL as its thumbnail, not a URL of its own.
                if (!TextUtils.isEmpty(data.getVideoUrl())) {
                    info.setVideoThumbnail(data.getVideoUrl());
                }
                pics.add(info);
            }
        }
        picsDataView.setData(pics);

        locationNameV.setText(data.getLocation());
        locationBoxV.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);

        applaudsV.setMovementMethod(LinkMovementMethod.getInstance());
        applaudsV.setText(data.getApplaudSpannable());
        // Hidden when applauds are null or empty, so no blank applauder line appears.
        applaudsV.setVisibility(data.getApplauds() != null && data.getApplauds().size() > 0 ? View.VISIBLE : View.GONE);
        // For example, 5 applauds and 2 comments give "5赞  2评论".
        countV.setText(data.getApplaudCount() + "赞  " + data.getCommentCount() + "评论");
    }
}
