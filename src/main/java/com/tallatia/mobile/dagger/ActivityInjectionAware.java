package com.tallatia.mobile.dagger;

/**
 * Implemented by classes that can inject their dependencies into a given object.
 */
public interface ActivityInjectionAware {
	/**
	 * BaseActivity builds its graph on demand before injecting the object.
	 */
	void inject(Object object);
}
