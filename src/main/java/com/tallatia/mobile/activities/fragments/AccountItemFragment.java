package com.tallatia.mobile.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.AccountService;
import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AccountRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestAccountResponse;
import com.tallatia.mobile.utils.ListViewUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This fragment shows an accounts list
 */
public class AccountItemFragment extends BaseListFragment {
	// variables for bundle arguments
	private static final String ARG_RESIZE_LIST = "resizeList";
	private static final String ARG_ONLY_CARDS = "onlyCards";
	private static final String ARG_ACCOUNTS = "accounts";
	
	@Inject
	protected ConfigService configService;
	@Inject
	protected AccountService accountService;

	private OnAccountInteractionListener mListener;
	
	// resize the list height on every adapter notification
	private boolean resizeList;
	// shows only cards if true, all accounts if false
	private boolean onlyCards;
	// accounts managed by the adapter
	private ArrayList<AccountRepresentation> accounts;
	// indicates the load status
	private boolean loadingData;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @param onlyCards If true, this fragment shows only cards, otherwise all accounts
	 * @return A new instance of fragment AccountItemFragment.
	 */
	public static AccountItemFragment newInstance(boolean resizeList, boolean onlyCards) {
		return newInstance(resizeList, onlyCards, null);
	}
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment, optionally with an initial account list.
	 *
	 * @param onlyCards If true, this fragment shows only cards, otherwise all accounts
	 * @param accounts Initial account list
	 * @return A new instance of fragment AccountItemFragment.
	 */
	public static AccountItemFragment newInstance(boolean resizeList, boolean onlyCards, ArrayList<AccountRepresentation> accounts) {
		AccountItemFragment fragment = new AccountItemFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_RESIZE_LIST, resizeList);
		args.putBoolean(ARG_ONLY_CARDS, onlyCards);
		// Only a non-null list is stored. A missing key reads back as null in onCreate.
		if (accounts != null) {
			args.putSerializable(ARG_ACCOUNTS, accounts);
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	public AccountItemFragment() { }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			resizeList = getArguments().getBoolean(ARG_RESIZE_LIST);
			onlyCards = getArguments().getBoolean(ARG_ONLY_CARDS);
			accounts = (ArrayList<AccountRepresentation>) getArguments().getSerializable(ARG_ACCOUNTS);
		} 
		// Without an accounts list in the arguments, the list starts empty and the flags stay as
		// the arguments held them.
		if (accounts == null) {
			// init objects
			accounts = new ArrayList<AccountRepresentation>();
		}
		loadingData = false;
		// The adapter wraps this same list instance, so loads change it in place rather than
		// replace it.
		setListAdapter(new AccountItemArrayAdapter(getActivity(), this, accounts));		
	}
	
	/**
	 * Load data from service and notify the adapter with this data when load was successful.
	 * If loading is in progress, just return.
	 * 
	 * @param allowCache If true, it will try to use already existed cached objects
	 * for this request, if false, it will always sent this request to server
	 */
	public void loadData(boolean allowCache) {
		// Skips overlapping requests. Every callback path clears the flag again.
		if (!loadingData) {
			loadingData = true;
			((BaseAdapter)getListAdapter()).notifyDataSetChanged();
			accountService.loadAccounts(allowCache, onlyCards, new CacheableCallback<RestAccountResponse>() {
				
				private void populateAccounts(RestAccountResponse restAccountResponse, boolean fromCache) {
					// If the fragment is detached when the callback arrives, only the flag is
					// reset and no view is touched.
					if (getActivity() == null) {
						loadingData = false;
					} else {
						ArrayAdapter<AccountRepresentation> arrayAdapter = (ArrayAdapter<AccountRepresentation>)getListAdapter();					
						// The list is changed directly below, and one notify redraws it once.
						// ArrayAdapter's notifyDataSetChanged turns automatic notification back
						// on.
						arrayAdapter.setNotifyOnChange(false);
						accounts.clear();
						if (restAccountResponse.getResults() != null) {
							accounts.addAll(restAccountResponse.getResults());
						}
						
						loadingData = false;
						arrayAdapter.notifyDataSetChanged(); // also notifies resize
						if (mListener != null) {
							mListener.onAccountItemsLoadedSuccessful(fromCache);
						}
					}
				}
				
				@Override
				public void successFromCache(RestAccountResponse restAccountResponse) {
					populateAccounts(restAccountResponse, true);
				}
				
				@Override
				public void success(RestAccountResponse restAccountResponse, Response response) {
					populateAccounts(restAccountResponse, false);
				}

				@Override
				public void failure(RetrofitError error, RestResponse errorResponse) {
					// Cleared before the attach check so a detached fragment can start a new load
					// later.
					loadingData = false;
					if (getActivity() != null) {
						ArrayAdapter<AccountRepresentation> arrayAdapter = (ArrayAdapter<AccountRepresentation>) getListAdapter();
						arrayAdapter.notifyDataSetChanged(); // also notifies resize				
						
						// show error dialog
						ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(errorResponse.getI18nMessage());
						errorDialogFragment.show(getFragmentManager(), "errorDialog");
						
						if (mListener != null) {
							mListener.onAccountItemsLoadedWithError(errorResponse);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Returns if this fragment is in loading state or not
	 * @return Loading state
	 */
	public boolean isLoadingData() {
		return loadingData;
	}	
	
	/**
	 * Returns how much accounts are in this fragment list
	 * @return Accounts size
	 */
	public int getItemCount() {
		return accounts.size();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
        // getCount() reports at least 1, so position 0 may be the placeholder row. Clicks pass
        // through only when real accounts exist.
        if (((AccountItemArrayAdapter)getListAdapter()).getRealCount() != 0) {        	
    		if (null != mListener) {
    			mListener.onAccountSelected(accounts.get(position));
            }
        }
    }	
	
	/**
	 * Returns if this fragment will resize the list on every adapter notification
	 * @return resizeList
	 */
	public boolean isResizeList() {
		return resizeList;
	}

	/**
	 * Sets if this fragment will resize the list on every adapter notification
	 * @param resizeList 
	 */
	public void setResizeList(boolean resizeList) {
		this.resizeList = resizeList;
	}

	/**
	 * Return if the list has "onlyCards" (true value) or "allAccounts" (false value)
	 * @return onlyCards
	 */
	public boolean isOnlyCards() {
		return onlyCards;
	}

	/**
	 * Sets list type (only cards or all accounts)
	 * @param onlyCards
	 */
	public void setOnlyCards(boolean onlyCards) {
		this.onlyCards = onlyCards;
	}
	
	/**
	 * Returns the accounts list
	 * @return accounts
	 */
	public ArrayList<AccountRepresentation> getAccounts() {
		return accounts;
	}	
	
	/**
	 * Sets the accounts list
	 * @param accounts
	 */	
	public void setAccounts(ArrayList<AccountRepresentation> accounts) {
		this.accounts = accounts;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnAccountInteractionListener, otherwise attaching
			// fails with this message.
			mListener = (OnAccountInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnAccountInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so load callbacks finishing after detach don't reach the old activity.
		mListener = null;
	}

	public interface OnAccountInteractionListener {
		
		public void onAccountItemsLoadedSuccessful(boolean fromCache);
		
		public void onAccountItemsLoadedWithError(RestResponse error);
		
		public void onAccountSelected(AccountRepresentation account);
		
	}	
	
	/**
	 * This adapter is used for the account fragment
	 */
	protected static class AccountItemArrayAdapter extends ArrayAdapter<AccountRepresentation> {
		private AccountItemFragment fragment;
		public AccountItemArrayAdapter(Context context, AccountItemFragment fragment, List<AccountRepresentation> values) {
			super(context, R.layout.fragment_account_listitem, values);
			this.fragment = fragment;
		}
		
		@Override
		public int getCount() {
			// For example, 0 accounts gives 1 row (the placeholder) and 3 accounts give 3 rows.
			int count = super.getCount(); // get real count
			// always has a minimal count equals to 1, for the purpose of showing default / empty view
			return Math.max(1, count);
		}
		
		/**
		 * Returns the real number of items in this adapter.
		 * This method is used by clients to know if this adapter is empty or not
		 * @return real number of items in this adapter
		 */
		public int getRealCount() {
			return super.getCount();
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			if (fragment.isResizeList()) {
				// Runs after every data change, including loading and error redraws, so the list
				// height tracks the current row count.
				ListViewUtil.setListViewHeightBasedOnChildren(fragment.getListView());
			}
		}
		
		@Override		  
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = null;		    
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// if there is no items, we draw an empty view (or the loading view)
			int real = fragment.getAccounts().size();
			if (real == 0) {
				if (fragment.isLoadingData()) {
					rowView = inflater.inflate(R.layout.listview_loading, parent, false);
				} else {
					rowView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);							
					TextView emptyTextView = (TextView) rowView.findViewById(android.R.id.text1);
					if (fragment.isOnlyCards()) {
						emptyTextView.setText(getContext().getResources().getText(R.string.no_cards));
					} else {
						emptyTextView.setText(getContext().getResources().getText(R.string.no_accounts));
					}
				}
			} else {			
				rowView = inflater.inflate(R.layout.fragment_account_listitem, parent, false);
				AccountRepresentation account = getItem(position);
				AccountItemFragment.fillAccountItemView(fragment.getResources(), getContext(), rowView, account);
			}
		     
			return rowView;
		}
		
	}	
	
	/**
	 * Looks up a drawable named "flag_" plus a lowercased key. Prepaid cards use the card type,
	 * wallets use "wallet", and other accounts use the currency code, so "USD" gives "flag_usd".
	 */
	public static void fillAccountItemView(Resources resources, Context context, View rowView, AccountRepresentation account) {
		
		TextView accountNameTextView = (TextView) rowView.findViewById(R.id.accountName);
		TextView currencyTextView = (TextView) rowView.findViewById(R.id.currency);
		ImageView countryFlagImageView = (ImageView) rowView.findViewById(R.id.countryFlag);
		
		int resID;
		if (account.isPrepaidCard()) {
			if (account.getIsVirtualCard()) {
				accountNameTextView.setText("Virtual Account " + account.getDisplayName());				
			} else {
				accountNameTextView.setText(account.getDisplayName());
			}
			resID = resources.getIdentifier("flag_" + account.getCardType().toLowerCase(), "drawable", context.getPackageName());
		} else {
			// The account type is null-checked before equals. Wallets get a fixed flag and a
			// wallet label instead of a currency code.
			if (account.getAccountType() != null && account.getAccountType().equals("WALLET")) {
				accountNameTextView.setText(account.getDisplayName());
				resID = resources.getIdentifier("flag_" + "wallet", "drawable", context.getPackageName());				
			} else {
				accountNameTextView.setText(account.getDisplayName());
				resID = resources.getIdentifier("flag_" + account.getCurrencyCode().toLowerCase(), "drawable", context.getPackageName());				
			}
		}
		accountNameTextView.requestLayout();
		if (account.getAccountType() != null && account.getAccountType().equals("WALLET")) {
			currencyTextView.setText(context.getString(R.string.wallet));
		} else {
			currencyTextView.setText(account.getCurrencyCode());
		}
		// getIdentifier returns 0 when no such drawable exists. The image is then left unchanged.
		if (resID != 0) {
			countryFlagImageView.setImageDrawable(resources.getDrawable(resID));
		}
	}
}
