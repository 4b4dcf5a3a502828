/*
 * A Callback that also accepts a result served from the cache, which arrives without an HTTP
 * Response.
 */
package com.tallatia.mobile.services;

public abstract class CacheableCallback<T> extends Callback<T> {

	public abstract void successFromCache(T t);
}
