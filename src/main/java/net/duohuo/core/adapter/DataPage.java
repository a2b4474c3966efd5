package net.duohuo.core.adapter;

import java.util.List;

import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

/**
 * The hooks of a paged list (DataPageAdapter).
 */
public class DataPage {

	/**
	 * Makes the rows of one page from its response; runs off the UI thread.
	 */
	public interface DataBuilder {
		public List buildList(Result result, int page);
	}

	/**
	 * Called on the UI thread after a page has come; task.getResult() is its response.
	 */
	public interface OnLoadSuccessCallBack {
		public void onLoadSuccess(Task task, int page);
	}
}
