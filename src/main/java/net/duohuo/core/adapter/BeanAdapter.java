/*
 * Turns a list of beans into rows, picking a DataView class for each row from its TypeBean type,
 * and reuses DataViews through the row view's tag. The types list gives each type its view-type
 * index in registration order, with the constructor's default type first, so recycled views go
 * back only to rows of the same DataView class. The key-values set on the adapter are copied into
 * the DataView each time a row is bound.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;

/**
 * A list adapter over beans: each row is a DataView (made through its (Context) constructor)
 * bound with the row's bean. A TypeBean row is drawn by the DataView set for its type, with the
 * TypeBean's bean.
 */
public class BeanAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		public void onItemClick(Object object, int position);
	}

	/**
	 * The key of the constructor's DataView, used for plain beans and for TypeBeans whose type has
	 * no DataView.
	 */
	static final String DEFAULT_TYPE = "";

	protected Context context;

	List values = new ArrayList();

	/**
	 * An entry's position here is the view type used for recycling; this code never removes
	 * entries, so the indices stay fixed.
	 */
	final List<String> types = new ArrayList<>();

	final Map<String, Class<? extends DataView>> dataViews = new HashMap<>();

	final Map<String, Object> dataViewValues = new HashMap<>();

	OnItemClickListener onItemClickListener;

	public BeanAdapter(Context context, Class<? extends DataView> dataView) {
		this.context = context;
		setDataView(DEFAULT_TYPE, dataView);
	}

	/**
	 * The DataView for the TypeBean rows of this type.
	 */
	public void setDataView(String type, Class<? extends DataView> dataView) {
		// Registering a type again replaces its class but keeps its index.
		if (!types.contains(type)) {
			types.add(type);
		}
		dataViews.put(type, dataView);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * A value every row's DataView can read with get(key).
	 */
	public void set(String key, Object value) {
		dataViewValues.put(key, value);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@SuppressWarnings("unchecked")
	public <T> T getTItem(int position) {
		return (T) values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getValues() {
		return values;
	}

	public void clear() {
		values.clear();
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addAll(List list) {
		if (list != null) {
			values.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void remove(int position) {
		values.remove(position);
		notifyDataSetChanged();
	}

	String typeOf(Object item) {
		// A TypeBean whose type has no DataView falls back to the default one.
		if (item instanceof TypeBean && dataViews.containsKey(((TypeBean) item).getType())) {
			return ((TypeBean) item).getType();
		}
		return DEFAULT_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		// The adapter must report at least 1; types always holds the default type.
		return Math.max(1, types.size());
	}

	@Override
	public int getItemViewType(int position) {
		// With types ["", "ad"], a TypeBean("ad", x) gives 1 and a plain bean gives 0.
		return types.indexOf(typeOf(getItem(position)));
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Object item = getItem(position);
		DataView dataView;
		// A new row builds the DataView for its type and keeps it in the tag; a recycled view
		// already holds one of the same type, because getItemViewType groups rows by type.
		if (convertView == null) {
			dataView = newDataView(dataViews.get(typeOf(item)));
			convertView = dataView.getRootView();
			convertView.setTag(dataView);
		} else {
			dataView = (DataView) convertView.getTag();
		}
		// Shared values are copied in before setData, so bindView can read them with get(key).
		for (Map.Entry<String, Object> entry : dataViewValues.entrySet()) {
			dataView.set(entry.getKey(), entry.getValue());
		}
		dataView.setAdapter(this);
		dataView.setPosition(position);
		// A TypeBean row's DataView gets the inner bean, not the wrapper.
		dataView.setData(item instanceof TypeBean ? ((TypeBean) item).getBean() : item);
		if (onItemClickListener != null) {
			// A new listener on each bind captures this row's item and position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(item, position);
				}
			});
		}
		return convertView;
	}

	DataView newDataView(Class<? extends DataView> clazz) {
		try {
			// Each DataView needs a (Context) constructor, which may be private; any failure
			// becomes a RuntimeException that names the class.
			Constructor<? extends DataView> constructor = clazz.getDeclaredConstructor(Context.class);
			constructor.setAccessible(true);
			return constructor.newInstance(context);
		} catch (Exception e) {
			throw new RuntimeException("cannot make " + clazz, e);
		}
	}
}
