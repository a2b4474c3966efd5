package net.duohuo.core.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Work for ThreadWorker: doInBackground runs on a worker thread, each transfer(data, what) from
 * there reaches doInUI(data, what) on the UI thread, and after doInBackground returns doInUI is
 * called once more with (null, TRANSFER_FINISH).
 */
public class Task {

	/**
	 * The what of the last doInUI call, made after doInBackground has returned.
	 */
	public static final int TRANSFER_FINISH = -1;

	private static Handler handler = new Handler(Looper.getMainLooper());

	private Context context;

	public Task(Context context) {
		this.context = context;
	}

	public void doInBackground() {
	}

	public void doInUI(Object data, Integer what) {
	}

	/**
	 * Hands data to doInUI on the UI thread; called from doInBackground.
	 */
	public void transfer(final Object data, final int what) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				doInUI(data, what);
			}
		});
	}
}
