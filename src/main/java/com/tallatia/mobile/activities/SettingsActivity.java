/*
 * Shows a settings list whose rows open other screens. onCreate builds the list of MenuItem
 * entries, each pairing a title string with a target activity class, and MenuItemArrayAdapter
 * renders each title. A tap goes to selectItem, which looks the entry up by position and starts
 * its activity. Both WebViewActivity rows also carry their title, the parent class name and a URL
 * built from ConfigUtil.
 */
package com.tallatia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.NavigationDrawerBaseActivity;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends NavigationDrawerBaseActivity {

    @Inject
    protected ConfigService configService;
    @Inject
    protected ConfigUtil configUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_settings);

        // MenuItem here means the nested class below, not android.view.MenuItem.
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        menuItemList.add(new MenuItem(R.string.title_activity_account_profile, AccountProfileActivity.class));
        // The push row exists only when ConfigService allows push, so every row after it shifts by
        // one: with push, Support sits at position 2, without it at position 1.
        if (configService.isPushAllowed()) {
            menuItemList.add(new MenuItem(R.string.title_activity_push_notifications, PushNotificationsActivity.class));
        }
        menuItemList.add(new MenuItem(R.string.title_activity_support, SupportActivity.class));
        menuItemList.add(new MenuItem(R.string.legal, WebViewActivity.class));
        menuItemList.add(new MenuItem(R.string.lost_or_stolen, WebViewActivity.class));
        menuItemList.add(new MenuItem(R.string.title_activity_about, AboutActivity.class));

        final ListView menuListView = (ListView) findViewById(R.id.menuListView);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        menuListView.setAdapter(new MenuItemArrayAdapter(this, menuItemList));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean processed;
        // No menu is inflated here; with the drawer closed only the action bar is restored.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            restoreActionBar();
            processed = true;
        } else {
            processed = super.onCreateOptionsMenu(menu);
        }
        return processed;
    }

    private void selectItem(int position) {
        ListView menuList = (ListView) findViewById(R.id.menuListView);
        // Reading the entry from the adapter by position keeps taps matched to rows whether or not
        // the push row was added.
        MenuItem menuItem = ((MenuItemArrayAdapter) menuList.getAdapter()).getItem(position);
        if (menuItem.getIntentClass() == null) {
            Toast.makeText(this, "Menu option not supported", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, menuItem.getIntentClass());
            // The two WebViewActivity rows share one target class, so they are told apart by their
            // title string id.
            if (menuItem.getIntentClass().equals(WebViewActivity.class)) {
                intent.putExtra(WebViewActivity.ARG_TITLE_STRING_ID, menuItem.getStringId());
                intent.putExtra(WebViewActivity.ARG_PARENT_CLASS, SettingsActivity.class.getName());
                if (menuItem.getStringId() == R.string.lost_or_stolen) {
                    // The page URL is the site base from ConfigUtil followed by the page path,
                    // joined by plain string concatenation.
                    intent.putExtra(WebViewActivity.ARG_URL, configUtil.getWebsite() + configUtil.getPhoneSupportUrl());
                } else if (menuItem.getStringId() == R.string.legal) {
                    intent.putExtra(WebViewActivity.ARG_URL, configUtil.getWebsite() + configUtil.getLegalUrl());
                } else {
                    // Any other title on a WebViewActivity row returns early and starts no
                    // activity.
                    Toast.makeText(this, "No url found for web view activity", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            startActivity(intent);
        }
    }

    /**
     * Holds a title string resource and the activity class its row opens.
     */
    private static class MenuItem {
        private int stringId;
        private Class intentClass;

        public MenuItem(int stringId, Class intentClass) {
            this.stringId = stringId;
            this.intentClass = intentClass;
        }

        public int getStringId() {
            return stringId;
        }

        public Class getIntentClass() {
            return intentClass;
        }
    }

    private static class MenuItemArrayAdapter extends ArrayAdapter<MenuItem> {

        public MenuItemArrayAdapter(Context context, List<MenuItem> values) {
            super(context, android.R.layout.simple_list_item_1, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new platform single-line row and fills its text1 view with the
            // item's title string.
            View rowView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            TextView textView = (TextView) rowView.findViewById(android.R.id.text1);
            MenuItem menuItem = getItem(position);
            textView.setText(getContext().getString(menuItem.getStringId()));
            return rowView;
        }
    }

}
