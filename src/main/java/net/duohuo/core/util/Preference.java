package net.duohuo.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import net.duohuo.core.ioc.Ioc;

/**
 * Settings kept on the device: a subclass's fields (with their fastjson names) are stored as one
 * JSON string in the SharedPreferences named after the subclass. Ioc loads an instance when it
 * makes it.
 */
public abstract class Preference {

	static final String KEY = "json";

	SharedPreferences sharedPreferences() {
		return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
	}

	/**
	 * Reads the stored values back into this object; nothing changes when none are stored.
	 */
	public void load() {
		String json = sharedPreferences().getString(KEY, null);
		if (json == null) {
			return;
		}
		Object stored = JSON.parseObject(json, getClass());
		BeanUtil.copyBean(this, stored);
	}

	/**
	 * Stores the current values.
	 */
	public void commit() {
		sharedPreferences().edit().putString(KEY, JSON.toJSONString(this, SerializerFeature.WriteMapNullValue)).commit();
	}

	/**
	 * Drops the stored values and sets every field back to its default.
	 */
	public void reset() {
		sharedPreferences().edit().clear().commit();
		try {
			BeanUtil.copyBean(this, getClass().newInstance());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
