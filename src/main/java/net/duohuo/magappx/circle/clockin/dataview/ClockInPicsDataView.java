/*
 * Lays out a check-in post's pictures into the box passed at construction. It builds the rows and
 * image views anew on every bind. The size of each picture comes from the width set through
 * width() and a 4dp gap. The click on each picture holds a reference to the whole list, so it can
 * open the pager at that picture. A picture with a video URL opens the video player instead.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.PicsInfo;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

/**
 * The pictures of a check-in post inside the given box: one picture at two thirds of the width,
 * more in rows of three. Tapping a picture opens the pager at it; a picture that stands for a
 * video opens the player instead.
 */
public class ClockInPicsDataView extends DataView<List<PicsInfo>> {

    /**
     * Must be set through width() before binding. At 0, every picture is sized 0.
     */
    private int width;

    public ClockInPicsDataView(Context context, View view) {
        super(context, view);
    }

    /**
     * The width in px that the pictures fill.
     */
    public void width(int width) {
        this.width = width;
    }

    @Override
    public void bindView(final List<PicsInfo> pics) {
        // The box passed at construction is the root. It has to be a ViewGroup.
        ViewGroup box = (ViewGroup) getRootView();
        // Earlier rows are removed first, so binding again does not stack pictures.
        box.removeAllViews();
        if (pics == null || pics.size() == 0) {
            box.setVisibility(View.GONE);
            return;
        }
        box.setVisibility(View.VISIBLE);
        int gap = IUtil.dip2px(context, 4);
        // With width 990 and gap 12px (4dp at density 3), one picture is 990*2/3 = 660px square.
        // More pictures are each (990 - 24)/3 = 322px, three to a row.
        int size = pics.size() == 1 ? width * 2 / 3 : (width - 2 * gap) / 3;
        LinearLayout row = null;
        for (int i = 0; i < pics.size(); i++) {
            // Indices 0, 3, 6 and so on start a new horizontal row. row is therefore never null
            // when a picture is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each row after the first is spaced from the one above by the gap.
                rowParams.topMargin = i == 0 ? 0 : gap;
                box.addView(row, rowParams);
            }
            final PicsInfo pic = pics.get(i);
            FrescoImageView picV = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The first picture in a row gets no left margin, so three pictures and two gaps fill
            // the width exactly.
            params.leftMargin = i % 3 == 0 ? 0 : gap;
            row.addView(picV, params);
            picV.loadView(pic.getUrl(), R.color.image_def);
            // The index is copied into a final variable so the click can open the pager at this
            // picture.
            final int index = i;
            picV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picture with a video URL opens the player with that video and the picture
                    // as its cover, and skips the pager.
                    if (!TextUtils.isEmpty(pic.getVideoUrl())) {
                        Intent it = new Intent(context, VideoPicActivity.class);
                        it.putExtra("url", pic.getVideoUrl());
                        it.putExtra("urlPic", pic.getUrl());
                        context.startActivity(it);
                        return;
                    }
                    // The pager gets the URLs of all pictures, video ones included, so index lines
                    // up with the list.
                    String[] urls = new String[pics.size()];
                    for (int j = 0; j < pics.size(); j++) {
                        urls[j] = pics.get(j).getUrl();
                    }
                    Intent it = new Intent(context, PhotoPagerActivity.class);
                    it.putExtra("pics", urls);
                    it.putExtra("index", index);
                    context.startActivity(it);
                }
            });
        }
    }
}
