package net.duohuo.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A view over the response's root json object: {"success":..,"code":..,"msg":..,"data":..,"list":[..]}.
 * Every getter reads the same (mutable) root, so a put into json() is seen by success() and the rest.
 */
public class Result {

	String plain;

	JSONObject json;

	public Result(String plain) {
		this.plain = plain;
		this.json = JSON.parseObject(plain);
	}

	public boolean success() {
		return json.getBooleanValue("success");
	}

	public String code() {
		return json.getString("code");
	}

	public String msg() {
		return json.getString("msg");
	}

	public JSONObject getData() {
		return json.getJSONObject("data");
	}

	public JSONArray getList() {
		return json.getJSONArray("list");
	}

	public JSONObject json() {
		return json;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) json.get(key);
	}

	public String plain() {
		return plain;
	}
}
