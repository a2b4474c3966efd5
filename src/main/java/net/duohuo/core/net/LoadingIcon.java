/*
 * Spins a view while a request runs and hides it on stopLoading; the loading flag lets Net.start
 * skip an icon that is already spinning.
 */
package net.duohuo.core.net;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A small icon (e.g. in a button) that spins while a request runs.
 */
public class LoadingIcon implements Loading {

	View view;

	boolean loading;

	public LoadingIcon(View view) {
		this.view = view;
	}

	public boolean isLoading() {
		return loading;
	}

	public void loading() {
		loading = true;
		view.setVisibility(View.VISIBLE);
		// One full turn about the view's centre every 800 ms, repeated without end and linear so
		// it never slows between turns.
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(800);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		view.startAnimation(rotate);
	}

	@Override
	public void stopLoading() {
		loading = false;
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}
}
