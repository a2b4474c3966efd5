/*
 * Fills an object's annotated fields and wires its annotated event methods, walking its class
 * chain from the top superclass down so that each class is handled after its parents. For each
 * class, proxyOf looks up a generated proxy once and caches the answer in proxies, even when the
 * class has none; when a proxy exists it does the work, otherwise reflection reads that class's
 * own annotations. unInjectEvent removes listeners by the same event names and tag that
 * injectEvent registered them under.
 */
package net.duohuo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.OnEvent;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

/**
 * Runs the injections of an object's class and of its superclasses (superclass first). For each
 * class its generated ClassName$$Proxy is used when there is one; otherwise the same is done from
 * the annotations: @Inject fields from Ioc, @ClickAlpha views through IUtil.touchAlpha, @Extra
 * fields from the activity's intent or the fragment's arguments, and @OnEvent methods on the
 * EventBus (tag: the object's class name).
 */
public class ProxyTool {

	/**
	 * Shared across threads and guarded by synchronizing on itself in proxyOf; a null value
	 * records that a class has no proxy, so Class.forName is not tried again for it.
	 */
	static final Map<Class<?>, IProxy> proxies = new HashMap<Class<?>, IProxy>();

	public static void inject(Object object) {
		// One context serves every class in the chain.
		Context context = contextOf(object);
		for (Class<?> c : classesOf(object)) {
			IProxy proxy = proxyOf(c);
			if (proxy != null) {
				proxy.inject(context, object);
			} else {
				// The reflection fallback reads only fields declared on c itself, so each class in
				// the chain handles its own fields.
				injectFields(c, context, object);
			}
		}
	}

