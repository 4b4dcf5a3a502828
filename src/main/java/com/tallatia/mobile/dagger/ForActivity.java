package com.tallatia.mobile.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the activity context.
 */
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ForActivity {
	
}
