package net.duohuo.core.net;

/**
 * Sees every Result before its task does; false stops the task's onResult.
 */
public interface NetInterceptor {

	public boolean onResult(Result result);
}
