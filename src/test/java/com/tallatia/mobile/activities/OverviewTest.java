/*
 * Robolectric tests drive the overview screen, the transaction details it opens, its navigation
 * drawer and the transaction service's cache against the running server held in the inherited
 * server field. Each test starts a screen and then polls with waitUntil until loading() reports
 * that none of the three list fragments is still busy. After that, rows() and text() flatten every
 * adapter row into a "|"-joined string of visible texts and icon resource names, so assertions
 * compare plain strings. requests() reads the REST log to see which GET calls were made.
 * madeUpSession and the CacheService files written before a screen opens decide what a screen
 * shows when the server refuses the session.
 */
package com.tallatia.mobile.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.AppTestSupport;
import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.BalanceItemFragment;
import com.tallatia.mobile.activities.fragments.PendingPaymentsFragment;
import com.tallatia.mobile.activities.fragments.TransactionItemFragment;
import com.tallatia.mobile.services.CacheService;
import com.tallatia.mobile.services.CacheableCallback;
import com.tallatia.mobile.services.TransactionService;
import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AccountBalanceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.AccountBalanceRepresentation.EAccountBalanceSubType;
import com.tallatia.mobile.services.network.v1.entity.AccountBalanceRepresentation.EAccountBalanceType;
import com.tallatia.mobile.services.network.v1.entity.RestAccountBalanceResponse;
import com.tallatia.mobile.services.network.v2.entity.RestReceiptResponse;
import com.tallatia.mobile.utils.ListViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** Overview, details opened from it and the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class OverviewTest extends AppTestSupport {

    @Test
    public void overviewLoadsFromServerRefreshesShowsCacheFirstAndOpensDetails() {
        OverviewActivity overview = start(OverviewActivity.class, signIn("alice", "alice-pass")).get();
        // The three lists load asynchronously, so every assertion on their rows waits until all
        // three fragments have finished.
        waitUntil(() -> !loading(overview));
        List<String> balances = rows(overview, R.id.balancesContainer);
        // Wallet rows show only a flag and an amount, while card rows add the currency code or a
        // virtual-account label between them.
        assertEquals(asList("flag_usd|1250.00", "flag_eur|830.50", "flag_visa|USD|75.00",
                "flag_mastercard|EUR Virtual Account|20.00"), balances);
        assertEquals(asList("flag_usd|25.00"), rows(overview, R.id.pendingPaymentsContainer));
        List<String> recent = rows(overview, R.id.transactionsContainer);
        // Only the size and the two end rows are pinned: ten rows, matching the count=10 query
        // checked below.
        assertTrue(recent.size() == 10 && recent.get(0).startsWith("Salary|") && recent.get(9).startsWith("Card load|"));

        // Counting the logged calls first lets the wait below see exactly when the three reloads
        // have been logged.
        int before = requests().size();
        shadowOf(overview).clickMenuItem(R.id.action_refresh);
        // Loading can finish before the log catches up, or the log can fill before loading ends,
        // so both conditions are required.
        waitUntil(() -> !loading(overview) && requests().size() == before + 3);
        List<String> reloaded = requests().subList(before, before + 3);
        // containsAll rather than equality, because the three fragments may log their calls in any
        // order; the failure message prints what was logged.
        assertTrue(reloaded.toString(), reloaded.containsAll(asList("/v1/accountBalances", "/v1/pending-payments",
                "/v2/transactions?excludeCardTransactions=false&excludeWalletTransactions=false&count=10")));

        // Row 1 of the recent list is the grocery transaction whose details are checked below.
        shadowOf(list(overview, R.id.transactionsContainer).getListView()).performItemClick(1);
        Intent intent = shadowOf(overview).getNextStartedActivity();
        // The extra names the screen that Up must return to, which the last assertion of this
        // block confirms through getSupportParentActivityIntent.
        assertEquals("OVERVIEW", intent.getStringExtra("parentActivity"));
        TransactionDetailsActivity details = start(TransactionDetailsActivity.class, intent).get();
        // Detail rows flatten the same way as list rows, so row 0 reads label|value for the
        // description and row 4 holds the receipt id.
        List<String> lines = rows((ListView) details.findViewById(R.id.detailsListView));
        assertEquals("Description|Grocery store", lines.get(0));
        assertEquals("Receipt ID|1029", lines.get(4));
        // clickMenuItem returns true only when the screen handled the home item.
        assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));
        assertEquals(OverviewActivity.class.getName(), details.getSupportParentActivityIntent().getComponent().getClassName());

        // With the server gone the next overview still shows the cached lists, then the server's error.
        server.stop();
        // This screen gets a bare intent, so it relies on the stored session and on whatever the
        // earlier load cached.
        OverviewActivity again = open(OverviewActivity.class);
        waitUntil(() -> !loading(again));
        // The cached rows must equal the earlier server rows one for one, icons included.
        assertEquals(balances, rows(again, R.id.balancesContainer));
        assertEquals(asList("flag_usd|25.00"), rows(again, R.id.pendingPaymentsContainer));
        assertEquals(recent, rows(again, R.id.transactionsContainer));
        // The failed refresh surfaces as a dialog fragment under the errorDialog tag, after the
        // cached lists have been shown.
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("errorDialog"));
    }

    @Test
    public void balanceRowsOnePerCurrencyCardsBySubTypeSkippingUntypedAndNoFundsWhenNone() {
        // Every server call now fails, so the balance list can only show the cache file written
        // next.
        madeUpSession();
        CacheService cache = get(CacheService.class);
        // balance() numbers each amount by its position, so this wallet with USD and EUR yields
        // 1.00 and 2.00.
        cache.serializeObject(balances(balance(EAccountBalanceType.WALLET, null, null, "USD", "EUR"),
                balance(EAccountBalanceType.CARD, EAccountBalanceSubType.VISA, null, "USD"),
                balance(EAccountBalanceType.CARD, EAccountBalanceSubType.MASTERCARD, true, "EUR", "USD")), "wallet_balance.ser");
        OverviewActivity overview = open(OverviewActivity.class);
        waitUntil(() -> !loading(overview));
        // The wallet gives one row per currency and the Visa card one row. The Mastercard, flagged
        // virtual, gives one "Virtual Account" row per currency, amounts again 1.00 and 2.00.
        assertEquals(asList("flag_usd|1.00", "flag_eur|2.00", "flag_visa|USD|1.00",
                "flag_mastercard|EUR Virtual Account|1.00", "flag_mastercard|USD Virtual Account|2.00"),
                rows(overview, R.id.balancesContainer));

        // A balance with no type and a card with no subtype both yield no row, leaving the list
        // with nothing to show.
        cache.serializeObject(balances(balance(null, null, null, "USD"),
                balance(EAccountBalanceType.CARD, null, false, "EUR")), "wallet_balance.ser");
        OverviewActivity empty = open(OverviewActivity.class);
        waitUntil(() -> !loading(empty));
        // With no usable balance the list shows its single empty-text row.
        assertEquals(asList("No funds available."), rows(empty, R.id.balancesContainer));
    }

    @Test
    public void listsLoadedEmptyAreSizedToWhatTheyShowNotToTheLoadingRow() {
        // This login's lists all load empty, which is the case the sizing check needs.
        OverviewActivity overview = start(OverviewActivity.class, signIn("4000000000001234", "card-pass")).get();
        waitUntil(() -> !loading(overview));
        // Running the sizing helper again must not change any height, which proves the height set
        // after loading matches the rows shown and not the loading row.
        for (int id : new int[] {R.id.balancesContainer, R.id.pendingPaymentsContainer, R.id.transactionsContainer}) {
            ListView list = list(overview, id).getListView();
            int height = list.getLayoutParams().height;
            ListViewUtil.setListViewHeightBasedOnChildren(list);
            assertEquals(list.getLayoutParams().height, height);
        }
        // The pending list shows nothing at all here, so its height collapses to zero.
        assertEquals(0, list(overview, R.id.pendingPaymentsContainer).getListView().getLayoutParams().height);
    }

    @Test
    public void transactionServiceCachesFirstPagesOnlyUnderFlagsAndCount() {
        signIn("alice", "alice-pass");
        TransactionService service = get(TransactionService.class);

        // load() returns the first receipt id and whether it came from the cache; nothing is
        // cached yet, so this call goes to the server.
        assertEquals("1029 false", load(service, false, true, 5, null, true));
        // A page that starts after id 1025 begins at 1023 and comes from the server; the next
        // lines check that it did not overwrite the first page in the cache.
        assertEquals("1023 false", load(service, false, true, 5, "1025", true));
        // The cache file name joins the two exclude flags and the count.
        RestReceiptResponse cached = (RestReceiptResponse) get(CacheService.class).getDeserializedObject("transactions_false_true_5");
        assertEquals("1029", cached.getResults().get(0).getId());

        // The same flags and count now hit the cached first page.
        assertEquals("1029 true", load(service, false, true, 5, null, true));
        // A different count is a different cache key, so this call misses and goes to the server.
        assertEquals("1029 false", load(service, false, true, 4, null, true));
    }

    @Test
    public void drawerListsEveryScreenForAliceOpensTheChosenOneAndTheMenuFollowsIt() {
        OverviewActivity overview = start(OverviewActivity.class, signIn("alice", "alice-pass")).get();
        waitUntil(() -> !loading(overview));
        // The toolbar's menu is read directly so its refresh item can be checked while the drawer
        // opens and closes.
        Menu menu = ((Toolbar) overview.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_refresh));
        DrawerLayout drawerLayout = overview.findViewById(R.id.drawerLayout);
        // The drawer opens without animation, and idling the main looper for 100 ms lets its
        // callbacks run; while it is open the refresh item is gone.
        drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(menu.findItem(R.id.action_refresh));

        ListView items = drawer(overview);
        // This user is shown all five screens.
        assertEquals(asList("Overview", "History", "Transfer", "Passbook", "Settings"), rows(items));
        // Row 2 is Transfer in this full list.
        shadowOf(items).performItemClick(2);
        assertEquals(TransferAccountActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
        // Picking a row closes the drawer right away.
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Once the drawer is closed and its callbacks have run, refresh is back in the menu.
        assertNotNull(menu.findItem(R.id.action_refresh));
        // The action bar's home button reaches the drawer's toggle.
        assertTrue(shadowOf(overview).clickMenuItem(android.R.id.home));
    }

    @Test
    public void drawerListsTransferAndPassbookOnlyWhenTheConfigurationEnablesThem() {
        madeUpSession();
        // The flags are read when a screen builds its drawer, so each setting takes effect on the
        // next screen opened.
        configService().setTransferEnabled(true);
        SettingsActivity transfer = open(SettingsActivity.class);
        // With transfer on and passbook not set, only the Passbook row is missing.
        assertEquals(asList("Overview", "History", "Transfer", "Settings"), rows(drawer(transfer)));

        configService().setTransferEnabled(false);
        configService().setPassbookEnabled(true);
        SettingsActivity passbook = open(SettingsActivity.class);
        assertEquals(asList("Overview", "History", "Passbook", "Settings"), rows(drawer(passbook)));
        // With Transfer gone, index 2 now points at Passbook.
        shadowOf(drawer(passbook)).performItemClick(2);
        assertEquals(PassbookActivity.class.getName(), shadowOf(passbook).getNextStartedActivity().getComponent().getClassName());
    }

    /** A session the server refuses: the screens open, and their lists show only what is cached. */
    private void madeUpSession() {
        configService().setToken("token");
        configService().setSecret("secret");
    }

    private <T extends Activity> T open(Class<T> type) {
        // A bare intent with no extras, so the screen runs on whatever session configService
        // already holds.
        return start(type, new Intent(application(), type)).get();
    }

    private static boolean loading(OverviewActivity overview) {
        // True while any of the three fragments is still loading; the casts rely on each container
        // holding that fragment type.
        return ((BalanceItemFragment) list(overview, R.id.balancesContainer)).isLoadingData()
                || ((PendingPaymentsFragment) list(overview, R.id.pendingPaymentsContainer)).isLoadingData()
                || ((TransactionItemFragment) list(overview, R.id.transactionsContainer)).isLoadingData();
    }

    static ListFragment list(FragmentActivity activity, int containerId) {
        // The fragment is looked up by the id of the container it was added to.
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private static List<String> rows(FragmentActivity activity, int containerId) {
        return rows(list(activity, containerId).getListView());
    }

    /** Each row as the texts of its visible text views and its icon's name, joined by "|". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Each row view is built fresh from the adapter with no view to reuse, so rows that would
        // be scrolled off screen are included too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            // A hidden text view counts as empty, so its parent's join drops it.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            return image.getDrawable() == null ? ""
                    : view.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        List<String> parts = new ArrayList<>();
        // The instanceof test in the condition also covers views that are neither text, image nor
        // group: they yield an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String part = text(((ViewGroup) view).getChildAt(i));
            // Skipping empty parts keeps hidden or blank children from leaving stray separators.
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return String.join("|", parts);
    }

    /** The paths and queries of the app's GET calls, as its REST log names them. */
    static List<String> requests() {
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RestAdapter")) {
            // Only outgoing GET lines count, so responses and other methods are ignored.
            if (item.msg.startsWith("---> HTTP GET")) {
                // Adding 4 keeps the slash after "api", so a URL ending in /api/v1/accountBalances
                // becomes /v1/accountBalances.
                requests.add(item.msg.substring(item.msg.indexOf("/api/") + 4));
            }
        }
        return requests;
    }

    private static RestAccountBalanceResponse balances(AccountBalanceRepresentation... balances) {
        RestAccountBalanceResponse response = new RestAccountBalanceResponse();
        response.setResults(asList(balances));
        return response;
    }

    private static AccountBalanceRepresentation balance(EAccountBalanceType type, EAccountBalanceSubType subType,
                                                        Boolean virtual, String... currencies) {
        AccountBalanceRepresentation balance = new AccountBalanceRepresentation();
        balance.setType(type);
        balance.setSubType(subType);
        // virtual may be null, as for wallets and the Visa card above.
        balance.setVirtualCard(virtual);
        List<MoneyRepresentation> amounts = new ArrayList<>();
        for (String currency : currencies) {
            MoneyRepresentation money = new MoneyRepresentation();
            // amounts.size() + 1 numbers the amounts from one, so the second currency gets "2.00".
            money.setAmountStr(amounts.size() + 1 + ".00");
            money.setCurrencyCode(currency);
            amounts.add(money);
        }
        balance.setBalances(amounts);
        return balance;
    }

    /** The first receipt's id and whether it came from the cache. */
    private String load(TransactionService service, boolean excludeCards, boolean excludeWallet, int count,
                        String beforeId, boolean allowCache) {
        Loaded loaded = new Loaded();
        service.loadTransactions(excludeCards, excludeWallet, count, beforeId, allowCache, loaded);
        // The service may answer on another thread, so the wait lasts until some callback has
        // stored a response.
        waitUntil(() -> loaded.response != null);
        // For example "1029 false" for a first page fetched from the server.
        return loaded.response.getResults().get(0).getId() + " " + loaded.fromCache;
    }

    private static class Loaded extends CacheableCallback<RestReceiptResponse> {
        RestReceiptResponse response;
        boolean fromCache;

        @Override
        public void successFromCache(RestReceiptResponse response) {
            // This is the only place fromCache becomes true; a server success leaves it false.
            this.fromCache = true;
            this.response = response;
        }

        @Override
        public void success(RestReceiptResponse response, Response ignored) {
            this.response = response;
        }

        @Override
        public void failure(RetrofitError error, RestResponse errorResponse) {
            // Any failure ends the test with the server's message.
            throw new AssertionError(errorResponse.getI18nMessage());
        }
    }
}
