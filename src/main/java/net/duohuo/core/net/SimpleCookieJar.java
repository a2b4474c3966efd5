/*
 * Holds the cookies in one synchronized list and writes the whole list into the app's
 * SharedPreferences after every change. OkHttp stores cookies through saveFromResponse and reads
 * them through loadForRequest. Expired cookies are dropped when a request looks for matches.
 */
package net.duohuo.core.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import net.duohuo.core.ioc.Ioc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies on the device, with their expiry, and sends them back with every
 * request; a jar made after a restart starts with the kept ones.
 */
public class SimpleCookieJar implements CookieJar {

	static final String KEY = "cookies";

	final List<Cookie> cookies = new ArrayList<>();

	public SimpleCookieJar() {
		// each kept as its domain, a space and its Set-Cookie form
		for (String kept : sharedPreferences().getStringSet(KEY, Collections.<String>emptySet())) {
			int space = kept.indexOf(' ');
			// Cookie.parse needs a url, so one is made from the kept domain; a line it cannot
			// parse for that host gives null and is dropped.
			Cookie cookie = Cookie.parse(HttpUrl.parse("http://" + kept.substring(0, space) + "/"), kept.substring(space + 1));
			if (cookie != null) {
				cookies.add(cookie);
			}
		}
	}

	SharedPreferences sharedPreferences() {
		return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
	}

	void keep() {
		Set<String> kept = new HashSet<>();
		for (Cookie cookie : cookies) {
			kept.add(cookie.domain() + " " + cookie);
		}
		// The set is rebuilt from the full list each time, and commit writes it before returning.
		sharedPreferences().edit().putStringSet(KEY, kept).commit();
	}

	@Override
	public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
		for (Cookie cookie : newCookies) {
			Iterator<Cookie> it = cookies.iterator();
			while (it.hasNext()) {
				Cookie old = it.next();
				// Same name, domain and path means the old cookie is replaced, so none appears
				// twice.
				if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
						&& old.path().equals(cookie.path())) {
					it.remove();
				}
			}
			cookies.add(cookie);
		}
		keep();
	}

	@Override
	public synchronized List<Cookie> loadForRequest(HttpUrl url) {
		List<Cookie> matches = new ArrayList<>();
		long now = System.currentTimeMillis();
		Iterator<Cookie> it = cookies.iterator();
		while (it.hasNext()) {
			Cookie cookie = it.next();
			// Expired cookies leave the list here but stay in the preferences until the next keep.
			if (cookie.expiresAt() < now) {
				it.remove();
			} else if (cookie.matches(url)) {
				matches.add(cookie);
			}
		}
		return matches;
	}

	public synchronized void clearCookie() {
		cookies.clear();
		keep();
		CookieManager.getInstance().removeAllCookies(null);
	}

	/**
	 * Gives the web views the same session as the app's requests.
	 */
	public synchronized void synCookieToWebView() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (Cookie cookie : cookies) {
			// The secure flag, domain and path give the url the web view files the cookie under.
			String scheme = cookie.secure() ? "https://" : "http://";
			cookieManager.setCookie(scheme + cookie.domain() + cookie.path(), cookie.toString());
		}
		cookieManager.flush();
	}
}
