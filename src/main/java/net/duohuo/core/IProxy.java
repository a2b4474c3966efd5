package net.duohuo.core;

import android.content.Context;

/**
 * The injector made for one class (ClassName$$Proxy): fills its @Inject, @Extra and @ClickAlpha
 * fields and attaches and detaches its @OnEvent methods.
 */
public interface IProxy<T> {

	void inject(Context context, T object);

	void injectEvent(T object);

	void unInjectEvent(T object);
}
