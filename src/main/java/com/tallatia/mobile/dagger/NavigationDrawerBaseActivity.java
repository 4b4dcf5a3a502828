package com.tallatia.mobile.dagger;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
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
     * The menu built by createRefreshMenu, whose refresh action showRefreshing updates.
     */
    private Menu refreshMenu;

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

    /**
     * Builds the menu of a screen that refreshes from the server: the refresh action while the
     * drawer is closed, in its refreshing state; while the drawer is open, the drawer's menu.
     */
    protected boolean createRefreshMenu(Menu menu, boolean refreshing) {
        refreshMenu = menu;
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.overview, menu);
        restoreActionBar();
        showRefreshing(refreshing);
        return true;
    }

    /**
     * Shows a spinner in place of the refresh action while refreshing.
     */
    protected void showRefreshing(boolean refreshing) {
        MenuItem refreshItem = refreshMenu == null ? null : refreshMenu.findItem(R.id.action_refresh);
        if (refreshItem != null) {
            if (refreshing) {
                refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
            } else {
                refreshItem.setActionView(null);
            }
        }
    }
}
