/*
 * Fills a thread-info header from a ThreadInfoModel: a rounded icon, the name, the description,
 * the fan count, and a list of groups where each group name can be tapped. bindView joins the
 * group names into one newline-separated string and puts a clickable span over each name; tapping
 * a span opens CircleSortActivity for that group. Tapping the member view uses the bound data to
 * open the member page for the circle id and fid. Each constructor ends up with a root view, and
 * the ButterKnife fields are read from that view.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.CircleSortActivity;
import net.duohuo.magappx.circle.forum.model.ThreadInfoModel;
import net.duohuo.magappx.circle.show.model.ShowInfo;

public class ThreadInfoTopView  extends DataView<ThreadInfoModel> {


    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.group)
    TextView groupV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.count)
    TextView countV;

    @BindView(R.id.member)
    @ClickAlpha
    View memberV;

    /**
     * Wraps a view that already holds the layout instead of inflating one.
     */
    public ThreadInfoTopView(Context context, View view) {
        super(context, view);
    }

    /**
     * Inflates circle_info_top with no parent, so the caller has to add the root view to a
     * container.
     */
    public ThreadInfoTopView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.circle_info_top, null);
        setView(view);
    }

    @Override
    public void bindView(ThreadInfoModel circleInfoModel) {
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(circleInfoModel.getIcon(), R.color.grey_bg);
        nameV.setText(circleInfoModel.getName());

        List<ShowInfo.GroupsBean> groupsBeans = circleInfoModel.getGroups();
        // Builds the label with a newline between names but none at the end; for example, groups
        // "Pets" and "Food" give "Pets\nFood".
        String name = "";
        boolean first = true;
        for(ShowInfo.GroupsBean group : groupsBeans){
            if(!first){
                name += "\n";
            }
            first = false;
            name = name+group.getName();
        }
        SpannableString spannableString = new SpannableString(name);
        // i is the offset where the current group's name starts in the joined text. For
        // "Pets\nFood", the first span covers 0 to 4, then i moves to 5 to skip the newline, and
        // the second span covers 5 to 9. This loop must visit groups in the same order as the
        // joining loop, or the spans drift.
        int i = 0;
        for(final ShowInfo.GroupsBean group:groupsBeans){
            spannableString.setSpan(new ClickableSpan(){
                @Override
                public void updateDrawState(TextPaint ds) {
                    // keep the text's own style (no link color or underline)
                }

                @Override
                public void onClick(View widget) {
                    // Both extras are strings; the numeric id is turned into text by concatenating
                    // it with an empty string.
                    Intent it = new Intent(context, CircleSortActivity.class);
                    it.putExtra("id", group.getId()+"");
                    it.putExtra("name",group.getName());
                    context.startActivity(it);
                }
            },i,i+group.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            i = i+group.getName().length()+1;
        }
        // LinkMovementMethod passes touches on groupV to the clickable spans; without it, the
        // spans' onClick would never be called.
        groupV.setMovementMethod(LinkMovementMethod.getInstance());
        groupV.setText(spannableString);

        desV.setText(circleInfoModel.getDes());
        countV.setText(circleInfoModel.getFansCount() + "");
    }

    @OnClick(R.id.member)
    public void forumMemberClick(View view) {
        // Ignores taps that come before any model has been bound.
        if (getData() != null) {
            UrlSchemeProxy.threadMember(context).
                    circle_id(getData().getId()).
                    fid(getData().getFid()).go();
        }
    }
}
