package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.BeanAdapter;

/**
 * A view with its data: a subclass inflates its layout and calls setView (or is given the view),
 * then bindView draws each data set with setData.
 */
public abstract class DataView<T> {

	protected Context context;

	private View rootView;

	private T data;

	private BeanAdapter adapter;

	private int position;

	private Map<String, Object> values = new HashMap<>();

	public DataView(Context context) {
		this.context = context;
	}

	public DataView(Context context, View view) {
		this(context);
		setView(view);
	}

	/**
	 * Binds the ButterKnife fields and the injections of this DataView on the view.
	 */
	public void setView(View view) {
		this.rootView = view;
		ButterKnife.bind(this, view);
		ProxyTool.inject(this);
	}

	public abstract void bindView(T data);

	public void setData(T data) {
		this.data = data;
		bindView(data);
	}

	public T getData() {
		return data;
	}

	public View getRootView() {
		return rootView;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Draws the current data again.
	 */
	public void notifyChange() {
		bindView(data);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	/**
	 * The adapter that shows this DataView as a row, or null.
	 */
	public BeanAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BeanAdapter adapter) {
		this.adapter = adapter;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Forgets the data, the values and the adapter row, e.g. before the view is dropped.
	 */
	public void reset() {
		data = null;
		values.clear();
		adapter = null;
		position = 0;
	}
}
