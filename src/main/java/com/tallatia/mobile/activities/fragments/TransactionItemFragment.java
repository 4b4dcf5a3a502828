package com.tallatia.mobile.activities.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.listeners.InfiniteScrollListener;
import com.tallatia.mobile.dagger.BaseListFragment;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.TransactionService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v2.entity.ReceiptRepresentation;
import com.tallatia.mobile.services.network.v2.entity.RestReceiptResponse;
import com.tallatia.mobile.utils.ListViewUtil;

import dagger.Lazy;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment to display a list of Summary transactions (wallet + card).
 */
public class TransactionItemFragment extends BaseListFragment {

	/**
	 * Bundle keys under which newInstance stores the options that onCreate reads back.
	 */
	private static final String ARG_RESIZE_LIST = "resizeList";
	private static final String ARG_BATCH_SIZE = "batchSize";
	private static final String ARG_WALLET_TRANSACTIONS = "walletTransactions";
	private static final String ARG_CARD_TRANSACTIONS = "cardTransactions";
	private static final String ARG_LOAD_ON_CREATE = "loadOnCreate";
	private static final String ARG_ENABLE_INFINITE_SCROLLING = "enableInfiniteScrolling";

	@Inject
	protected Lazy<TransactionService> transactionService;

	/*
	 * when true, this fragment loads its data when onViewCreated is called
	 */
	private Boolean loadOnCreate = Boolean.FALSE;
	/*
	 * when true, this fragment requests infinite scrolling data from the server
	 */
	private Boolean enableInfiniteScrolling;
	/**
	 * when true, the list view is resized to fit all of its rows whenever the
	 * data changes.
	 */
	private Boolean resizeList = Boolean.FALSE;

	private Integer batchSize;
	private Boolean walletTransactions;
	private Boolean cardTransactions;
	/**
	 * true while the fragment is fetching transactions.
	 */
	private boolean loadingData;
	/**
	 * Paging listener. It appends the next batch after the last shown receipt, and keeps its own
	 * loading flag, separate from loadingData.
	 */
	protected InfiniteScrollListener infiniteScrollListener = new InfiniteScrollListener() {

		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			// notify parent we are loading the next page
			if (mListener != null) {
				mListener.onTransactionStartLoadMore();
			}
			// Cast to the concrete adapter because getCount on this adapter counts the placeholder
			// row, while getItem here needs a real row.
			TransactionItemArrayAdapter arrayAdapter = (TransactionItemArrayAdapter) getListAdapter();
			// Set before the request so getView shows the loading bar in place of the last row
			// until this page resolves.
			this.setLoading(true);
			TransactionItem transactionItem = arrayAdapter.getItem(arrayAdapter
					.getCount() - 1);
			// The last row's receipt id is sent as the paging cursor, so the next batch continues
			// after what is already shown.
			String lastReceiptId = transactionItem.getReceiptRepresentation()
					.getId();

			// send request
			transactionService.get().loadTransactions(
					!cardTransactions,
					!walletTransactions,
					batchSize,
					lastReceiptId,
					false,
					new CacheableCallback<RestReceiptResponse>() {

						// Paging always requests with caching disabled, so only network results
						// are appended.
						@Override
						public void successFromCache(
								RestReceiptResponse restTransactionsResponse) {
							// do not support cache
						}

						@Override
						public void success(
								RestReceiptResponse restTransactionsResponse,
								Response response) {
							// handle success
							if (getActivity() == null) {
								// activity not ready
								setLoading(false);
								// Loading must still be cleared here, otherwise the listener would
								// report a load in progress forever.
								return;
							}
							ArrayAdapter<TransactionItem> arrayAdapter = (ArrayAdapter<TransactionItem>) getListAdapter();
							// Turned off so each add in the loop does not trigger
							// notifyDataSetChanged and a list resize. One notify follows the loop.
							arrayAdapter.setNotifyOnChange(false);

							// add to UI
							if (restTransactionsResponse.getResults() != null) {
								// A short batch means the server has no more. For example, with
								// batchSize 20, a page of 12 rows stops further paging.
								if (restTransactionsResponse.getResults().size() < batchSize) {
									// list item returned is smaller than flag.
									// Indicate to infinite listener that
									// this is the last page
									setHasMoreRecords(false);
								}
								for (ReceiptRepresentation rr : restTransactionsResponse
										.getResults()) {
									// Dates are formatted with the activity's locale-dependent
									// date format.
									DateFormat dateFormat = android.text.format.DateFormat
											.getDateFormat(getActivity());
									arrayAdapter
											.add(new TransactionItem(
													rr.getDescription(),
													dateFormat.format(rr
															.getTransactionDate()),
													rr.getAmount()
															.getAmountStr(),
													rr));
								}
							} else {
								// no new results returned; disable setHasMore
								setHasMoreRecords(false);
							}
							// A single notify after all rows are added. Loading is cleared only
							// afterwards.
							arrayAdapter.notifyDataSetChanged();
							setLoading(false);
							if (mListener != null) {
								mListener.onTransactionItemsLoadedSuccessful(false);
							}
						}

						@Override
						public void failure(RetrofitError error,
								RestResponse errorResponse) {
							// reset loading status
							setLoading(false);
							// Loading was already reset above so a detached fragment does not stay
							// stuck in the loading state.
							if (getActivity() == null) {
								// activity not ready
								return;
							}
							((ArrayAdapter<TransactionItem>) getListAdapter())
									.notifyDataSetChanged();
							ErrorDialogFragment errorDialogFragment = ErrorDialogFragment
									.newInstance(errorResponse
											.getI18nMessage());
							errorDialogFragment.show(getFragmentManager(),
									"errorDialog");
							if (mListener != null) {
								mListener
										.onTransactionItemsLoadedWithError(errorResponse);
							}
						}
					});

		}

