/*
 * When the list fragment is created, its dependencies are injected through the graph of its host
 * activity, which must implement ActivityInjectionAware.
 */
package com.tallatia.mobile.dagger;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

public class BaseListFragment extends ListFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityInjectionAware main = (ActivityInjectionAware)getActivity();
		main.inject(this);
	}
}
