/*
 * Fills the about screen with the app's label, read through the package manager, and the version
 * name of the app's own package, formatted into the about_version string. The action bar shows the
 * up button.
 */
package com.tallatia.mobile.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;

/**
 * Shows the app's name and its version name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PackageManager packageManager = getPackageManager();
        TextView appNameTextView = (TextView) findViewById(R.id.appName);
        appNameTextView.setText(getApplicationInfo().loadLabel(packageManager));
        String versionName;
        try {
            // The flags value 0 asks for no extra package details. Only versionName is read.
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new RuntimeException("Could not get package name: " + e);
        }
        TextView versionTextView = (TextView) findViewById(R.id.version);
        // getString passes versionName as the format argument of the about_version resource.
        versionTextView.setText(getString(R.string.about_version, versionName));
    }
}
