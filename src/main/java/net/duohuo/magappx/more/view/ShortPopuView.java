/*
 * Shows a full-screen, focusable popup with three shortcuts: search, barcode capture and help. The
 * constructor inflates the layout, makes this class the click listener for the three rows, then
 * configures the window. A lift outside the inner panel closes the popup. Each shortcut launches
 * its target through the stored context and then closes the popup.
 */
package net.duohuo.magappx.more.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zxing.activity.CaptureActivity;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;

public class ShortPopuView extends PopupWindow implements View.OnClickListener{

	private View view;
	private Context context;
	private LinearLayout searchLayout,scanLayout,helpLayout;
	private LinearLayout layoutPopu;
	public ShortPopuView(Context context){
		this.context=context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		view = layoutInflater.inflate(R.layout.shortpopview, null);
		setContentView(view);
		searchLayout=(LinearLayout) view.findViewById(R.id.short_search_layout);
		scanLayout=(LinearLayout) view.findViewById(R.id.short_scan_layout);
		helpLayout=(LinearLayout) view.findViewById(R.id.short_help_layout);
		layoutPopu=(LinearLayout) view.findViewById(R.id.layout_pop);
		searchLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		setPopuWindow();
	}
	
	/**
	 * The window fills the screen in both directions, so the root view gets every touch. The touch
	 * listener then decides whether to dismiss by testing the lift point against the bounds of
	 * layoutPopu.
	 */
	private void setPopuWindow(){
	    /** 设置弹出窗体的宽 */
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		/** 设置弹出窗体的高 */
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Lets the popup work with the soft keyboard, and the window resizes instead of being
		// covered when the keyboard opens.
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The variable named height holds the panel's left edge. For example, a lift at
				// x=10 with the panel's left edge at 40 dismisses the popup.
				int height = layoutPopu.getLeft();
				int bottom = layoutPopu.getBottom();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < height || y > bottom || y < layoutPopu.getTop() || x > layoutPopu.getRight()) {
						dismiss();
					}
				}
				// Returning true consumes every event, including ones inside the panel, so the
				// sequence keeps arriving up to ACTION_UP.
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The container-provided SiteConfig supplies the search URL (seekUrl) and the help URL
		// (helpUrl).
		SiteConfig sc = Ioc.get(SiteConfig.class);
		switch (v.getId()) {
		case R.id.short_search_layout:
			UrlSchemeProxy.shortSearch(context).url(sc.seekUrl).go();
			dismiss();
			break;
		case R.id.short_scan_layout:
			Intent it=new Intent(context,CaptureActivity.class);
			// The capture screen receives the extra "deal" as the string "true", not as a boolean.
			it.putExtra("deal", "true");
			context.startActivity(it);
			dismiss();
			break;
		case R.id.short_help_layout:
			UrlScheme.toUrl(context,sc.helpUrl);
			dismiss();
			break;

		default:
			break;
		}
	}

}
