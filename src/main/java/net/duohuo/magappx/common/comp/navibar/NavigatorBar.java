package net.duohuo.magappx.common.comp.navibar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * The title bar of a screen: back (icon and text) on the left, the title in the middle, up to two
 * icon actions or one text action on the right, and a line below. init() uses the bar the
 * screen's layout holds (id navi_bar), or puts one above the layout.
 */
public class NavigatorBar {

    View barV;
    View backV;
    ImageView backIconV;
    TextView backTextV;
    TextView titleV;
    ImageView actionV;
    ImageView secondActionV;
    TextView actionTextV;
    View lineV;

    NavigatorBar(final Activity activity, View barV) {
        this.barV = barV;
        // Looked up in the whole screen, since a layout's own bar may keep its parts beside navi_bar.
        backV = activity.findViewById(R.id.navi_back);
        backIconV = (ImageView) activity.findViewById(R.id.icon_navi_back);
        backTextV = (TextView) activity.findViewById(R.id.navi_back_text);
        titleV = (TextView) activity.findViewById(R.id.navi_title);
        actionV = (ImageView) activity.findViewById(R.id.navi_action);
        secondActionV = (ImageView) activity.findViewById(R.id.navi_second_action);
        actionTextV = (TextView) activity.findViewById(R.id.navi_action_text);
        lineV = activity.findViewById(R.id.navi_line);
        // Screens that handle back themselves bind their own listener to navi_back afterwards.
        backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Called by MagBaseActivity.setContentView, after the layout is set.
     */
    public static NavigatorBar init(Activity activity) {
        View barV = activity.findViewById(R.id.navi_bar);
        if (barV == null) {
            ViewGroup contentV = (ViewGroup) activity.findViewById(android.R.id.content);
            View layoutV = contentV.getChildAt(0);
            LinearLayout boxV = new LinearLayout(activity);
            boxV.setOrientation(LinearLayout.VERTICAL);
            barV = LayoutInflater.from(activity).inflate(R.layout.navigator_bar, boxV, false);
            boxV.addView(barV);
            if (layoutV != null) {
                contentV.removeView(layoutV);
                boxV.addView(layoutV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            contentV.addView(boxV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new NavigatorBar(activity, barV);
    }

    public void setTitle(CharSequence title) {
        titleV.setText(title);
    }

    public void setAction(int icon, View.OnClickListener listener) {
        actionV.setImageResource(icon);
        actionV.setVisibility(View.VISIBLE);
        actionV.setOnClickListener(listener);
    }

    public void setSecondAction(int icon, View.OnClickListener listener) {
        secondActionV.setImageResource(icon);
        secondActionV.setVisibility(View.VISIBLE);
        secondActionV.setOnClickListener(listener);
    }

    public void setActionText(String text, View.OnClickListener listener) {
        actionTextV.setText(text);
        actionTextV.setVisibility(View.VISIBLE);
        actionTextV.setOnClickListener(listener);
    }

    public void hideAction() {
        actionV.setVisibility(View.GONE);
    }

    public void showAction() {
        actionV.setVisibility(View.VISIBLE);
    }

    public void setNaviBackTitle(String title) {
        backTextV.setText(title);
    }

    public TextView getNaviBackTextView() {
        return backTextV;
    }

    public void setIconNaviBack(int icon) {
        backIconV.setImageResource(icon);
    }

    public void hideLineV() {
        lineV.setVisibility(View.GONE);
    }

    public void setVisible(boolean visible) {
        barV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundColor(int color) {
        barV.setBackgroundColor(color);
    }
}