		/**
		 * Check if the data is currently being refreshed.
		 */
		@Override
		public boolean isFragmentRefreshing() {
			return isLoadingData();
		}
	};
	/**
	 * Host activity, set in onAttach and cleared in onDetach. Every callback checks it for null
	 * because responses can arrive after detach.
	 */
	private OnTransactionItemInteractionListener mListener;

	/**
	 * Create a new TransactionItemFragment.
	 * 
	 * @param resizeList
	 *            indicate whether or not to resize the list view to show all
	 *            elements, instead of acting like a scrollable ListView.
	 * @param batchSize
	 *            the number of transactions to fetch
	 * @param walletTransactions
	 *            true if including wallet transactions
	 * @param cardTransactions
	 *            true if including card transaction
	 * @param loadOnCreate
	 *            true to load data once the view is created
	 * @param enableInfiniteScrolling
	 *            true to load more transactions while scrolling
	 * @return An instance of the TransactionItemFragment.
	 */
	public static TransactionItemFragment newInstance(Boolean resizeList,
			Integer batchSize, Boolean walletTransactions,
			Boolean cardTransactions, Boolean loadOnCreate,
			Boolean enableInfiniteScrolling) {
		// Options go into the arguments Bundle so they survive fragment re-creation. Each Boolean
		// or Integer is unboxed, so a null argument throws NullPointerException.
		TransactionItemFragment fragment = new TransactionItemFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_RESIZE_LIST, resizeList);
		args.putInt(ARG_BATCH_SIZE, batchSize);
		args.putBoolean(ARG_WALLET_TRANSACTIONS, walletTransactions);
		args.putBoolean(ARG_CARD_TRANSACTIONS, cardTransactions);
		args.putBoolean(ARG_LOAD_ON_CREATE, loadOnCreate);
		args.putBoolean(ARG_ENABLE_INFINITE_SCROLLING, enableInfiniteScrolling);
		fragment.setArguments(args);
		return fragment;
	}

	public TransactionItemFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			resizeList = getArguments().getBoolean(ARG_RESIZE_LIST);
			batchSize = getArguments().getInt(ARG_BATCH_SIZE);
			walletTransactions = getArguments().getBoolean(
					ARG_WALLET_TRANSACTIONS);
			cardTransactions = getArguments()
					.getBoolean(ARG_CARD_TRANSACTIONS);
			// Without arguments, loadOnCreate and resizeList keep FALSE and the other options stay
			// null.
			loadOnCreate = getArguments().getBoolean(ARG_LOAD_ON_CREATE);
			enableInfiniteScrolling = getArguments().getBoolean(
					ARG_ENABLE_INFINITE_SCROLLING);
		}

		loadingData = false;
		// start with an empty list adapter
		List<TransactionItem> items = new ArrayList<TransactionItemFragment.TransactionItem>();
		// The adapter starts empty, so the list shows a single placeholder row until data arrives.
		setListAdapter(new TransactionItemArrayAdapter(getActivity(), this,
				items));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (enableInfiniteScrolling != null
				&& enableInfiniteScrolling.booleanValue()) {
			// attach scroll listener
			this.getListView().setOnScrollListener(infiniteScrollListener);
			TransactionItemArrayAdapter arrayAdapter = (TransactionItemArrayAdapter) this
					.getListAdapter();
			arrayAdapter.setInfiniteScrollListener(infiniteScrollListener);
		}

		// load data
		if (loadOnCreate) {
			loadData(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the interaction interface. Otherwise attaching
			// fails with a descriptive ClassCastException.
			mListener = (OnTransactionItemInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnTransactionItemInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Ignores clicks on the placeholder row, which getCount reports even when the list is
		// empty.
		if (getItemCount() > 0 && mListener != null) {
			mListener.onTransactionClick(((TransactionItem) getListAdapter()
					.getItem(position)).getReceiptRepresentation());
		}
	}

	/**
	 * Read Receipt items from the transaction service and display them in
	 * the list view. 
	 * @param allowCache true is loading from cache is allowed. Set to false to force network data
	 */
	public void loadData(boolean allowCache) {
		// Only one initial load runs at a time. Calls made while loading are dropped, not queued.
		if (!loadingData) {
			loadingData = true;
			// update UI to show the loading state
			((BaseAdapter) getListAdapter()).notifyDataSetChanged();

			// request transactions
			transactionService
					.get()
					.loadTransactions(
							!cardTransactions,
							!walletTransactions,
							batchSize,
							null,
							allowCache,
							new CacheableCallback<RestReceiptResponse>() {

								private void populateTransactions(
										RestReceiptResponse restTransactionsResponse,
										boolean fromCache) {
									// Cache and network responses can both arrive for one request,
									// so this may run twice.
									if (getActivity() == null) {
										// activity not ready
										loadingData = false;
										return;
									}
									if (fromCache) {
										// mark the displayed data as cached
										infiniteScrollListener
												.setFromCache(true);
									}
									ArrayAdapter<TransactionItem> arrayAdapter = (ArrayAdapter<TransactionItem>) getListAdapter();
									arrayAdapter.setNotifyOnChange(false);
									// Replaces the rows rather than appending, so a network result
									// overwrites rows shown from cache.
									arrayAdapter.clear();

									// add to UI
									if (restTransactionsResponse.getResults() != null) {
										for (ReceiptRepresentation rr : restTransactionsResponse
												.getResults()) {
											DateFormat dateFormat = android.text.format.DateFormat
													.getDateFormat(getActivity());
											arrayAdapter
													.add(new TransactionItem(
															rr.getDescription(),
															dateFormat
																	.format(rr.getTransactionDate()),
															rr.getAmount()
																	.getAmountStr(),
															rr));
										}
									}
									// Cleared before the redraw and before notifying the listener,
									// so both see a finished load.
									loadingData = false;
									arrayAdapter.notifyDataSetChanged();
									try {
										// Scrolls back to the top after a reload. getListView
										// throws when the view is not created, hence the catch.
										getListView()
												.setSelectionAfterHeaderView();
									} catch (Exception e) {
										// ignored when the list view is not
										// available
									}
									// The cache flag goes back to false only after network data is
									// shown.
									if (!fromCache) {
										// mark the displayed data as loaded
										// from the network
										infiniteScrollListener
												.setFromCache(false);
										infiniteScrollListener
												.setHasMoreRecords(true);
									}
									if (mListener != null) {
										mListener
												.onTransactionItemsLoadedSuccessful(fromCache);
									}
								}

								@Override
								public void successFromCache(
										RestReceiptResponse restTransactionsResponse) {
									populateTransactions(
											restTransactionsResponse, true);
								}

								@Override
								public void success(
										RestReceiptResponse restTransactionsResponse,
										Response response) {
									populateTransactions(
											restTransactionsResponse, false);
								}

								@Override
								public void failure(RetrofitError error,
										RestResponse errorResponse) {
									// Reset before the activity check so the guard in loadData
									// does not block later loads.
									loadingData = false;
									if (getActivity() == null) {
										// activity not ready
										return;
									}
									((ArrayAdapter<TransactionItem>) getListAdapter())
											.notifyDataSetChanged();

									AlertDialog alert = new AlertDialog.Builder(
											getActivity())
											.setTitle(
													R.string.alert_title_sorry)
											.setMessage(
													errorResponse
															.getI18nMessage())
											.setCancelable(true)
											.setIcon(
													R.drawable.ic_action_error)
											.setNegativeButton(
													android.R.string.ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
														}
													}).create();
									alert.show();
									if (mListener != null) {
										mListener
												.onTransactionItemsLoadedWithError(errorResponse);
									}
								}
							});

		}
	}

	/**
	 * Indicates if this component is still loading data.
	 */
	public boolean isLoadingData() {
		return loadingData;
	}

	/**
	 * Return the number of items in the list of transactions, not including
	 * the placeholder row shown for an empty list.
	 */
	public int getItemCount() {
		// Real row count. The adapter's getCount never returns less than 1.
		return ((TransactionItemArrayAdapter) this.getListAdapter())
				.getRealCount();
	}

	public Boolean getResizeList() {
		return resizeList;
	}

	public void setResizeList(Boolean resizeList) {
		this.resizeList = resizeList;
	}

	public Integer getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(Integer batchSize) {
		this.batchSize = batchSize;
	}

	public Boolean getWalletTransactions() {
		// A null flag reads as false.
		return (walletTransactions != null ? walletTransactions.booleanValue()
				: false);
	}

	public void setWalletTransactions(Boolean walletTransactions) {
		this.walletTransactions = walletTransactions;
	}

	public Boolean getCardTransactions() {
		return (cardTransactions != null ? cardTransactions.booleanValue()
				: false);
	}

	public void setCardTransactions(Boolean cardTransactions) {
		this.cardTransactions = cardTransactions;
	}

	public Boolean getLoadOnCreate() {
		return loadOnCreate;
	}

	public void setLoadOnCreate(Boolean loadOnCreate) {
		this.loadOnCreate = loadOnCreate;
	}

	public Boolean getEnableInfiniteScrolling() {
		return enableInfiniteScrolling;
	}

	public void setEnableInfiniteScrolling(Boolean enableInfiniteScrolling) {
		this.enableInfiniteScrolling = enableInfiniteScrolling;
	}

	public InfiniteScrollListener getInfiniteScrollListener() {
		return infiniteScrollListener;
	}

	public interface OnTransactionItemInteractionListener {

		public void onTransactionClick(ReceiptRepresentation item);

		public void onTransactionItemsLoadedSuccessful(boolean fromCache);

		public void onTransactionItemsLoadedWithError(RestResponse errorResponse);

		public void onTransactionStartLoadMore();
	}

	/**
	 * Adapter that always reports at least one row, so an empty list shows a loading or "no
	 * transactions" row.
	 */
	protected static class TransactionItemArrayAdapter extends
			ArrayAdapter<TransactionItem> {
		private final Context context;
		private final TransactionItemFragment fragment;
		private InfiniteScrollListener infiniteScrollListener;

		public void setInfiniteScrollListener(
				InfiniteScrollListener infiniteScrollListener) {
			this.infiniteScrollListener = infiniteScrollListener;
		}

		public TransactionItemArrayAdapter(Context context,
				TransactionItemFragment fragment, List<TransactionItem> values) {
			super(context, R.layout.fragment_transaction_listitem, values);
			this.context = context;
			this.fragment = fragment;
		}

		public int getRealCount() {
			return super.getCount();
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Resizing runs after every change, so with resizeList set the list grows to show all
			// rows instead of scrolling.
			if (fragment.getResizeList()) {
				// resize the list view to fit all of its rows
				ListViewUtil.setListViewHeightBasedOnChildren(fragment
						.getListView());
			}
		}

		@Override
		public int getCount() {
			int counter = super.getCount();
			// For example, 0 real items gives 1, the placeholder row. 5 items gives 5.
			return Math.max(1, counter);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row because the three row kinds use different layouts.
			View rowView = null;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With no real items, position 0 is the placeholder. Which layout it gets depends on
			// whether the initial load is still running.
			if (getRealCount() == 0) {
				// always display at least 1 row
				if (fragment.isLoadingData()) {
					// display loading placeholder if still loading
					// content
					rowView = inflater.inflate(R.layout.listview_loading,
							parent, false);
				} else {
					rowView = inflater
							.inflate(android.R.layout.simple_list_item_1,
									parent, false);
					TextView emptyTextView = (TextView) rowView
							.findViewById(android.R.id.text1);
					emptyTextView.setText(getContext().getResources()
							.getText(R.string.no_transactions));
				}
			} else if (fragment.getEnableInfiniteScrolling()
					&& infiniteScrollListener != null
					&& infiniteScrollListener.isLoading()
					&& (getRealCount() - 1 == position)) {
				// fetching more data and at last row, display loading
				// bar
				rowView = inflater.inflate(R.layout.listview_loading, parent,
						false);
			} else {
				rowView = inflater.inflate(
						R.layout.fragment_transaction_listitem, parent, false);
				TextView descriptionTextView = (TextView) rowView
						.findViewById(R.id.description);
				TextView dateTextView = (TextView) rowView
						.findViewById(R.id.date);
				TextView amountTextView = (TextView) rowView
						.findViewById(R.id.amount);

				TransactionItem item = getItem(position);
				descriptionTextView.setText(item.getDescription());
				dateTextView.setText(item.getDate());
				amountTextView.setText(item.getAmount());
			}
			return rowView;
		}
	}

	/**
	 * One display row: preformatted strings plus the receipt, used for click handling and as the
	 * paging cursor.
	 */
	private static class TransactionItem {
		private String description;
		private String date;
		private String amount;
		private ReceiptRepresentation receiptRepresentation;

		public TransactionItem(String description, String date, String amount,
				ReceiptRepresentation receiptRepresentation) {
			this.description = description;
			this.date = date;
			this.amount = amount;
			this.receiptRepresentation = receiptRepresentation;
		}

		public String getDescription() {
			return description;
		}

		public String getDate() {
			return date;
		}

		public String getAmount() {
			return amount;
		}

		public ReceiptRepresentation getReceiptRepresentation() {
			return receiptRepresentation;
		}
	}
}
