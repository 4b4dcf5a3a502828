package com.tallatia.mobile.dagger;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Surface;

import com.google.analytics.tracking.android.EasyTracker;
import com.tallatia.mobile.MobileApplication;
import com.tallatia.mobile.activities.LoginActivity;
import com.tallatia.mobile.services.ConfigService;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

/**
 * This class is provided as a base for all the activites in this project. Its primary focus is to create the activity graph object. The activity
 * graph object is used by all the classes that have activity dependency to allow them to inject the dependencies.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityInjectionAware {
	/**
	 * ObjectGraph object used to provide dependency injection.
	 */
	private ObjectGraph activityGraph;
	
	/**
	 * ProgressDialog object used to show the progress dialog to the user.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The graph must exist before inject. It is built lazily, so a graph already made through
		// inject() is reused.
		createActivityGraph();
		activityGraph.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// LoginActivity is exempt so it never redirects to itself. Any other activity without
		// token and secret opens login flagged sessionTimedOut and finishes.
		if(!(this instanceof LoginActivity)) {
			ConfigService configService = activityGraph.get(ConfigService.class);
			if(!configService.hasTokenAndSecret()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra(LoginActivity.ARG_SESSION_TIMED_OUT, true);
				startActivity(intent);
				finish();
			}
		}
		MobileApplication app = ((MobileApplication)getApplication());
		app.userInteraction();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileApplication app = ((MobileApplication)getApplication());
		app.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobileApplication app = ((MobileApplication)getApplication());
		app.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// A later inject() call would build a new graph.
		activityGraph = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		MobileApplication app = ((MobileApplication)getApplication());
		app.userInteraction();
	}

	protected void showProgressDialog(int messageId) {
		// Only one dialog at a time; a second call does nothing, keeping the first message.
		if(!isDialogShown()) {
			// Rotation would recreate the activity while the dialog is shown, so orientation stays
			// fixed until dismissProgressDialog.
			lockOrientation();
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getString(messageId));
			progressDialog.show();
		}
	}
	
	protected void dismissProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Unlocks even when no dialog was shown.
		unlockOrientation();
	}
	
	protected boolean isDialogShown() {
		return (progressDialog != null);
	}
	
	protected void unlockOrientation() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	@SuppressWarnings("deprecation")
	protected void lockOrientation() {
		Display display = getWindowManager().getDefaultDisplay();
	    int rotation = display.getRotation();
	    int height;
	    int width;
	    // getSize is not available below HONEYCOMB_MR2.
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
	        height = display.getHeight();
	        width = display.getWidth();
	    } else {
	        Point size = new Point();
	        display.getSize(size);
	        height = size.y;
	        width = size.x;
	    }
	    // Rotation alone does not give orientation, because a device's natural orientation may be
	    // landscape. ROTATION_90 with width > height locks landscape; a taller-than-wide screen
	    // locks reverse portrait.
	    switch (rotation) {
	    case Surface.ROTATION_90:
	        if (width > height)
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        else
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	        break;
	    case Surface.ROTATION_180:
	        if (height > width)
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
	        else
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	        break;
	    case Surface.ROTATION_270:
	        if (width > height)
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	        else
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    default:
	        if (height > width)
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        else
	            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	}

	/**
	 * This method is used to get the modules that are dependent on the activity object.
	 */
	protected List<Object> getModules() {
		// Subclasses may override to add modules, each layered on the application graph.
		return Arrays.<Object>asList(new ActivityModule(this));
    }
	
	/**
	 * This method is used to inject the corresponding dependency into the given object.
	 */
	@Override
	public void inject(Object object) {
		// Fragments restored during super.onCreate can call this before onCreate builds the graph,
		// so it is built here on demand.
		createActivityGraph();
		activityGraph.inject(object);
	}
	
	/**
	 * This method is used to create the activity graph object.
	 */
	private void createActivityGraph() {
		if(activityGraph == null) {
			ApplicationInjectionAware app = (ApplicationInjectionAware)getApplication();
			// Runs once per activity instance while the graph is set.
			activityGraph = app.getApplicationGraph().plus(getModules().toArray());
		}
	}
}
