/*
 * Stand-in for Google Analytics' EasyTracker, which is not served from Maven Central. Analytics
 * is not rebuilt: the calls are accepted and nothing is tracked.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
