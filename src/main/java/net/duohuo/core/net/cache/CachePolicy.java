package net.duohuo.core.net.cache;

/**
 * How a cached response is used. Net.cache() without a policy keeps the response and serves it
 * only when the network fails.
 */
public enum CachePolicy {
	/**
	 * The cached result is delivered first, then the network one.
	 */
	POLICY_BEFORE_AND_AFTER_NET
}
