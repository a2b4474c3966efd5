package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Events by name. Each listener is registered under a name and a tag (one listener per name and
 * tag) and gets the event on the UI thread. The last event fired while nobody listens to its name
 * is kept and given to the next listener registered for that name; clearEvents drops it.
 */
public class EventBus {

	final Handler handler = new Handler(Looper.getMainLooper());

	final Map<String, Map<String, OnEventListener>> listeners = new HashMap<String, Map<String, OnEventListener>>();

	final Map<String, Event> keptEvents = new HashMap<String, Event>();

	public void fireEvent(String name, Object... params) {
		Event event = new Event(name, params);
		List<OnEventListener> targets;
		synchronized (this) {
			Map<String, OnEventListener> named = listeners.get(name);
			if (named == null || named.isEmpty()) {
				keptEvents.put(name, event);
				return;
			}
			targets = new ArrayList<OnEventListener>(named.values());
		}
		for (OnEventListener listener : targets) {
			deliver(listener, event);
		}
	}

	public void registerListener(String name, String tag, OnEventListener listener) {
		Event kept;
		synchronized (this) {
			Map<String, OnEventListener> named = listeners.get(name);
			if (named == null) {
				named = new LinkedHashMap<String, OnEventListener>();
				listeners.put(name, named);
			}
			named.put(tag, listener);
			kept = keptEvents.remove(name);
		}
		if (kept != null) {
			deliver(listener, kept);
		}
	}

	public synchronized void unregisterListener(String name, String tag) {
		Map<String, OnEventListener> named = listeners.get(name);
		if (named != null) {
			named.remove(tag);
		}
	}

	/**
	 * Drops the kept event of this name, which no listener has had yet.
	 */
	public synchronized void clearEvents(String name) {
		keptEvents.remove(name);
	}

	void deliver(final OnEventListener listener, final Event event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			listener.doInUI(event);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.doInUI(event);
				}
			});
		}
	}
}
