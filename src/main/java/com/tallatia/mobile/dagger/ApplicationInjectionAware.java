/*
 * Exposes the application-wide Dagger graph that BaseActivity extends with its own modules.
 */
package com.tallatia.mobile.dagger;

import dagger.ObjectGraph;

public interface ApplicationInjectionAware {
	ObjectGraph getApplicationGraph();
}
