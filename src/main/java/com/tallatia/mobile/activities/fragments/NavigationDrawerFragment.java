package com.tallatia.mobile.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.HistoryActivity;
import com.tallatia.mobile.activities.OverviewActivity;
import com.tallatia.mobile.activities.PassbookActivity;
import com.tallatia.mobile.activities.SettingsActivity;
import com.tallatia.mobile.activities.TransferAccountActivity;
import com.tallatia.mobile.dagger.BaseFragment;
import com.tallatia.mobile.services.ConfigService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The navigation drawer of the main screens. It lists Overview, History, Transfer and Passbook
 * (these two only when the configuration enables them) and Settings, and opens the one chosen.
 */
public class NavigationDrawerFragment extends BaseFragment {

    @Inject
    protected ConfigService configService;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The screen each row opens, by position.
     */
    private final List<Class<? extends Activity>> activityClasses = new ArrayList<Class<? extends Activity>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home button reaches the toggle through onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> titles = new ArrayList<String>();
        activityClasses.clear();
        addItem(titles, R.string.drawer_overview, OverviewActivity.class);
        addItem(titles, R.string.drawer_history, HistoryActivity.class);
        if (configService.isTransferEnabled()) {
            addItem(titles, R.string.drawer_transfer, TransferAccountActivity.class);
        }
        if (configService.isPassbookEnabled()) {
            addItem(titles, R.string.drawer_passbook, PassbookActivity.class);
        }
        addItem(titles, R.string.drawer_settings, SettingsActivity.class);

        ListView drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return drawerListView;
    }

    private void addItem(List<String> titles, int stringId, Class<? extends Activity> activityClass) {
        titles.add(getString(stringId));
        activityClasses.add(activityClass);
    }

    /**
     * Joins the drawer to the activity's DrawerLayout and action bar.
     */
    public void setUp(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The screens build another menu while the drawer is open.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Shows the drawer indicator once the layout has run.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the drawer is open the action bar names the app; restoreActionBar brings the
        // screen's title back.
        if (isDrawerOpen()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle(getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void selectItem(int position) {
        Class<? extends Activity> activityClass = activityClasses.get(position);
        boolean stay = activityClass.equals(getActivity().getClass());
        // Leaving the screen closes the drawer at once, so it is closed when the screen shows
        // again.
        mDrawerLayout.closeDrawer(GravityCompat.START, stay);
        if (!stay) {
            Intent intent = new Intent(getActivity(), activityClass);
            // A screen already in the task is brought back instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
