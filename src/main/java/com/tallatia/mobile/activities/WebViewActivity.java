/*
 * Shows a web page inside the app, taking the URL, the action bar title resource and the class
 * used for up navigation from the launching intent. A custom WebViewClient sends tel: links and
 * links ending in .pdf to other apps, loads every other link in the same view, and shows a
 * progress dialog from page start until a page finishes with no redirect recorded in between. Each
 * such finish rebuilds the options menu, so its back item tracks the view's history.
 */
package com.tallatia.mobile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;

import org.apache.commons.lang3.NotImplementedException;

public class WebViewActivity extends BaseActivity {
	
	// variables for bundle arguments
	public static final String ARG_URL = "url";
	public static final String ARG_PARENT_CLASS = "parentClass";
	public static final String ARG_TITLE_STRING_ID = "titleStringId";
	
	private WebView webView;
	private Class parent;
	private Menu menu;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		// Falls back to the generic web view title when the caller passes no title resource id.
		int titleStringId = intent.getIntExtra(ARG_TITLE_STRING_ID, R.string.title_activity_web_view);
		getSupportActionBar().setTitle(titleStringId);
		webView = (WebView) findViewById(R.id.webView);        
		webView.setWebViewClient(new WebViewClient() {
			private final int PAGE_STARTED = 1;
			private final int PAGE_REDIRECTED = 2;
			private int webViewPreviousState;
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
				if (urlNewString.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app can place the call, so the page stays as it is.
					}
				} else if (urlNewString.endsWith(".pdf")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
						// Typing the data as application/pdf asks for a PDF viewer; if none is
						// installed, the catch retries with an untyped view intent.
						intent.setDataAndType(intent.getData(), "application/pdf");
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// PDF viewer not found, try the default handler
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
						startActivity(intent);
					}
				} else {
					// Until the next onPageStarted resets the state, this marker makes
					// onPageFinished leave the progress dialog showing.
					webViewPreviousState = PAGE_REDIRECTED;
					view.loadUrl(urlNewString);
				}
				// Returning true stops the WebView from loading the link itself; ordinary links
				// are loaded through loadUrl above instead, and tel: and PDF links are not loaded
				// in the view at all.
				return true;	
			}
			
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		        webViewPreviousState = PAGE_STARTED;
		        showProgressDialog(R.string.loading);
		    }
		    
		    @Override
			public void onPageFinished(WebView view, String url) {
		        if (webViewPreviousState == PAGE_STARTED) {
		        	dismissProgressDialog();
					// Rebuilding the menu reruns onCreateOptionsMenu, so the back item appears
					// only once the view has history to go back to.
					supportInvalidateOptionsMenu();
		        }
			}
		});

		// start loading URL
		String url = intent.getStringExtra(ARG_URL);
		webView.loadUrl(url);
		
		String classString = intent.getStringExtra(ARG_PARENT_CLASS);
		try {
			// The extra must hold a fully qualified class name; getSupportParentActivityIntent
			// uses the class for up navigation.
			parent = Class.forName(classString);
		} catch (ClassNotFoundException e) {
			throw new NotImplementedException("The parent activity class couldn't be found");
		}
    }
    
    @Override
    public Intent getSupportParentActivityIntent() {
    	Intent intent = new Intent(this, parent);
    	// CLEAR_TOP returns to an existing parent instance in the task and removes the activities
    	// above it, rather than stacking a new parent.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    
    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
    	builder.addNextIntent(getSupportParentActivityIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	this.menu = menu;
        getMenuInflater().inflate(R.menu.web_view, menu);
        MenuItem backItem = menu.findItem(R.id.action_back);
        backItem.setVisible(webView.canGoBack());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        boolean success = true;
        if (id == R.id.action_refresh) {
			webView.reload();
		} else if (id == R.id.action_back) {
			webView.goBack();
        } else {
        	// Any other item, including the home/up button, is handled by the base class.
        	success = super.onOptionsItemSelected(item);
        }
        
        return success;
    }
    
    public boolean isPageLoaded() {
    	// True when no progress dialog is shown, which is after a page finish with no redirect
    	// recorded since it started.
    	return !isDialogShown();
    }
    
    public Menu getMenu() {
    	return menu;
    }
}
