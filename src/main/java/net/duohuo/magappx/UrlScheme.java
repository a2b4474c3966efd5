package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.common.activity.YouzanActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.web.CommonWebActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.UserApi;

import org.apache.commons.lang3.StringUtils;

public class UrlScheme {
	/**
	 * Read once when the class loads. It is the scheme prefix that marks a link as internal.
	 */
	public static String appcode = Ioc.getApplicationContext().getResources()
			.getString(R.string.app_code);
	/**
	 * Stores the last full link passed to toUrl. The http branches open this stored link instead
	 * of the rebuilt one, so they receive its original query text.
	 */
	private static String preLink = "";

	public static void toUrl(final Context context, String link) {
		if (TextUtils.isEmpty(link) || context==null) {
			return;
		}
		preLink = link;
		final String url = StringUtils.substringBefore(link, "?");// ?之前的部分
		final Bundle params = getParamMap(link);
		if (params.containsKey("needlogin")
				&& "1".equals(params.get("needlogin"))) {
			try {
				// Needs an Activity context. An exception here, including a failed cast, is caught
				// and the link does not open.
				UserApi.afterLogin((Activity) context,
						new UserApi.LoginCallBack() {
							@Override
							public void onLogin() {
								// Set again because other toUrl calls may have replaced preLink
								// while login was pending.
								preLink = link;
								toUrl(context, url, params);
							}
						});
			} catch (Exception e) {

			}
		} else {
			toUrl(context, url, params);
		}
	}

