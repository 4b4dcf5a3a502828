/*
 * Covers transaction history. It pages through the list by flinging to the end, refreshes, and
 * opens a transaction's details, then tests the infinite scroll listener alone. Each onScroll call
 * takes the first visible index, the visible count and the total count. A counting listener
 * records each page request and reports a refreshing flag the test controls, so every condition
 * that should hold a request back can be tried in turn.
 */
package com.tallatia.mobile.activities;

import static com.tallatia.mobile.activities.OverviewTest.list;
import static com.tallatia.mobile.activities.OverviewTest.requests;
import static com.tallatia.mobile.activities.OverviewTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tallatia.mobile.AppTestSupport;
import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.TransactionItemFragment;
import com.tallatia.mobile.activities.fragments.listeners.InfiniteScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Transaction history and the details it opens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestSupport {

    @Test
    public void historyPagesToTheEndAndOpensDetailsWhoseUpGoesBackToHistory() {
        OverviewActivity overview = start(OverviewActivity.class, signIn("alice", "alice-pass")).get();
        ((DrawerLayout) overview.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // Drawer row 1 opens history.
        shadowOf(drawer(overview)).performItemClick(1);
        HistoryActivity history = start(HistoryActivity.class, shadowOf(overview).getNextStartedActivity()).get();
        TransactionItemFragment transactions = (TransactionItemFragment) list(history, R.id.transactionsContainer);
        waitUntil(() -> !transactions.isLoadingData());
        // The first page holds 20 transactions.
        assertEquals(20, transactions.getItemCount());

        ListView listView = transactions.getListView();
        scrollToTheEnd(listView);
        // The next page brings only 10, for 30 in all; fewer than 20 means there are no more
        // pages.
        waitUntil(() -> transactions.getItemCount() == 30 && !transactions.getInfiniteScrollListener().isLoading());
        List<String> requests = requests();
        // The request asks for the next 20 entries before a given ID.
        assertTrue(requests.get(requests.size() - 1).endsWith("&count=20&beforeId=1011"));
        // The page of 10 was short: scrolling to the end again asks for nothing.
        scrollToTheEnd(listView);
        waitUntil(() -> !transactions.getInfiniteScrollListener().isLoading());
        // No new request was made, so the list of requests is unchanged.
        assertEquals(requests, requests());
        assertEquals(30, transactions.getItemCount());

        // Refresh starts again from the first page, and paging works again.
        shadowOf(history).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> !transactions.isLoadingData());
        assertEquals(20, transactions.getItemCount());
        scrollToTheEnd(listView);
        waitUntil(() -> transactions.getItemCount() == 30 && !transactions.getInfiniteScrollListener().isLoading());

        // Position 29 is the last of the 30 loaded rows.
        shadowOf(listView).performItemClick(29);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals("HISTORY", intent.getStringExtra("parentActivity"));
        TransactionDetailsActivity details = start(TransactionDetailsActivity.class, intent).get();
        List<String> lines = rows((ListView) details.findViewById(R.id.detailsListView));
        // Each row reads as label|value; rows 0, 2 and 4 hold the description, amount and receipt
        // ID.
        assertEquals(asList("Description|Florist", "Amount|-29.00 USD", "Receipt ID|1001"),
                asList(lines.get(0), lines.get(2), lines.get(4)));
        // Up is handled, and because the Intent's parentActivity extra is HISTORY, the parent is
        // the history screen.
        assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));
        assertEquals(HistoryActivity.class.getName(), details.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void infiniteScrollAsksOnceNearTheEndAndNotWhileRefreshingCachedOrAfterTheLastPage() {
        int[] pages = {0};
        boolean[] refreshing = {false};
        InfiniteScrollListener listener = counting(pages, refreshing);
        ListView view = new ListView(RuntimeEnvironment.getApplication());
        listener.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // 11 + 5 = 16 of 20 is not near enough to the end to ask for a page.
        listener.onScroll(view, 11, 5, 20);
        listener.onScroll(view, 0, 3, 3);
        refreshing[0] = true;
        // The same scroll position asks nothing while the fragment is refreshing, or while the
        // data shown came from the cache.
        listener.onScroll(view, 12, 5, 20);
        refreshing[0] = false;
        listener.setFromCache(true);
        listener.onScroll(view, 12, 5, 20);
        listener.setFromCache(false);
        assertEquals(0, pages[0]);

        // 12 + 5 = 17 of 20 asks for a page; the next call asks nothing more because a load is
        // still running.
        listener.onScroll(view, 12, 5, 20);
        listener.onScroll(view, 13, 5, 20);
        assertEquals(1, pages[0]);
        assertTrue(listener.isLoading());
        listener.setLoading(false);
        // Once loading is cleared by hand, 25 + 5 reaches all 30 rows and a second page is asked
        // for.
        listener.onScroll(view, 25, 5, 30);
        assertEquals(2, pages[0]);

        listener.setLoading(false);
        listener.setHasMoreRecords(false);
        // After the last page, reaching the end asks for nothing and does not start loading.
        listener.onScroll(view, 25, 5, 30);
        assertEquals(2, pages[0]);
        assertFalse(listener.isLoading());
    }

    /**
     * Uses a list short enough that every row fits on screen without scrolling.
     */
    @Test
    public void infiniteScrollOnAListThatFitsTheScreenAsksOncePerPage() {
        int[] pages = {0};
        InfiniteScrollListener listener = counting(pages, new boolean[] {false});
        ListView view = new ListView(RuntimeEnvironment.getApplication());
        view.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                asList("1", "2", "3", "4", "5")));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 480 by 800 shows all five rows, so the listener sees a list
        // that fits the screen.
        view.layout(0, 0, 480, 800);
        listener.onScroll(view, 0, 5, 5);
        // The repeated call asks for nothing more, because the first one is still loading.
        listener.onScroll(view, 0, 5, 5);
        assertEquals(1, pages[0]);
        // The page arrives: the load counts as finished.
        listener.onScroll(view, 0, 5, 6);
        assertFalse(listener.isLoading());
    }

    private static InfiniteScrollListener counting(int[] pages, boolean[] refreshing) {
        // The arrays let the anonymous listener change the counter and read the flag that the test
        // sets.
        return new InfiniteScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages[0]++;
            }

            @Override
            public boolean isFragmentRefreshing() {
                return refreshing[0];
            }
        };
    }

    /** A fling to the end, as a user's swipe makes it, played out on the main looper. */
    private static void scrollToTheEnd(ListView listView) {
        listView.fling(20000);
        for (int i = 0; i < 40; i++) {
            // 40 steps of 50 ms give the fling 2 seconds to play out and reach the end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
