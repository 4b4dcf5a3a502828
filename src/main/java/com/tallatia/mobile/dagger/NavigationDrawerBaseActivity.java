package com.tallatia.mobile.dagger;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.NavigationDrawerFragment;

/**
 * Base of the screens reached through the navigation drawer. The screen's own layout becomes the
 * content of a DrawerLayout whose drawer is the NavigationDrawerFragment; the action bar's home
 * button opens and closes the drawer.
 */
public abstract class NavigationDrawerBaseActivity extends BaseActivity {

    /**
     * The drawer, set once onCreate has built the content view.
     */
    protected NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * The screen's title, shown again by restoreActionBar while the drawer is closed.
     */
    private CharSequence mTitle;

    /**
     * Subclasses call this from onCreate(Bundle) instead of setContentView. Fragments declared in
     * the given layout exist when it returns.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResId) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        getLayoutInflater().inflate(layoutResId, (ViewGroup) findViewById(R.id.contentContainer), true);
        mTitle = getTitle();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigationDrawer);
        mNavigationDrawerFragment.setUp((DrawerLayout) findViewById(R.id.drawerLayout));
    }

    /**
     * Shows the screen's own title, which the open drawer replaces with the app's name.
     */
    protected void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }
}