	private static void toUrl(Context context, String link, Bundle params) {
		if (link.startsWith("magapp://")) {
			// After this rewrite, both prefixes go through the same internal path.
			link = link.replace("magapp://", appcode + "://");
		}
		if (link.startsWith(appcode + "://")) { // 内部Scheme
			String app = link.replace(appcode + "://", "");
			if ("threadPost".equals(app) || "showPost".equals(app)) {
				// Posting needs a logged-in user. Otherwise the login screen opens and this link
				// is not resumed afterwards.
				if (UserApi.checkLogin()) {
					toThreadPostOrShowPost(app, params, context, link);
				} else {
					UrlSchemeProxy.login(context).go();
				}
			} else {
				toActivityOrFragment(app, params, context, link);

			}

		} else { // 外部Schem
			// The query is rebuilt onto the link before fixUrl. For example, "page" with x=1
			// becomes "page?x=1&" with a trailing ampersand.
			String url = API.fixUrl(buildLink(link, params));
			if (url.startsWith("http://") || url.startsWith("https://")) {
				// 这里有完整http的路径，跳到网页进行展示
				if ((url.contains("h5.youzan.com") || url.contains("kdt.im"))) {
					// Youzan shop links go to YouzanActivity only when SiteConfig.refresh has
					// cached youzan_config as "1".
					boolean isConfig = CacheUtils.getBoolean(context,
							CacheUtils.youzanConfigKey);
					if (isConfig) {
						Intent it = new Intent(context,
								YouzanActivity.class);
						it.putExtra("url", API.fixUrl(preLink));
						context.startActivity(it);
					} else {
						Intent it = new Intent(context,
								CommonWebActivity.class);
						it.putExtra("url", API.fixUrl(preLink));
						context.startActivity(it);
					}
				} else {
					Intent it = new Intent(context,
							CommonWebActivity.class);
					it.putExtra("url", API.fixUrl(preLink));
					context.startActivity(it);
				}

			} else { // 检查是否是拨打电话或者其它第三方的app的scheme
				// Handles schemes like tel: or another app's scheme. If starting the activity
				// fails, for example because no app handles the scheme, the exception is ignored.
				try{
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(url));
					context.startActivity(it);
				}catch (Exception e){

				}

			}

		}
	}

	private static void toThreadPostOrShowPost(String app, Bundle params,
			Context context, String link) {
		String fid = "";
		if (params.containsKey("fid")) {
			fid = params.getString("fid");
		}
		// circle_id takes precedence over circleId, and name over circleTitle. Missing keys stay
		// as empty strings.
		String circleId = "";
		if (params.containsKey("circle_id")) {
			circleId = params.getString("circle_id");
		} else if (params.containsKey("circleId")) {
			circleId = params.getString("circleId");
		}
		String name = "";
		if (params.containsKey("name")) {
			name = params.getString("name");
		} else if (params.containsKey("circleTitle")) {
			name = params.getString("circleTitle");
		}

		// Without fid the show-post screen opens, and with fid a thread post screen opens.
		if (TextUtils.isEmpty(fid)) {
			UrlSchemeProxy.showPost(context).jumpTo(true).
					circle_id(circleId).circleTitle(name).go();
		} else {
			String isSort=params.getString("isSort");
            String sortId=params.getString("sortId");

			// isSort=1 with no sortId opens the thread sort screen first, carrying fid and
			// circleId. Otherwise the thread post screen gets sortId, or an empty string when it
			// is absent.
			if ("1".equals(isSort) && TextUtils.isEmpty(sortId)) {
				UrlSchemeProxy.threadSort(context)
						.jumpTo(true).fid(fid)
						.circleId(circleId).go();
			} else {
				UrlSchemeProxy.threadPost(context)
						.jumpTo(true)
						.circleId(circleId)
						.fid(fid)
						.name(name).sortId(StringUtils.defaultString(sortId)).go();
			}
		}

	}

	private static void toActivityOrFragment(String app, Bundle params,
											 Context context, String link) {

		// The activity mapping is tried first. Only if it finds nothing is the fragment mapping
		// checked, and then FragmentDisplayActivity receives the rebuilt link as "url" rather than
		// the class. When neither mapping matches, nothing opens.
		Class clazz = UrlSchemeProxy.urlToActivity(app);
		if (clazz != null) {
			Intent it = new Intent(context, clazz);
			if (params != null) {
				it.putExtras(params);
			}
			context.startActivity(it);
		} else {
			Class fragClass = UrlSchemeProxy.urlToFragment(app);
			if (fragClass != null) {
				Intent it = new Intent(context, FragmentDisplayActivity.class);
				it.putExtra("url", buildLink(link, params));

				context.startActivity(it);
			}
		}

	}

	private static String buildLink(String link, Bundle params) {

		// Appends keys in the Bundle's key order, each followed by "&". An empty Bundle returns
		// link unchanged.
		String s = params.isEmpty() ? link : link + "?";

		for (String key : params.keySet()) {
			s = s + key + "=" + params.getString(key) + "&";
		}
		return s;
	}


	/**
	 * Returns null for an empty link or an unmapped internal name.
	 */
	public static Fragment urlToFragment(String link) {
		// 如果link不是内部Scheme，就进入Web
		if (TextUtils.isEmpty(link)) {

			return null;
		}
		if (link.startsWith("magapp://")) {
			link = link.replace("magapp://", appcode + "://");
		}
		Fragment fragment = null;
		String url = StringUtils.substringBefore(link, "?");// ?之前的部分
		Bundle params = getParamMap(link);

		if (url.startsWith(appcode + "://")) { // 内部Scheme
			String app = url.replace(appcode + "://", "");
			fragment = urlToFragment(app, params);

		} else {
			// Non-internal links are passed whole, query included, because link is used here and
			// not url.
			fragment = new WebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("url", link);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	/**
	 * Uses reflection, so the mapped class needs an accessible no-argument constructor. If
	 * instantiation fails, the stack trace is printed and null is returned.
	 */
	private static Fragment urlToFragment(String app, Bundle params) {
		Class clazz = UrlSchemeProxy.urlToFragment(app);
		Fragment fragment = null;
		if (clazz == null) {
			return fragment;
		}
		try {
			fragment = (Fragment) clazz.newInstance();
			fragment.setArguments(params);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}

	/**
	 * Splits on "&" and then on the first "=" only, so "a=b=c" gives key a with value "b=c".
	 * Pieces with no "=" are skipped, later duplicate keys overwrite earlier ones, and values are
	 * not URL-decoded. A url without "?" yields an empty Bundle.
	 */
	public static Bundle getParamMap(String url) {
		Bundle map = new Bundle();
		String params = StringUtils.substringAfter(url, "?");// ?之后的部分
		String[] paramArr = params.split("&");

		for (int i = 0; i < paramArr.length; i++) {
			String param = paramArr[i];
			if (!TextUtils.isEmpty(param)) {
				String[] paramEntry = param.split("=", 2);
				if (paramEntry != null && paramEntry.length > 1) {
					map.putString(paramEntry[0], paramEntry[1]);
				}
			}
		}
		return map;
	}

}
