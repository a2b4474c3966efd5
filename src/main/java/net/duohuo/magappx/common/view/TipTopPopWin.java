/*
 * Shows a full-screen tip overlay: a PopupWindow with tip_pop_win, whose TipView draws highlight
 * shapes for the points added to it, plus any extra views placed in its layout. Either the text or
 * the button dismisses it and then calls this class's own OnDismissListener. Other ways of
 * closing, such as the back key on this focusable window, go through dismiss without that
 * callback. show anchors the window below the window_top view of the given activity.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

public class TipTopPopWin extends PopupWindow {


	Context mContext;
	ViewGroup layout;
	private OnDismissListener onDismissListener;
	TipView tipView;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public TipTopPopWin(Context context) {
		// The window is as wide as the display and matches the parent's height.
		super(LayoutInflater.from(context).inflate(R.layout.tip_pop_win, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		mContext = context;
		tipView=((TipView) getContentView().findViewById(R.id.tipview));
		layout = ((ViewGroup) getContentView().findViewById(R.id.layout));

		// 设置点击窗口外边窗口不消失
		setOutsideTouchable(false);
		// 设置此参数获得焦点，否则无法点击
		this.setFocusable(true);
		layout.findViewById(R.id.textv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if(onDismissListener!=null){
					onDismissListener.onDismiss();
				}
			}
		});
		layout.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if(onDismissListener!=null){
					onDismissListener.onDismiss();
				}
			}
		});
	}

	public void addPoint(TipView.TipPoint point){
		tipView.addTipPoint(point);
	}

	/**
	 * The circle uses only the width: its centre is at (x+w/2, y+w/2) with radius w/2, so x=100,
	 * y=200, w=60 gives centre (130,230) and radius 30. The paint is turned white first.
	 */
	public void addViewCirclePoint(final Point point){
	 addPoint(new TipView.TipPoint() {
	 			@Override
	 			public void atPoint(Canvas cc, Paint paint) {
	 				paint.setColor(Ioc.getApplicationContext().getResources().getColor(R.color.white));
	 				cc.drawCircle(point.x+point.w/2,point.y+point.w/2,point.w/2,paint);
	 			}
	 		});
	}
	/**
	 * Swaps which dismiss control is visible: the button is shown and the text is hidden.
	 */
	public void changeButtonStyle(){
		((TextView)getContentView().findViewById(R.id.button)).setVisibility(View.VISIBLE);
		((TextView)getContentView().findViewById(R.id.textv)).setVisibility(View.GONE);
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * The rectangle spans x to x+w and y to y+h, drawn with the paint as TipView passes it,
	 * without setting a colour.
	 */
	public void addViewRectPoint(final Point point){
		addPoint(new TipView.TipPoint() {
			@Override
			public void atPoint(Canvas cc, Paint paint) {
				cc.drawRect(new Rect(point.x,point.y,point.x+point.w,point.y+point.h), paint);
			}
		});
	}


	public void addView(View image, RelativeLayout.LayoutParams params) {
		layout.addView(image,params);
	}
	/**
	 * Any exception while showing dismisses the window and calls System.gc instead of throwing.
	 */
	public void show(Activity ac){
		try{
		showAsDropDown(ac.getWindow().getDecorView().findViewById(R.id.window_top), 0, 0);
		}catch (Exception e){
			dismiss();
			System.gc();
		}
	}

	/**
	 * This overloads PopupWindow's method with this class's own interface; only the two click
	 * handlers above call it.
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public interface OnDismissListener{
		void onDismiss();
	}

	/**
	 * Top-left corner and size of a highlight area, in screen pixels shifted up by the status bar
	 * height.
	 */
	public static class Point{
		public int x;  //左上角
		public int y;  //左上角
		public int w;
		public int h;

		public Point() {
		};

		public Point(View v) {
			int[] l = new int[2];
			v.getLocationOnScreen(l);
			this.w=v.getWidth();
			this.h=v.getHeight();
			this.x = l[0];
			this.y = l[1];

			// The status bar height is subtracted, so y is measured from below the status bar.
			y-=getStatusBarHeight(Ioc.getApplicationContext());

		}
		/**
		 * Looks up the system dimen status_bar_height and returns 0 when that resource id is not
		 * found.
		 */
		public int getStatusBarHeight(Context context) {
			int result = 0;
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = context.getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}

		/**
		 * Grows the area evenly around its centre: w=60 with sw=20 gives w=80 and moves x left by
		 * 10. Integer division means an odd sw such as 21 moves x by only 10.
		 */
		public void addwh(int sw,int sh){
			w=w+sw;
			x=x-sw/2;
			h=h+sh;
			y=y-sh/2;
		}

	}
}
