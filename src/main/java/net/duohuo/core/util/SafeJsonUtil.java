/*
 * Reads JSON fields without throwing. Missing, empty or unreadable values fall back to false or
 * "".
 */
package net.duohuo.core.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonUtil {
	
	private static String TAG = SafeJsonUtil.class.getSimpleName();
	
/*
 * 确认一个json对象隐射到boolean值上面		
 * */
	public static boolean getBoolean(JSONObject topicinfoJson) {
		// Only the "isjoin" key is read. The result is true only for the trimmed strings "1" or
		// "true".
		String isjoin = "";

		boolean joined = false;

		if (topicinfoJson != null) {
			if (topicinfoJson.has("isjoin")) {
				try {
					// A JSONException is caught here, leaving isjoin at "" and the result false.
					isjoin = topicinfoJson.getString("isjoin").trim();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(isjoin) && (("1").equals(isjoin)
						|| ("true").equals(isjoin))) {
					joined = true;
				}
			}
		}

		return joined;
	}
	
/*
 * 确定一个Josn字段字符串的功能
 * */
	public static String getString(JSONObject jo, String key ){
		String value = "";
			if(jo != null && key != null){
				if (jo.has(key)) {
					value = jo.optString(key);
					if (TextUtils.isEmpty(value)) {
					value = "";
				}
			 }
			}else{
				// A null object or null key is logged, and "" is returned.
				LogUtil.e(TAG, "this JSONObject is null " +
						" "+"or key is null");
			}
	     return value;
	}
	
	

}
