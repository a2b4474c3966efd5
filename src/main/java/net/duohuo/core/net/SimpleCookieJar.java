package net.duohuo.core.net;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in memory for the session and sends them back with every request.
 */
public class SimpleCookieJar implements CookieJar {

	final List<Cookie> cookies = new ArrayList<>();

	@Override
	public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
		for (Cookie cookie : newCookies) {
			Iterator<Cookie> it = cookies.iterator();
			while (it.hasNext()) {
				Cookie old = it.next();
				if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
						&& old.path().equals(cookie.path())) {
					it.remove();
				}
			}
			cookies.add(cookie);
		}
	}

	@Override
	public synchronized List<Cookie> loadForRequest(HttpUrl url) {
		List<Cookie> matches = new ArrayList<>();
		long now = System.currentTimeMillis();
		Iterator<Cookie> it = cookies.iterator();
		while (it.hasNext()) {
			Cookie cookie = it.next();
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
		CookieManager.getInstance().removeAllCookies(null);
	}

	/**
	 * Gives the web views the same session as the app's requests.
	 */
	public synchronized void synCookieToWebView() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (Cookie cookie : cookies) {
			String scheme = cookie.secure() ? "https://" : "http://";
			cookieManager.setCookie(scheme + cookie.domain() + cookie.path(), cookie.toString());
		}
		cookieManager.flush();
	}
}
