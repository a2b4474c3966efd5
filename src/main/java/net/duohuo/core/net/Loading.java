package net.duohuo.core.net;

/**
 * Something that shows a request is running; Task stops every one of them when the request ends.
 */
public interface Loading {

	public void stopLoading();
}
