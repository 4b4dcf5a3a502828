package com.tallatia.mobile.dagger;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * This class provides the base implementation to the fragment classes. It injects the dependencies
 * of the fragment through its activity.
 */
public class BaseFragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement ActivityInjectionAware, or this cast throws
		// ClassCastException.
		ActivityInjectionAware main = (ActivityInjectionAware)getActivity();
		main.inject(this);
	}
}
