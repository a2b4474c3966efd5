package net.duohuo.core.adapter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

/**
 * A list that loads itself page by page from a url: each page is asked with the params p (page
 * number, from 1) and step (page size, default 20) besides the adapter's own params; its rows come
 * from the response's root list, parsed into the bean class (or made by the DataBuilder).
 * next() asks the next page, refresh() page 1 again, which then replaces the rows.
 */
public class DataPageAdapter extends BeanAdapter {

	static final Map<String, Class<?>[]> registeredTypes = new HashMap<>();

	/**
	 * Names a bean and its DataView, for new DataPageAdapter(activity, url, key).
	 */
	public static void registerType(String key, Class<?> bean, Class<? extends DataView> dataView) {
		registeredTypes.put(key, new Class<?>[]{bean, dataView});
	}

	String url;

	Type beanType;

	Map<String, Object> params = new LinkedHashMap<>();

	DataPage.DataBuilder dataBuilder;

	List<DataPage.OnLoadSuccessCallBack> onLoadSuccessCallBacks = new ArrayList<>();

	/**
	 * The last page that has come; 0 before the first.
	 */
	int page;

	boolean hasMore = true;

	boolean loading;

	/**
	 * Counts the refreshes, so that a page asked before the last refresh is dropped.
	 */
	int generation;

	boolean singlePage;

	boolean cache;

	boolean showProgress = true;

	public DataPageAdapter(Activity context, String url, Type bean, Class<? extends DataView> dataView) {
		super(context, dataView);
		this.url = url;
		this.beanType = bean;
		params.put("step", 20);
	}

	/**
	 * The type key of the constructor: setDataView under this key sets the view of the plain rows.
	 */
	String typeKey;

	@SuppressWarnings("unchecked")
	public DataPageAdapter(Activity context, String url, String typeKey) {
		this(context, url, typeOf(typeKey)[0], (Class<? extends DataView>) typeOf(typeKey)[1]);
		this.typeKey = typeKey;
	}

	@Override
	public void setDataView(String type, Class<? extends DataView> dataView) {
		super.setDataView(type.equals(typeKey) ? DEFAULT_TYPE : type, dataView);
	}

	static Class<?>[] typeOf(String typeKey) {
		Class<?>[] type = registeredTypes.get(typeKey);
		// A key that is not registered is one that the adapter's own setDataView names.
		return type != null ? type : new Class<?>[2];
	}

	/**
	 * A null value takes the param out again.
	 */
	public void param(String key, Object value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDataBuilder(DataPage.DataBuilder dataBuilder) {
		this.dataBuilder = dataBuilder;
	}

	public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
		onLoadSuccessCallBacks.add(callBack);
	}

	/**
	 * The pages are kept by Net.cache(): a page is shown from the cache when the network fails.
	 */
	public void cache() {
		cache = true;
	}

	/**
	 * The list has one page only: next() after it asks nothing.
	 */
	public void singlePage() {
		singlePage = true;
	}

	/**
	 * Pages are loaded without the progress dialog.
	 */
	public void hideProgress() {
		showProgress = false;
	}

	/**
	 * Asks the next page, unless one is on its way or the last one came empty.
	 */
	public void next() {
		if (loading || !hasMore) {
			return;
		}
		load(page + 1);
	}

	/**
	 * Asks page 1 again; its rows replace the list.
	 */
	public void refresh() {
		generation++;
		hasMore = true;
		load(1);
	}

	void load(final int pageTo) {
		loading = true;
		final int loadGeneration = generation;
		Net net = Net.url(url);
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			net.param(entry.getKey(), entry.getValue());
		}
		net.param("p", pageTo);
		net.showProgress(showProgress);
		if (cache) {
			net.cache();
		}
		net.get(new Task<List>() {
			@Override
			public Object buildResult(Result result) {
				if (dataBuilder != null) {
					return dataBuilder.buildList(result, pageTo);
				}
				return buildList(result, pageTo);
			}

			@Override
			public void onResult(List list) {
				if (loadGeneration != generation) {
					return;
				}
				loading = false;
				if (getResult().success()) {
					page = pageTo;
					if (pageTo == 1) {
						values.clear();
					}
					if (list != null) {
						values.addAll(list);
					}
					hasMore = !singlePage && list != null && list.size() > 0;
					notifyDataSetChanged();
				}
				for (DataPage.OnLoadSuccessCallBack callBack : new ArrayList<>(onLoadSuccessCallBacks)) {
					callBack.onLoadSuccess(this, pageTo);
				}
			}

			@Override
			public void onError() {
				if (loadGeneration == generation) {
					loading = false;
				}
			}
		});
	}

	/**
	 * The rows of a page: the root list parsed into the bean class.
	 */
	public List buildList(Result result, int page) {
		JSONArray list = result.getList();
		if (!result.success() || list == null) {
			return null;
		}
		List rows = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			rows.add(JSON.parseObject(JSON.toJSONString(list.get(i)), beanType));
		}
		return rows;
	}
}
