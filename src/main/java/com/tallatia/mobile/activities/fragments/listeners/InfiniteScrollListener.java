package com.tallatia.mobile.activities.fragments.listeners;

import android.widget.AbsListView;

/**
 * Asks the subclass for the next page as the list nears its end. After each onLoadMore request,
 * loading stays true until setLoading clears it or an idle-state scroll callback sees the item
 * count grow.
 */
public abstract class InfiniteScrollListener implements AbsListView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 3;
    // The current offset index of data you have loaded
	private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = false;
    // Sets the starting page index
    private int startingPageIndex = 0;
    //is true while the user is scrolling or flinging the list
    private boolean userScrolled = false;
    //is true if the list has more records to load asynchronously
    private boolean hasMoreRecords = true;
    //is true if the list data are loading from cache
    private boolean isFromCache = false;

    public InfiniteScrollListener() { }

    public InfiniteScrollListener(int visibleThreshold) {
    	this.visibleThreshold = visibleThreshold;
    }
    
    /**
     * The start page is both the reset target and the initial page, so the first request asks for
     * startPage + 1.
     */
    public InfiniteScrollListener(int visibleThreshold, int startPage) {
    	this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }

	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// check if the fragment is in state of refreshing
		if(isFragmentRefreshing()){
			return;
		}

		if(isFromCache){
			return;
		}

		// A list with no more than visibleThreshold items never triggers paging.
		if(totalItemCount <= visibleThreshold){
			return;
		}
	
		if(userScrolled) {
			// If the dataset shrank, start again from the starting page.
	        if (totalItemCount < this.previousTotalItemCount) {
	            this.currentPage = this.startingPageIndex;
	            this.previousTotalItemCount = totalItemCount;
	            if (totalItemCount == 0) loading = true;
	        }
	        // If it isn’t currently loading, we check to see if we have breached the visibleThreshold and need to reload more data.
	        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
	        if (!loading && hasMoreRecords && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
	            this.onLoadMore(this.currentPage+1, totalItemCount);
	            loading = true;
	        }
		} else {
			// Load more when no load is running and the last visible row fits on screen; otherwise, once the dataset grew, the last load has finished.
			// getChildAt counts from the first visible row, not from the adapter's first.
			int lastVisiblePosition = view.getLastVisiblePosition() - view.getFirstVisiblePosition();
			if(!loading && view.getChildAt(lastVisiblePosition) != null && view.getChildAt(lastVisiblePosition).getBottom() <= view.getHeight() && hasMoreRecords) {
	            this.onLoadMore(this.currentPage+1, totalItemCount);
	            loading = true;
	            this.previousTotalItemCount = totalItemCount;
			} else if(loading && totalItemCount > previousTotalItemCount) {
				loading = false;
				this.previousTotalItemCount = totalItemCount;
				// currentPage advances only here, so a load counts as finished only when a
				// callback arrives outside a user scroll.
				this.currentPage++;
	        }
		}
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and touch scroll count as user scrolling; any other state sends later onScroll
		// calls to the non-user branch.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING 
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ) {
			userScrolled = true;
        } else {
        	userScrolled = false;
        }
	}
	
    /**
     * Define the code to fetch more data for the list view and should be implemented based on the implementation of the list view.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * Implemented by the fragment to return true if the fragment data are being refreshed.
     */
    public abstract boolean isFragmentRefreshing();

    /**
     * Returns true if the list data are loading.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Without this, loading stays true until the count grows, and no further page is requested.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isFromCache() {
    	return this.isFromCache;
    }

    public void setFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    public void setHasMoreRecords(boolean hasMoreRecords) {
        this.hasMoreRecords = hasMoreRecords;
    }
}
