/*
 * Each Net instance holds one request's url, ordered params, cache choice and loading options, and
 * all instances share one lazily built OkHttp client and a cached thread pool. get, post, upload
 * and download call start on the caller's thread and then run the call on a worker. There execute
 * hands the body to deliver, and end dismisses the progress dialog on the UI thread. Cached bodies
 * go through the CacheManager from Ioc, keyed by url and params.
 */
package net.duohuo.core.net;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.net.cache.CachePolicy;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request: Net.url(url).param(k, v).get/post/upload(task). The call runs on a worker thread;
 * the task's result goes through Task.transfer to the UI thread.
 *
 * When the system property net.duohuo.baseUrl is set, every request goes to that base url with
 * the request's own path and query.
 */
public class Net {

	/**
	 * The property is read on every buildUrl call, so setting or clearing it takes effect on the
	 * next request.
	 */
	public static final String BASE_URL_PROPERTY = "net.duohuo.baseUrl";

	static OkHttpClient client;

	static final ExecutorService executor = Executors.newCachedThreadPool();

	static final Handler uiHandler = new Handler(Looper.getMainLooper());

	String url;

	/**
	 * Insertion order is kept, so fields go into the query or body in the order param was called.
	 */
	Map<String, Object> params = new LinkedHashMap<>();

	boolean cache;

	CachePolicy cachePolicy;

	boolean showProgress = true;

	List<Loading> loadings;

	DialogFragment progress;

	public static Net url(String url) {
		Net net = new Net();
		net.url = url;
		return net;
	}

	/**
	 * A null value takes the param out again.
	 */
	public Net param(String key, Object value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return this;
	}

	/**
	 * Keeps the body of a successful response; it is used when the network fails.
	 */
	public Net cache() {
		cache = true;
		return this;
	}

	public Net cache(CachePolicy policy) {
		cache = true;
		cachePolicy = policy;
		return this;
	}

	public Net showProgress(boolean showProgress) {
		this.showProgress = showProgress;
		return this;
	}

	public Net loading(LoadingIcon icon) {
		if (loadings == null) {
			loadings = new ArrayList<>();
		}
		loadings.add(icon);
		return this;
	}

	public void get(final Task task) {
		execute(task, new RequestBuilder() {
			@Override
			public Request build() {
				// build runs on the worker thread, so the url and params are read when the call
				// runs, not when get is called.
				return new Request.Builder().url(buildUrl(true)).get().build();
			}
		});
	}