	public static void injectEvent(final Object object) {
		for (Class<?> c : classesOf(object)) {
			IProxy proxy = proxyOf(c);
			if (proxy != null) {
				proxy.injectEvent(object);
				continue;
			}
			// Only methods declared on c are read here; an inherited handler is registered when
			// its declaring class comes up in the loop.
			for (final Method method : c.getDeclaredMethods()) {
				OnEvent onEvent = method.getAnnotation(OnEvent.class);
				if (onEvent == null) {
					continue;
				}
				method.setAccessible(true);
				// The tag is the runtime class name, not c's, so handlers from every class in the
				// chain share one tag, and unInjectEvent can remove them by it.
				Ioc.get(EventBus.class).registerListener(onEvent.name(), object.getClass().getName(), new OnEventListener() {
					@Override
					public boolean doInUI(Event event) {
						try {
							// The method must take the Event and return boolean, because its
							// result is cast and unboxed here.
							return (Boolean) method.invoke(object, event);
						} catch (InvocationTargetException e) {
							// The handler's own exception is rethrown without the reflective
							// wrapper, so its cause is what shows.
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	public static void unInjectEvent(Object object) {
		for (Class<?> c : classesOf(object)) {
			IProxy proxy = proxyOf(c);
			if (proxy != null) {
				proxy.unInjectEvent(object);
				continue;
			}
			for (Method method : c.getDeclaredMethods()) {
				OnEvent onEvent = method.getAnnotation(OnEvent.class);
				if (onEvent != null) {
					// Removes the listener by event name and by the same class-name tag used at
					// registration.
					Ioc.get(EventBus.class).unregisterListener(onEvent.name(), object.getClass().getName());
				}
			}
		}
	}

	/**
	 * The object's own classes, superclass first, up to the platform's.
	 */
	static List<Class<?>> classesOf(Object object) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		// Walks up from the runtime class, and add(0, c) puts each superclass before its subclass;
		// for MyActivity extends BaseActivity extends Activity, the result is [BaseActivity,
		// MyActivity], and the walk stops at android.app.Activity.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			String name = c.getName();
			// Platform classes end the walk, so no proxies or annotated members are looked for in
			// them.
			if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
					|| name.startsWith("androidx.") || name.startsWith("com.android.")) {
				break;
			}
			classes.add(0, c);
		}
		return classes;
	}

	/**
	 * The generated proxy of the class, or null when it has none.
	 */
	static IProxy proxyOf(Class<?> c) {
		synchronized (proxies) {
			// Null is stored too, so containsKey, not get, decides whether the cache already holds
			// an answer.
			if (proxies.containsKey(c)) {
				return proxies.get(c);
			}
			IProxy proxy = null;
			// A missing class means no proxy and caches null; any other failure, such as a
			// constructor that cannot be called, becomes a RuntimeException.
			try {
				Class<?> proxyClass = Class.forName(c.getName() + "$$Proxy", true, c.getClassLoader());
				proxy = (IProxy) proxyClass.newInstance();
			} catch (ClassNotFoundException e) {
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			proxies.put(c, proxy);
			return proxy;
		}
	}

	static Context contextOf(Object object) {
		if (object instanceof Context) {
			return (Context) object;
		}
		// Both fragment kinds give their activity, which is null while the fragment is not
		// attached.
		if (object instanceof android.support.v4.app.Fragment) {
			return ((android.support.v4.app.Fragment) object).getActivity();
		}
		if (object instanceof android.app.Fragment) {
			return ((android.app.Fragment) object).getActivity();
		}
		if (object instanceof View) {
			return ((View) object).getContext();
		}
		// Any other object, such as a DataView, gets the application context.
		return Ioc.getApplicationContext();
	}

	static void injectFields(Class<?> c, Context context, Object object) {
		try {
			// Three passes over the same fields run in a fixed order: Ioc injection, then touch
			// feedback, then extras.
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Inject.class)) {
					field.setAccessible(true);
					field.set(object, Ioc.get(context, field.getType()));
				}
			}
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(ClickAlpha.class)) {
					field.setAccessible(true);
					Object view = field.get(object);
					// Null and non-View values are skipped, so @ClickAlpha takes effect only on
					// views already set before inject runs, as ButterKnife does first in
					// DataView.setView.
					if (view instanceof View) {
						IUtil.touchAlpha((View) view);
					}
				}
			}
			for (Field field : c.getDeclaredFields()) {
				Extra extra = field.getAnnotation(Extra.class);
				// Only activities and fragments carry extras, so on other objects @Extra fields
				// are left untouched.
				if (extra == null || !hasExtras(object)) {
					continue;
				}
				// For example, @Extra on a field userId with no name reads the key userId, and
				// readExtra then falls back to its underscore form.
				String key = extra.name().length() > 0 ? extra.name() : field.getName();
				String value = readExtra(object, key);
				// def replaces a missing or empty value; with an empty def the field takes the
				// value read, even null, over any initializer.
				if ((value == null || value.length() == 0) && extra.def().length() > 0) {
					value = extra.def();
				}
				field.setAccessible(true);
				field.set(object, value);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static boolean hasExtras(Object object) {
		// These cases must match readExtra's, which casts anything that is not an Activity or a
		// support Fragment to the platform Fragment.
		return object instanceof Activity || object instanceof android.support.v4.app.Fragment
				|| object instanceof android.app.Fragment;
	}

	/**
	 * The String under key, or, when key is missing, under its underscore form.
	 */
	static String readExtra(Object object, String key) {
		if (object instanceof Activity) {
			Intent intent = ((Activity) object).getIntent();
			// hasExtra decides, so a key that is present is read even when its value is null.
			if (intent.hasExtra(key)) {
				return intent.getStringExtra(key);
			}
			return intent.getStringExtra(StrUtil.camel2Underline(key));
		}
		Bundle args;
		if (object instanceof android.support.v4.app.Fragment) {
			args = ((android.support.v4.app.Fragment) object).getArguments();
		} else {
			args = ((android.app.Fragment) object).getArguments();
		}
		// A fragment without arguments yields null, so def applies.
		if (args == null) {
			return null;
		}
		if (args.containsKey(key)) {
			return args.getString(key);
		}
		return args.getString(StrUtil.camel2Underline(key));
	}
}
