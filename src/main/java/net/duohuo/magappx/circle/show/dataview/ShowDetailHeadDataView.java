/*
 * Builds the head of a post's detail from one inflated layout, giving its head, name and picture
 * boxes to child data views and binding the rest directly. bindView passes the post's user to both
 * child views, sets the text and time, stamps the video URL onto the pictures, then fills the
 * place line.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;

/**
 * The post itself at the top of its detail: author, time, the whole text, pictures or video and
 * the place.
 */
public class ShowDetailHeadDataView extends DataView<ShowDetail> {
    @BindView(R.id.content)
    TextView contentV;
    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;
    @BindView(R.id.location_box)
    View locationBoxV;
    @BindView(R.id.location_name)
    TextView locationNameV;
    /**
     * These child views each wrap a sub-view found in the same layout, so they must be built
     * before setView hands the layout over.
     */
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;

    public ShowDetailHeadDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.show_detail_head, null);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // As in the list row: the display width less 110dp.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
        setView(view);
    }

    @Override
    public void bindView(ShowDetail data) {
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());
        timeV.setText(data.getCreateTimeStr());

        // LinkMovementMethod lets the spans in the parsed content respond to taps.
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setText(data.getContentSpannable());
        // Visibility follows the raw content, not the spannable. Empty or null text hides the box
        // even though setText has already run.
        contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);

        // A video is shown through the pictures, each carrying the video as its thumbnail.
        String videoUrl = data.getVideoUrl();
        List<Pic> pics = data.getPics();
        // Nothing is stamped when the URL is empty or the list is null; a null list still goes to
        // setData.
        if (!TextUtils.isEmpty(videoUrl) && pics != null) {
            for (Pic pic : pics) {
                // This writes into the post's own Pic objects, so they keep the video URL after
                // binding.
                pic.setVideoThumbnail(videoUrl);
            }
        }
        picBoxDataView.setData(pics);

        locationNameV.setText(data.getLocation());
        // A null or empty location hides the whole box, icon included.
        locationBoxV.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);
    }
}