	public void post(final Task task) {
		execute(task, new RequestBuilder() {
			@Override
			public Request build() {
				FormBody.Builder form = new FormBody.Builder();
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					form.add(entry.getKey(), entry.getValue().toString());
				}
				return new Request.Builder().url(buildUrl(false)).post(form.build()).build();
			}
		});
	}

	/**
	 * Multipart: File params go as file parts, the others as form fields.
	 */
	public void upload(final Task task) {
		execute(task, new RequestBuilder() {
			@Override
			public Request build() {
				MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					Object value = entry.getValue();
					// A File value becomes a file part named after the file and sent as raw bytes;
					// any other value goes through toString.
					if (value instanceof File) {
						File file = (File) value;
						body.addFormDataPart(entry.getKey(), file.getName(),
								RequestBody.create(MediaType.parse("application/octet-stream"), file));
					} else {
						body.addFormDataPart(entry.getKey(), value.toString());
					}
				}
				return new Request.Builder().url(buildUrl(false)).post(body.build()).build();
			}
		});
	}

	/**
	 * Saves the response to path; the task gets onProgress while it comes and then onResult with
	 * the file, or with null when the download fails.
	 */
	public void download(final String path, final Task<File> task) {
		// The body is neither parsed nor cached here; a non-2xx status is thrown as an IOException
		// so it takes the same failure path as a network error.
		start(task);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				try {
					Request request = new Request.Builder().url(buildUrl(true)).get().build();
					Response response = getClient().newCall(request).execute();
					try {
						if (!response.isSuccessful()) {
							throw new IOException("http " + response.code());
						}
						ResponseBody body = response.body();
						// contentLength is -1 when the server sends no length, and then onProgress
						// is never called; when it is called, it runs on this worker thread.
						long total = body.contentLength();
						File dir = file.getParentFile();
						if (dir != null && !dir.exists()) {
							dir.mkdirs();
						}
						InputStream in = body.byteStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							long done = 0;
							int len;
							while ((len = in.read(buf)) != -1) {
								out.write(buf, 0, len);
								done += len;
								if (total > 0) {
									task.onProgress(done, total);
								}
							}
						} finally {
							out.close();
						}
					} finally {
						response.close();
					}
					task.transfer(file, Task.TRANSFER_RESULT);
				} catch (Exception e) {
					e.printStackTrace();
					// The partly written file is deleted, so a failed download leaves nothing at
					// path.
					file.delete();
					task.transfer(null, Task.TRANSFER_RESULT);
				}
				end();
			}
		});
	}

	interface RequestBuilder {
		Request build();
	}

	void execute(final Task task, final RequestBuilder builder) {
		start(task);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				CacheManager cacheManager = cache ? Ioc.get(CacheManager.class) : null;
				// With this policy a cached body is delivered first, without storing it again, and
				// the network result follows as a second delivery; if the network then fails, the
				// task still gets TRANSFER_ERROR.
				if (cachePolicy == CachePolicy.POLICY_BEFORE_AND_AFTER_NET) {
					String cached = cacheManager.get(url, params);
					if (!TextUtils.isEmpty(cached)) {
						try {
							deliver(task, cached, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				String body = null;
				try {
					Response response = getClient().newCall(builder.build()).execute();
					try {
						if (!response.isSuccessful()) {
							throw new IOException("http " + response.code() + " " + response.request().url());
						}
						body = response.body().string();
					} finally {
						response.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Without a policy the cache serves only as a fallback, read when the call failed
				// or threw.
				if (body == null && cache && cachePolicy == null) {
					String cached = cacheManager.get(url, params);
					if (!TextUtils.isEmpty(cached)) {
						body = cached;
					}
				}
				boolean delivered = false;
				if (body != null) {
					try {
						delivered = deliver(task, body, cache);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reached when nothing came back, the body was no json object, or deliver threw;
				// the task then gets null with TRANSFER_ERROR.
				if (!delivered) {
					task.transfer(null, Task.TRANSFER_ERROR);
				}
				end();
			}
		});
	}

	/**
	 * Parses the body and hands it to the task: setResult, buildResult here on the worker, then
	 * the transfer to the UI thread; a successful answer is cached first when store is set. False
	 * when the body is no json object.
	 */
	@SuppressWarnings("unchecked")
	boolean deliver(Task task, String body, boolean store) {
		Result result;
		try {
			result = new Result(body);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// A parse failure or a null root both give false, so the caller reports an error instead
		// of passing an empty Result on.
		if (result.json() == null) {
			return false;
		}
		task.setResult(result);
		Object o = task.buildResult(result);
		// Only an answer whose success field is true is cached, and it is stored before the UI
		// sees it.
		if (store && result.success()) {
			Ioc.get(CacheManager.class).create(url, params, body);
		}
		task.transfer(o, Task.TRANSFER_RESULT);
		return true;
	}

	void start(Task task) {
		// Handed to the task, since end dismisses only the progress dialog and leaves the icons
		// spinning.
		task.loadings = loadings;
		if (loadings != null) {
			for (Loading loading : loadings) {
				if (loading instanceof LoadingIcon && !((LoadingIcon) loading).isLoading()) {
					((LoadingIcon) loading).loading();
				}
			}
		}
		if (showProgress) {
			runOnUi(new Runnable() {
				@Override
				public void run() {
					// The dialog goes on the top activity from ActivityManager; when there is
					// none, or it is finishing, no dialog is shown and end finds progress null.
					Activity activity = Ioc.getCurrentActivity();
					if (activity != null && !activity.isFinishing()) {
						progress = Ioc.get(IDialog.class).showProgress(activity, "加载中...");
					}
				}
			});
		}
	}

	void end() {
		if (showProgress) {
			// Always posted, and the show in start was posted or run earlier on the same main
			// looper, so the dismissal runs after progress is set.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (progress != null) {
						progress.dismissAllowingStateLoss();
						progress = null;
					}
				}
			});
		}
	}

	static void runOnUi(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			uiHandler.post(runnable);
		}
	}

	/**
	 * The request url, moved to the base url of the setting when there is one; GET params go
	 * into the query.
	 */
	String buildUrl(boolean withParams) {
		String target = url;
		String baseUrl = System.getProperty(BASE_URL_PROPERTY);
		if (!TextUtils.isEmpty(baseUrl)) {
			String rest = "/";
			int scheme = target.indexOf("://");
			int slash = target.indexOf('/', scheme < 0 ? 0 : scheme + 3);
			if (slash >= 0) {
				rest = target.substring(slash);
			}
			rest = rest.replaceFirst("^/+", "/");
			if (baseUrl.endsWith("/")) {
				baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
			}
			target = baseUrl + rest;
		}
		HttpUrl.Builder builder = HttpUrl.parse(target).newBuilder();
		// Only get and download put params in the query; post and upload send them in the body.
		if (withParams) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
			}
		}
		return builder.build().toString();
	}

	static synchronized OkHttpClient getClient() {
		// The CookieJar is looked up only on the first call, so it must be bound in Ioc before the
		// first request; an unbound interface gives null and no jar is set.
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			CookieJar cookieJar = Ioc.get(CookieJar.class);
			if (cookieJar != null) {
				builder.cookieJar(cookieJar);
			}
			client = builder.build();
		}
		return client;
	}
}
