/*
 * Fills a circle header card from a ShowInfo: a rounded icon, the name, the description, the fan
 * count, and every group name on its own line as a tappable link. bindView first joins the group
 * names with newlines and then lays one ClickableSpan over each name's character range, so both
 * loops must walk the groups in the same order. Tapping a group name opens CircleSortActivity with
 * that group's id and name. Tapping the member view opens the member list for this circle's id.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import net.duohuo.magappx.circle.show.model.ShowInfo;

public class ShowInfoDataView extends DataView<ShowInfo> {

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.group)
    TextView groupV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;
    @BindView(R.id.count)
    TextView countV;
    @BindView(R.id.member)
    @ClickAlpha
    View memberV;
    public ShowInfoDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.circle_info_top, null);
        setView(view);

    }

    @Override
    public void bindView(final ShowInfo data) {
        // Rounds the icon's corners by 5dp, converted to pixels for the current screen density.
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(data.getIcon(), R.color.grey_bg);


        nameV.setText(data.getName());

        List<ShowInfo.GroupsBean> groupsBeans = data.getGroups();
        String name = "";
        // The first flag keeps a newline out of the front of the text, so "\n" appears only
        // between two names.
        boolean first = true;
        for (ShowInfo.GroupsBean group : groupsBeans) {
            if(!first) {
                name += "\n";
            }
            first = false;
            name += group.getName();
        }
        SpannableString spannable = new SpannableString(name);
        // start is the offset where the current name begins in the joined text, and each span
        // covers exactly that name. After each name, start moves past the name and its single
        // newline. For the names "A" and "BC", the text is "A\nBC" and the spans cover 0–1 and
        // 2–4.
        int start = 0;
        for (final ShowInfo.GroupsBean group : groupsBeans) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {

                }
                @Override
                public void onClick(View widget) {
                    Intent it = new Intent(context, CircleSortActivity.class);
                    // The id is passed as a String extra, built by concatenating it with the empty
                    // string.
                    it.putExtra("id", "" + group.getId());
                    it.putExtra("name", group.getName());
                    context.startActivity(it);
                }
            }, start, start + group.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = start + group.getName().length() + 1;
        }
        // Without LinkMovementMethod the spans are drawn, but taps on them never reach onClick.
        groupV.setMovementMethod(LinkMovementMethod.getInstance());
        groupV.setText(spannable);
        desV.setText(data.getDes());
        countV.setText("" + data.getFansCount());
    }


    @OnClick(R.id.member)
    public void memberClick(View view) {
        // Uses the id of the ShowInfo last bound through bindView to open the circle's member
        // list.
        UrlSchemeProxy.showMember(context).circle_id(getData().getId()).go();
    }
}
