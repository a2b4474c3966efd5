/*
 * Carries background work back to the handler's thread. A worker calls transfer, directly or
 * through onProgress, with a payload and a message code. The shared static Handler unwraps the
 * TransData and dispatches on that code. A result whose payload is a Result first shows its msg()
 * as a short toast and then goes to the NetInterceptor from Ioc, which can end delivery. Otherwise
 * onResult runs and every Loading in loadings is stopped. Errors also stop the loadings; progress
 * codes only call onPercent.
 */
package net.duohuo.core.net;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

public abstract class Task<T> {

	public static final int TRANSFER_RESULT = -400;
	public static final int TRANSFER_ERROR = -401;
	public static final int TRANSFER_PROGRESS = -402;


	/**
	 * The no-argument Handler uses the looper of the thread that first loads Task, so that thread
	 * must have one.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TransData trans = (TransData) msg.obj;
			Object transData = trans.object;

			if (msg.what == Task.TRANSFER_RESULT) {
				if (transData instanceof Result) {
					NetInterceptor netinterceptor = Ioc.get(NetInterceptor.class);
					Ioc.get(IDialog.class).showToastShort(Ioc.getApplicationContext(), ((Result)transData).msg());
					if (netinterceptor != null) {
						boolean doNext = netinterceptor.onResult(((Result)transData));
						// A false return skips both onResult and stopping the loadings.
						if (!doNext) {
							return;
						}
					}
				}
				// The payload is passed through unchecked as T.
				trans.task.onResult(transData);
				//上面做一些全局性的提示操作

				List<Loading> loadings = trans.task.loadings;
				if (loadings != null) {
					for (Loading loading : loadings) {
						loading.stopLoading();
					}
				}
			} else if (msg.what == Task.TRANSFER_ERROR) {
				trans.task.onError();

				List<Loading> loadings = trans.task.loadings;
				if (loadings != null) {
					for (Loading loading : loadings) {
						loading.stopLoading();
					}
				}
			} else if (msg.what == Task.TRANSFER_PROGRESS) {
				// The payload for a progress message must be an Integer, which onProgress
				// supplies.
				trans.task.onPercent((Integer)transData);
			}
		}
	};

	Result result;

	List<Loading> loadings;


	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}


	/**
	 * 下面方法为下载回调
	 */
	
	public void onPercent(int percent) {
	}

	public void onProgress(long bytes, long contentLength) {
		// For example, 512 of 2048 bytes gives 51200 / 2048 = 25. A contentLength of zero throws
		// ArithmeticException.
		int percent = (int) (bytes * 100L / contentLength);
		if (percent > 100) {
			percent = 100;
		}
		transfer(percent, TRANSFER_PROGRESS);
	}
	
	/**
	 * By default the Result is returned unchanged.
	 */
	public Object buildResult(Result result) {
		return result;
	}

	public abstract void onResult(T result);


	public void onError() {

	}

	/**
	 * 转化为UI线程，供IO调用
	 * @param postData
	 */
	public void transfer(Object postData, Integer transferType) {
		// Every message, whatever its type, carries this task so the handler knows whose callbacks
		// to run.
		Message msg = handler.obtainMessage();
		TransData trans = new TransData();
		trans.task = this;
		trans.object = postData;

		msg.what = transferType;
		msg.obj = trans;

		handler.sendMessage(msg);
	}

	public static class TransData {
		public Task task;
		public Object object;
	}
}
