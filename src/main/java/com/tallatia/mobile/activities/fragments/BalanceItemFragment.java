/*
 * Shows account balances as a list whose rows cannot be clicked. loadData asks the lazily injected
 * AccountBalanceService for balances, and the callback turns each account's money amounts into
 * AccountBalanceItem rows in the adapter. The hosting activity, which has to implement
 * OnBalanceItemLoadedListener, is then told whether the load worked and whether it came from
 * cache. The loadingData flag is shared by the fragment and its adapter: it blocks overlapping
 * loads and decides whether an empty list shows a loading row or a no-funds row. onCreate installs
 * the adapter that loadData and the callback cast and fill, so it must run before loadData.
 */
package com.tallatia.mobile.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.AccountBalanceService;
import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AccountBalanceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestAccountBalanceResponse;
import com.tallatia.mobile.utils.ListViewUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BalanceItemFragment extends BaseListFragment {

    private static final String ARG_RESIZE_LIST = "resizeList";

    /**
     * Must stay non-null, because the adapter unboxes it on every notifyDataSetChanged.
     */
    private Boolean resizeList = false;
    private OnBalanceItemLoadedListener mListener;
    /**
     * True from the start of a load until its callback runs; the adapter reads it to pick the
     * placeholder row.
     */
    private boolean loadingData;

    @Inject
    protected Lazy<AccountBalanceService> accountBalanceService;

    /**
     * Use this factory method to create a new instance of the fragment using the provided parameters.
     *
     * @return A new instance of fragment BalanceItemFragment.
     */
    public static BalanceItemFragment newInstance(Boolean resizeList) {
        BalanceItemFragment fragment = new BalanceItemFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so onCreate can read it back, also when the system
        // recreates the fragment.
        args.putBoolean(ARG_RESIZE_LIST, resizeList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when created by the bare constructor, resizeList keeps
        // its default of false.
        if (getArguments() != null) {
            resizeList = getArguments().getBoolean(ARG_RESIZE_LIST);
        }
        loadingData = false;
        // The adapter starts empty, so getCount still reports one placeholder row, drawn as the
        // no-funds text until a load begins.
        setListAdapter(new AccountBalanceItemArrayAdapter(getActivity(), this, new ArrayList<AccountBalanceItem>()));
    }

    public void loadData(boolean allowCache) {
        // A call while a load is running is dropped, not queued, so its allowCache value has no
        // effect.
        if (!loadingData) {
            // The flag is set before the refresh so that an empty list switches its placeholder to
            // the loading layout.
            loadingData = true;
            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
            accountBalanceService.get().loadAccountBalances(allowCache, new CacheableCallback<RestAccountBalanceResponse>() {
                // Shared by both success paths. It rebuilds the list from scratch, so a later
                // answer replaces every row that an earlier one added.
                private void populateAccountBalance(RestAccountBalanceResponse restAccountBalanceResponse, boolean fromCache) {
                    // A null activity means the fragment is detached: only the flag is reset, and
                    // neither the adapter nor the listener is touched.
                    if (getActivity() == null) {
                        loadingData = false;
                    } else {
                        final ArrayAdapter arrayAdapter = (ArrayAdapter) getListAdapter();
                        // Stops clear and each add from refreshing and resizing the list one by
                        // one; ArrayAdapter turns notify-on-change back on in the single
                        // notifyDataSetChanged after the loop.
                        arrayAdapter.setNotifyOnChange(false);
                        arrayAdapter.clear();
                        // Null results leave the list empty, so the no-funds row is shown.
                        if (restAccountBalanceResponse.getResults() != null) {
                            for (AccountBalanceRepresentation abr : restAccountBalanceResponse.getResults()) {
                                if (abr.getType() == null
                                        || (abr.getType().equals(AccountBalanceRepresentation.EAccountBalanceType.CARD) && abr.getSubType() == null)) {
                                    // balances without a type, and card balances without a sub type, are skipped
                                    continue;
                                }
                                // One row per amount of an account; for example, a card holding
                                // EUR and USD balances gives two rows.
                                for (MoneyRepresentation mr : abr.getBalances()) {
                                    // Non-card rows use the currency code as the icon key, and
                                    // card rows use the sub type's enum name; getView turns either
                                    // into a flag_ drawable name.
                                    String icon = mr.getCurrencyCode();
                                    if (abr.getType().equals(AccountBalanceRepresentation.EAccountBalanceType.CARD)) {
                                        icon = abr.getSubType().name();
                                    }
                                    // Only card rows get a description: the currency code, plus "
                                    // Virtual Account" when getVirtualCard is true. Other rows
                                    // keep null, which getView hides.
                                    String description = null;
                                    if (abr.getType().equals(AccountBalanceRepresentation.EAccountBalanceType.CARD)) {
                                        description = mr.getCurrencyCode();
                                        if(abr.getVirtualCard() != null && abr.getVirtualCard()) {
                                            description = description + " Virtual Account";
                                        }
                                    }
                                    arrayAdapter.add(new AccountBalanceItem(icon, description, mr.getAmountStr()));
                                }
                            }
                        }
                        // Cleared before the refresh, so getView draws real rows or the no-funds
                        // row instead of the loading row.
                        loadingData = false;
                        arrayAdapter.notifyDataSetChanged();
                        if (mListener != null) {
                            // fromCache tells the activity whether these rows came from the cached
                            // answer or from the network answer.
                            mListener.onAccountBalanceItemsLoadedSuccessful(fromCache);
                        }
                    }
                }

                @Override
                public void successFromCache(RestAccountBalanceResponse restAccountBalanceResponse) {
                    populateAccountBalance(restAccountBalanceResponse, true);
                }

                @Override
                public void success(RestAccountBalanceResponse restAccountBalanceResponse, Response response) {
                    populateAccountBalance(restAccountBalanceResponse, false);
                }

                @Override
                public void failure(RetrofitError error, RestResponse errorResponse) {
                    // Reset even when detached, so a later loadData call can start a new load.
                    loadingData = false;
                    // The refresh swaps an empty list's loading row for the no-funds row; rows
                    // from an earlier successful load are not cleared.
                    if (getActivity() != null) {
                        ((ArrayAdapter) getListAdapter()).notifyDataSetChanged();

                        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment
                                .newInstance(errorResponse.getI18nMessage());
                        errorDialogFragment.show(getFragmentManager(), "errorDialog");

                        if (mListener != null) {
                            mListener.onAccountBalanceItemsLoadedWithError(errorResponse);
                        }
                    }
                }
            });
        }
    }

    public boolean isLoadingData() {
        return loadingData;
    }

    /**
     * Counts only real items and leaves out the placeholder row that getCount adds.
     */
    public int getItemCount() {
        return ((AccountBalanceItemArrayAdapter) getListAdapter()).getRealCount();
    }

    public Boolean getResizeList() {
        return resizeList;
    }

    public void setResizeList(Boolean resizeList) {
        this.resizeList = resizeList;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity has to implement the listener; if it doesn't, attaching fails with
            // a ClassCastException that names the activity.
            mListener = (OnBalanceItemLoadedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBalanceItemLoadedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a callback finishing after detach does not call into the old activity.
        mListener = null;
    }

    /**
     * Keeps the fragment so it can read loadingData and resizeList and reach the fragment's
     * ListView and resources.
     */
    protected static class AccountBalanceItemArrayAdapter extends ArrayAdapter<AccountBalanceItem> {
        private final Context context;
        private final BalanceItemFragment fragment;

        public AccountBalanceItemArrayAdapter(Context context, BalanceItemFragment fragment, List<AccountBalanceItem> values) {
            super(context, R.layout.fragment_balance_listitem, values);
            this.context = context;
            this.fragment = fragment;
        }

        public int getRealCount() {
            return super.getCount();
        }

        @Override
        public boolean isEnabled(int position) {
            // No row can be clicked or selected, the placeholder included.
            return false;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // When resizing is on, every explicit refresh sets the ListView's height from its
            // current rows.
            if (fragment.getResizeList()) {
                ListViewUtil.setListViewHeightBasedOnChildren(fragment.getListView());
            }
        }

        // always at least one row, for the loading or "no funds" placeholder
        @Override
        public int getCount() {
            int count = super.getCount();
            // For example, 0 real items gives 1 and 3 items give 3.
            count = Math.max(1, count);
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and a new row view is inflated on every call.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView;
            // With no real items, position 0 is the placeholder: the loading layout while
            // loadingData is true, otherwise a plain text row showing no_funds.
            if (getRealCount() == 0) {
                if (fragment.isLoadingData()) {
                    rowView = inflater.inflate(R.layout.listview_loading, parent,
                            false);
                } else {
                    rowView = inflater.inflate(
                            android.R.layout.simple_list_item_1, parent,
                            false);
                    TextView emptyTextView = (TextView) rowView
                            .findViewById(android.R.id.text1);
                    emptyTextView.setText(getContext().getResources().getText(R.string.no_funds));
                }
            } else {
                rowView = inflater.inflate(R.layout.fragment_balance_listitem, parent, false);
                TextView amountTextView = (TextView) rowView.findViewById(R.id.amount);
                TextView descriptionTextView = (TextView) rowView.findViewById(R.id.description);
                ImageView iconImageView = (ImageView) rowView.findViewById(R.id.icon);
                AccountBalanceItem item = getItem(position);
                amountTextView.setText(item.getAmount());
                // Null or blank descriptions, which covers every non-card row, hide the view so
                // the row shows only the icon and the amount.
                if (StringUtils.isNotBlank(item.getDescription())) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(item.getDescription());
                } else {
                    descriptionTextView.setVisibility(View.GONE);
                }
                // For example, currency code EUR gives flag_eur. getIdentifier returns 0 when no
                // drawable has that name, and then the icon view keeps whatever the layout gives
                // it.
                String iconName = "flag_" + item.getIcon().toLowerCase();
                int resID = fragment.getResources().getIdentifier(iconName , "drawable", getContext().getPackageName());
                if (resID != 0) {
                    iconImageView.setImageDrawable(fragment.getResources().getDrawable(resID));
                }
            }
            return rowView;
        }
    }

    /**
     * The host activity implements this and is checked in onAttach; a call comes only while the
     * fragment is attached.
     */
    public interface OnBalanceItemLoadedListener {
        void onAccountBalanceItemsLoadedSuccessful(boolean fromCache);

        void onAccountBalanceItemsLoadedWithError(RestResponse errorResponse);
    }

    /**
     * Row data that never changes after construction: the icon key for the flag drawable, a
     * description that may be null, and the amount text exactly as getAmountStr returns it.
     */
    private static class AccountBalanceItem {
        private String icon;
        private String description;
        private String amount;

        public AccountBalanceItem(String icon, String description, String amount) {
            this.icon = icon;
            this.description = description;
            this.amount = amount;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public String getAmount() {
            return amount;
        }
    }
}
