/*
 * Builds a full-screen popup around the inflated layout, fills in the passed text and wires its
 * two buttons. The completion-list button navigates with circleId and then dismisses; the close
 * button only dismisses.
 */
package net.duohuo.magappx.circle.clockin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;

/**
 * Popup with the outcome of a check-in. "完成榜" opens the circle's completion list; "知道了" or a
 * tap outside closes it.
 */
public class PopuWinClockView extends PopupWindow {

    public PopuWinClockView(final Context context, String text, final String circleId) {
        // Inflating with a null root drops the layout's own root params, so the size comes from
        // the setWidth and setHeight calls below.
        View view = LayoutInflater.from(context).inflate(R.layout.clockin_popuwin, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the popup take key events, so the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The colour 0x80000000 is black at about half alpha, dimming the screen behind the
        // content.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        ((TextView) view.findViewById(R.id.clock_text)).setText(text);
        view.findViewById(R.id.clock_finish_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before dismiss, so the next screen opens even though the popup
                // closes right after.
                UrlSchemeProxy.finisList(context).circleId(circleId).go();
                dismiss();
            }
        });
        view.findViewById(R.id.clock_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
