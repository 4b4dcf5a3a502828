/*
 * Lists pending payments as rows that cannot be clicked, each with a currency flag and an amount.
 * loadData calls the lazily injected PendingPaymentService, the callback refills the adapter with
 * one PendingPayment per result, and the host activity, required to implement
 * OnPendingPaymentsLoadedListener, hears about success or failure. The loadingData flag guards
 * against overlapping loads and, read by the adapter, shows a loading row while an empty list is
 * being filled. Unlike the balance list, an empty list with no load running has no rows at all.
 * onCreate must run before loadData because it installs the adapter that loadData casts.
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
import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.PendingPaymentService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.PendingPaymentRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPendingPaymentResponse;
import com.tallatia.mobile.utils.ListViewUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PendingPaymentsFragment extends BaseListFragment
{

    private static final String ARG_RESIZE_LIST = "resizeList";

    /**
     * Must not become null, since the adapter unboxes it on each refresh.
     */
    private Boolean resizeList = false;
    private OnPendingPaymentsLoadedListener mListener;
    /**
     * True while a request is running; shared with the adapter's getCount and getView.
     */
    private boolean loadingData;

    @Inject
    protected Lazy<PendingPaymentService> pendingPaymentService;

    /**
     * Use this factory method to create a new instance of the fragment using the provided parameters.
     *
     * @return A new instance of fragment PendingPaymentsFragment.
     */
    public static PendingPaymentsFragment newInstance(Boolean resizeList)
    {
        PendingPaymentsFragment fragment = new PendingPaymentsFragment();
        Bundle args = new Bundle();
        // Saved in the arguments so onCreate restores it, including after the system recreates the
        // fragment.
        args.putBoolean(ARG_RESIZE_LIST, resizeList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Without arguments the default false stays, and the list height is never adjusted.
            resizeList = getArguments().getBoolean(ARG_RESIZE_LIST);
        }
        loadingData = false;
        // Empty at first, and with no load running getCount is 0, so nothing is shown until
        // loadData starts.
        setListAdapter(new PendingPaymentsArrayAdapter(getActivity(), this, new ArrayList<PendingPayment>()));
    }

    public void loadData(boolean allowCache)
    {
        // Ignored while a load is running; the pending request's allowCache choice wins.
        if (!loadingData)
        {
            // Set before refreshing so getCount reports the one loading row for an empty list.
            loadingData = true;
            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
            pendingPaymentService.get().loadPendingPayments(allowCache, new CacheableCallback<RestPendingPaymentResponse>()
            {
                // Used by both the cached and the network success paths, and clears the list
                // first, so the latest answer fully replaces earlier rows.
                private void populatePendingPayments(RestPendingPaymentResponse restPendingPaymentResponse,
                                                    boolean fromCache)
                {
                    // The fragment has no activity after it is detached; then only the flag is
                    // reset and the adapter and listener are left alone.
                    if (getActivity() == null)
                    {
                        loadingData = false;
                    }
                    else
                    {
                        final ArrayAdapter arrayAdapter = (ArrayAdapter) getListAdapter();
                        // Stops every clear and add from refreshing the list on its own; the one
                        // notifyDataSetChanged after the loop refreshes once and turns
                        // notify-on-change back on.
                        arrayAdapter.setNotifyOnChange(false);
                        arrayAdapter.clear();
                        // Null results leave zero rows, and with loading done getCount then
                        // returns 0, so the list is empty.
                        if (restPendingPaymentResponse.getResults() != null)
                        {
                            for (PendingPaymentRepresentation ppr : restPendingPaymentResponse.getResults())
                            {
                                // One row per pending payment, keyed by the amount's currency
                                // code; for example, USD later becomes the flag_usd drawable.
                                String icon = ppr.getAmount().getCurrencyCode();
                                arrayAdapter.add(new PendingPayment(icon,ppr.getAmount().getAmountStr()));
                            }
                        }
                        // Reset before the refresh so getCount and getView stop treating the list
                        // as loading.
                        loadingData = false;
                        arrayAdapter.notifyDataSetChanged();
                        if (mListener != null)
                        {
                            mListener.onOnPendingPaymentsLoadedSuccessful(fromCache);
                        }
                    }
                }

                @Override
                public void successFromCache(RestPendingPaymentResponse restPendingPaymentResponse)
                {
                    populatePendingPayments(restPendingPaymentResponse, true);
                }

                @Override
                public void success(RestPendingPaymentResponse restPendingPaymentResponse, Response response)
                {
                    populatePendingPayments(restPendingPaymentResponse, false);
                }

                @Override
                public void failure(RetrofitError error, RestResponse errorResponse)
                {
                    // Reset even when detached, so loadData can be called again later.
                    loadingData = false;
                    // Earlier rows stay in place, and the refresh drops the loading row if the
                    // list was empty.
                    if (getActivity() != null)
                    {
                        ((ArrayAdapter) getListAdapter()).notifyDataSetChanged();

                        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment
                                .newInstance(errorResponse.getI18nMessage());
                        errorDialogFragment.show(getFragmentManager(), "errorDialog");

                        if (mListener != null)
                        {
                            mListener.onOnPendingPaymentsLoadedWithError(errorResponse);
                        }
                    }
                }
            });
        }
    }

    public boolean isLoadingData()
    {
        return loadingData;
    }

    public int getItemCount()
    {
        // Real payments only; getCount can add a loading row that this number leaves out.
        return ((PendingPaymentsArrayAdapter) getListAdapter()).getRealCount();
    }

    public Boolean getResizeList()
    {
        return resizeList;
    }

    public void setResizeList(Boolean resizeList)
    {
        this.resizeList = resizeList;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // Attaching to an activity that does not implement the listener throws a
            // ClassCastException naming that activity.
            mListener = (OnPendingPaymentsLoadedListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnPendingPaymentsLoadedListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped so that callbacks finishing after detach do not reach the old activity.
        mListener = null;
    }

    protected static class PendingPaymentsArrayAdapter extends ArrayAdapter<PendingPayment>
    {
        /**
         * The fragment reference gives access to loadingData, resizeList, its ListView and its
         * resources.
         */
        private final Context context;
        private final PendingPaymentsFragment fragment;

        public PendingPaymentsArrayAdapter(Context context, PendingPaymentsFragment fragment, List<PendingPayment> values)
        {
            super(context, R.layout.fragment_balance_listitem, values);
            this.context = context;
            this.fragment = fragment;
        }

        public int getRealCount()
        {
            return super.getCount();
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Rows, including the loading row, cannot be clicked or selected.
            return false;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
            // When resizing is on, every refresh sets the ListView's height from its rows.
            if (fragment.getResizeList())
            {
                ListViewUtil.setListViewHeightBasedOnChildren(fragment.getListView());
            }
        }

        // one extra row for the loading indicator while data is loading
        @Override
        public int getCount()
        {
            // For example, loading with 0 items gives 1 row, loading with 2 items gives 2, and
            // idle with 0 items gives 0.
            int count = super.getCount();
            if (fragment.isLoadingData())
            {
                count = Math.max(1, count);
            }
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // No view recycling: a fresh row is inflated on every call.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Stays null only when there are no items and nothing is loading, which getCount rules
            // out by reporting 0 rows.
            View rowView = null;
            if (getRealCount() == 0)
            {
                if (fragment.isLoadingData())
                {
                    rowView = inflater.inflate(R.layout.listview_loading, parent,
                            false);
                }
            }
            else
            {
                rowView = inflater.inflate(R.layout.fragment_balance_listitem, parent, false);
                TextView amountTextView = (TextView) rowView.findViewById(R.id.amount);
                TextView descriptionTextView = (TextView) rowView.findViewById(R.id.description);
                ImageView iconImageView = (ImageView) rowView.findViewById(R.id.icon);
                PendingPayment item = getItem(position);
                amountTextView.setText(item.getAmount());
                // Pending payments carry no description, so that view is always hidden.
                descriptionTextView.setVisibility(View.GONE);
                // For example, currency code USD gives flag_usd; if no drawable has that name
                // getIdentifier returns 0 and the icon is left unset.
                String iconName = "flag_" + item.getIcon().toLowerCase();
                int resID = fragment.getResources()
                        .getIdentifier(iconName, "drawable", getContext().getPackageName());
                if (resID != 0)
                {
                    iconImageView.setImageDrawable(fragment.getResources().getDrawable(resID));
                }
            }
            return rowView;
        }
    }

    /**
     * Implemented by the host activity; fromCache tells whether the rows came from the cached
     * answer.
     */
    public interface OnPendingPaymentsLoadedListener
    {
        void onOnPendingPaymentsLoadedSuccessful(boolean fromCache);

        void onOnPendingPaymentsLoadedWithError(RestResponse errorResponse);
    }

    /**
     * Holds the currency code used as the icon key and the amount text from getAmountStr; neither
     * changes after construction.
     */
    private static class PendingPayment
    {
        private String icon;
        private String amount;

        public PendingPayment(String icon, String amount)
        {
            this.icon = icon;
            this.amount = amount;
        }

        public String getIcon()
        {
            return icon;
        }

        public String getAmount()
        {
            return amount;
        }
    }
}
