/*
 * Shows the signed-in wallet's profile as a list of label and value rows loaded through
 * WalletService. onStart and the refresh menu item both call refreshData, which ignores calls
 * while a load is running. While loading it shows a spinner on the refresh item, or a progress bar
 * on pre-Honeycomb devices. A cached answer is shown first and then triggers a load from the
 * server. The list adapter reads the refreshing flag to show one loading row while the list is
 * empty, and failures reset the flag and show an error dialog.
 */
package com.tallatia.mobile.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.WalletService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.RestWalletResponse;
import com.tallatia.mobile.services.network.v1.entity.WalletRepresentation;

import dagger.Lazy;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the profile details of the wallet.
 *
 */
public class AccountProfileActivity extends BaseActivity {

    private ListView listView;
    private Menu optionsMenu;
    /**
     * Blocks overlapping loads and tells the adapter to show the loading row; set before the
     * request and cleared on every callback path.
     */
    private boolean refreshing;
    /**
     * Passed to loadWallet; true only for the first load after onStart, and cleared after any
     * result is shown.
     */
    private boolean firstLoad;

    @Inject
    protected Lazy<WalletService> walletService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_profile);
        refreshing = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        // Starts empty; while refreshing, the adapter still reports one row so the loading layout
        // appears.
        listView.setAdapter(new AccountProfileLineArrayAdapter(this, new ArrayList<AccountProfileLine>()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        firstLoad = true;
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.account_profile, menu);
        // The menu can be created after a load has begun, so the current spinner state is applied
        // here too.
        setRefreshActionButtonState(isRefreshing());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_refresh) {
            refreshData();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * On Honeycomb and later, the refresh item's action view is swapped for an indeterminate
     * progress layout and cleared afterwards. Older versions instead disable the item and toggle a
     * separate progress bar, which the layout must contain for those versions. Before the menu
     * exists, only the progress-bar branch can act.
     */
    private void setRefreshActionButtonState(final boolean refreshing) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (refreshing) {
                        refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                    } else {
                        refreshItem.setActionView(null);
                    }
                } else {
                    refreshItem.setEnabled(!refreshing);
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            final ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
            if (refreshing) {
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.GONE);
            }
        }
    }

    private void refreshData() {
        // Returning early while a load runs prevents a second request, so the cache path must
        // clear refreshing before calling back in.
        if (!isRefreshing()) {
            refreshing = true;
            setRefreshActionButtonState(true);
            walletService.get().loadWallet(firstLoad, new CacheableCallback<RestWalletResponse>() {
                @Override
                public void successFromCache(RestWalletResponse restWalletResponse) {
                    populateWalletProfile(restWalletResponse, true);
                }

                @Override
                public void success(RestWalletResponse restWalletResponse, Response ignored) {
                    populateWalletProfile(restWalletResponse, false);
                }

                @Override
                public void failure(RetrofitError retrofitError, RestResponse restResponse) {
                    refreshing = false;
                    setRefreshActionButtonState(false);
                    // Re-counting now that refreshing is false makes the loading row disappear.
                    final ArrayAdapter arrayAdapter = (ArrayAdapter) listView.getAdapter();
                    arrayAdapter.notifyDataSetChanged();
                    ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(restResponse.getI18nMessage());
                    errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");
                }


                private void populateWalletProfile(RestWalletResponse restWalletResponse, boolean fromCache) {
                    final ArrayAdapter arrayAdapter = (ArrayAdapter) listView.getAdapter();
                    // Notifications are off so clear and each add don't redraw separately; the
                    // notifyDataSetChanged at the end redraws once and turns notify-on-change back
                    // on.
                    arrayAdapter.setNotifyOnChange(false);
                    arrayAdapter.clear();
                    // Only the first wallet in the results is shown; an empty result leaves the
                    // list cleared.
                    if (!restWalletResponse.getResults().isEmpty()) {
                        final WalletRepresentation walletRepresentation = restWalletResponse.getResults().get(0);
                        if (walletRepresentation.getIdentification() != null) {
                            addLine(arrayAdapter, R.string.firstName, walletRepresentation.getIdentification().getFirstName());
                            addLine(arrayAdapter, R.string.middleName, walletRepresentation.getIdentification().getMiddleName());
                            addLine(arrayAdapter, R.string.lastName, walletRepresentation.getIdentification().getLastName());
                            if (walletRepresentation.getIdentification().getDateOfBirth() != null) {
                                // The date-only birth date becomes a Date at the start of that
                                // day, formatted with the user's date format.
                                DateFormat df = android.text.format.DateFormat.getDateFormat(AccountProfileActivity.this);
                                addLine(arrayAdapter, R.string.dateOfBirth,
                                        df.format(walletRepresentation.getIdentification().getDateOfBirth().toDateTimeAtStartOfDay().toDate()));
                            }
                        }
                        addLine(arrayAdapter, R.string.externalId, walletRepresentation.getExternalId());
                        addLine(arrayAdapter, R.string.email, walletRepresentation.getEmail());
                        if (walletRepresentation.getIdentification() != null) {
                            addLine(arrayAdapter, R.string.phoneNumber, walletRepresentation.getIdentification().getPhoneNumber());
                            addLine(arrayAdapter, R.string.mobileNumber, walletRepresentation.getIdentification().getMobileNumber());
                            addLine(arrayAdapter, R.string.faxNumber, walletRepresentation.getIdentification().getFaxNumber());
                        }
                        if (walletRepresentation.getAddress() != null) {
                            addLine(arrayAdapter, R.string.street, walletRepresentation.getAddress().getStreet());
                            addLine(arrayAdapter, R.string.city, walletRepresentation.getAddress().getCity());
                            addLine(arrayAdapter, R.string.postalCode, walletRepresentation.getAddress().getPostalcode());
                            addLine(arrayAdapter, R.string.stateProv, walletRepresentation.getAddress().getStateprov());
                            if (walletRepresentation.getAddress().getCountryCode() != null) {
                                // A Locale holding only the country code gives a localized country
                                // name; for example, code "DE" yields "Germany" under an English
                                // locale.
                                final Locale locale = new Locale("", walletRepresentation.getAddress().getCountryCode());
                                addLine(arrayAdapter, R.string.country, locale.getDisplayCountry());
                            }
                        }
                    }
                    arrayAdapter.notifyDataSetChanged();
                    // refreshing must be false before the follow-up call, because refreshData does
                    // nothing while it is true; firstLoad is already false for that load.
                    firstLoad = false;
                    refreshing = false;
                    // After a cached result the spinner stays on, since the server load starts at
                    // once.
                    if (fromCache) {
                        //we still need to load from server
                        refreshData();
                    } else {
                        setRefreshActionButtonState(false);
                    }
                }
            });
        }
    }

    private void addLine(ArrayAdapter arrayAdapter, int stringId, String value) {
        // Null, empty and whitespace-only values are skipped, so no row shows a label alone.
        if (!StringUtils.isBlank(value)) {
            arrayAdapter.add(new AccountProfileLine(stringId, value));
        }
    }

    protected boolean isRefreshing() {
        return refreshing;
    }

    private static class AccountProfileLineArrayAdapter extends ArrayAdapter<AccountProfileLine> {


        public AccountProfileLineArrayAdapter(Context context, List<AccountProfileLine> values) {
            super(context, android.R.layout.simple_list_item_2, values);
        }

        @Override
        public int getCount() {
            // With no items while refreshing this reports one placeholder row; otherwise it
            // reports the real count. For example, refreshing with 0 items gives max(1, 0) = 1,
            // and with 5 items gives 5. The cast requires the adapter's context to be this
            // activity.
            return Math.max(((AccountProfileActivity) getContext()).isRefreshing() ? 1 : 0, super.getCount());
        }

        /**
         * Count without the placeholder, which getView uses to tell the loading row apart from
         * real items.
         */
        public int getRealCount(){
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;


            // The loading layout is drawn only when there are no real items and a load is running;
            // otherwise the position maps to an actual item.
            if (getRealCount() == 0 && ((AccountProfileActivity) getContext()).isRefreshing()){
                rowView = inflater.inflate(R.layout.listview_loading, parent, false);
            } else {
                rowView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                TextView labelTextView = (TextView) rowView.findViewById(android.R.id.text1);
                TextView contentTextView = (TextView) rowView.findViewById(android.R.id.text2);
                AccountProfileLine accountProfileLine = getItem(position);
                // The label is a string resource id resolved at draw time, so it follows the
                // current locale.
                labelTextView.setText(getContext().getResources().getString(accountProfileLine.getLabelStringId()));
                contentTextView.setText(accountProfileLine.getValue());
            }

            return rowView;
        }


    }

    /**
     * One list row: a label resource id and its non-blank value text.
     */
    public static class AccountProfileLine {
        private int labelStringId;
        private String value;

        public AccountProfileLine(int labelStringId, String value) {
            this.labelStringId = labelStringId;
            this.value = value;
        }

        public int getLabelStringId() {
            return labelStringId;
        }

        public String getValue() {
            return value;
        }
    }
}
