package net.duohuo.core.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {

	/**
	 * Adds every item of from to to; a null from adds nothing.
	 */
	public static <T> void addAll(List<T> to, List<? extends T> from) {
		if (from != null) {
			to.addAll(from);
		}
	}
}
