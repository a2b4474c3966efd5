package net.duohuo.core.ioc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.util.Preference;

/**
 * Holds one shared instance per class. A class that was not bound is made once, on first use,
 * by its no-arg constructor (a Preference is then loaded from the device); an interface or an
 * abstract class that was not bound gives null.
 */
public class Ioc {

	static Context applicationContext;

	static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	/**
	 * Called once by the Application: keeps its context and follows the activities it creates and
	 * destroys, for getCurrentActivity and ActivityManager.popUntil.
	 */
	public static void initApplication(Application app) {
		applicationContext = app;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				get(ActivityManager.class).add(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				get(ActivityManager.class).remove(activity);
			}
		});
	}

	/**
	 * From now on get(type) gives this instance.
	 */
	public static <T> void bind(Class<T> type, T instance) {
		synchronized (instances) {
			instances.put(type, instance);
		}
	}

	public static <T> T get(Class<T> type) {
		synchronized (instances) {
			if (instances.containsKey(type)) {
				return type.cast(instances.get(type));
			}
			T instance = null;
			if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
				try {
					instance = type.newInstance();
				} catch (Exception e) {
					throw new RuntimeException("Ioc cannot make " + type.getName(), e);
				}
				if (instance instanceof Preference) {
					((Preference) instance).load();
				}
			}
			instances.put(type, instance);
			return instance;
		}
	}

	public static <T> T get(Context context, Class<T> type) {
		return get(type);
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static Activity getCurrentActivity() {
		return get(ActivityManager.class).getCurrentActivity();
	}
}
