/*
 * Lays out a post's or comment's pictures as a grid of rows of three, each picture sized from the
 * box width. The caller sets width first, then binds the picture list. The binding rebuilds the
 * box's children and gives each picture a tap handler that opens the picture viewer at that index.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.LookPictureActivity;
import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post or comment in rows of three inside the row's pic box, which is width
 * pixels wide (the box's own children are replaced). A single picture is shown larger, two thirds of the width. A tap opens the pictures
 * in LookPictureActivity at the tapped one. No pictures hides the box.
 */
public class PicBoxDataView extends DataView<List<Pic>> {

    /**
     * Box width in pixels, set through width() before bindView runs. At 0 the pictures get a size
     * of 0 and do not show.
     */
    private int width;

    public PicBoxDataView(Context context, View view) {
        super(context, view);
    }

    public void width(int width) {
        this.width = width;
    }

    @Override
    public void bindView(final List<Pic> pics) {
        ViewGroup boxV = (ViewGroup) getRootView();
        // Clears the previous binding's pictures first, so a recycled row never keeps stale images
        // or adds to them.
        boxV.removeAllViews();
        if (pics == null || pics.size() == 0) {
            boxV.setVisibility(View.GONE);
            return;
        }
        boxV.setVisibility(View.VISIBLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        boxV.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int gap = IUtil.dip2px(context, 4);
        // With width 900 and a gap of 12px, one picture is 600 square. Several are (900 - 24) / 3
        // = 292 each, so three pictures and two gaps fill the width.
        int size = pics.size() == 1 ? width * 2 / 3 : (width - gap * 2) / 3;
        LinearLayout row = null;
        for (int i = 0; i < pics.size(); i++) {
            // Indexes 0, 3, 6 and so on start a new row. Every row after the first gets a top gap,
            // which keeps the rows spaced apart.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = gap;
                }
                box.addView(row, rowParams);
            }
            FrescoImageView picV = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only the second and third pictures of a row get a left gap, so the row starts flush
            // at the left edge.
            if (i % 3 > 0) {
                params.leftMargin = gap;
            }
            row.addView(picV, params);
            picV.loadView(pics.get(i).getUrl(), R.color.image_def);
            // The loop index is copied into a final local so each click handler keeps the index of
            // its own picture.
            final int position = i;
            picV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, LookPictureActivity.class);
                    // The list is copied into an ArrayList because the extra must be Serializable.
                    // Pic is Serializable, and a general List might not be.
                    it.putExtra("picList", new ArrayList<>(pics));
                    it.putExtra("position", position);
                    context.startActivity(it);
                }
            });
        }
    }
}
