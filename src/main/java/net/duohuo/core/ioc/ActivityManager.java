package net.duohuo.core.ioc;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, oldest first, kept by the lifecycle callbacks that
 * Ioc.initApplication registers.
 */
public class ActivityManager {

	final List<Activity> activities = new ArrayList<Activity>();

	synchronized void add(Activity activity) {
		activities.add(activity);
	}

	synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The activity on top of the stack, or null when there is none.
	 */
	public synchronized Activity getCurrentActivity() {
		if (activities.isEmpty()) {
			return null;
		}
		return activities.get(activities.size() - 1);
	}

	/**
	 * Finishes every activity above the topmost instance of clazz, which stays. Nothing is
	 * finished when the stack holds no instance of clazz.
	 */
	public void popUntil(Class<?> clazz) {
		List<Activity> above = new ArrayList<Activity>();
		synchronized (this) {
			int i = activities.size() - 1;
			while (i >= 0 && !clazz.isInstance(activities.get(i))) {
				i--;
			}
			if (i < 0) {
				return;
			}
			while (activities.size() > i + 1) {
				above.add(activities.remove(activities.size() - 1));
			}
		}
		for (Activity activity : above) {
			activity.finish();
		}
	}
}
