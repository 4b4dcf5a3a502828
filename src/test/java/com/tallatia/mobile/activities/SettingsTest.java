/*
 * Robolectric tests cover the settings screen and the pages it opens: its row list, the web view
 * screen, the support and about screens. openSettings picks the drawer's last row and fills the
 * settings and rows fields that rowTitles and clickRow rely on, so each test calls it first. Row
 * clicks are checked by the intent they start, mostly through target()'s short class name. The web
 * view is driven through Robolectric's ShadowWebView: its history, page-load callbacks and the
 * client's shouldOverrideUrlLoading decide which links stay in the view and which go to other
 * apps.
 */
package com.tallatia.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.AppTestSupport;
import com.tallatia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /**
     * Base of every web page URL checked here, under the configured host.
     */
    private static final String SITE = "http://localhost:8089/web";

    private SettingsActivity settings;
    private ListView rows;

    /** Signs in and picks Settings, the drawer's last row. */
    private void openSettings(String user) {
        OverviewActivity overview = start(OverviewActivity.class, signIn(user, user + "-pass")).get();
        ListView drawer = drawer(overview);
        // Settings is always the last row, whatever the user's drawer holds.
        shadowOf(drawer).performItemClick(drawer.getCount() - 1);
        settings = start(SettingsActivity.class, shadowOf(overview).getNextStartedActivity()).get();
        rows = settings.findViewById(R.id.menuListView);
    }

    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each settings row is a plain TextView, so its text is the title.
            titles.add(((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString());
        }
        return titles;
    }

    private Intent clickRow(String title) {
        // The index comes from the titles, so tests name rows instead of depending on their
        // positions.
        shadowOf(rows).performItemClick(rowTitles().indexOf(title));
        return shadowOf(settings).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // The short name is relative to the app package, for example ".activities.AboutActivity".
        return intent.getComponent().getShortClassName();
    }

    private WebViewActivity openWebView(String title) {
        return start(WebViewActivity.class, clickRow(title)).get();
    }

    private static boolean backShown(WebViewActivity web) {
        // Idling lets a pending menu rebuild run before the back item is read.
        shadowOf(Looper.getMainLooper()).idle();
        return web.getMenu().findItem(R.id.action_back).isVisible();
    }

    @Test
    public void settingsListsItsPagesAndOpensEach() {
        openSettings("alice");
        assertEquals(Arrays.asList("Account profile", "Push notifications", "Support", "Legal", "Lost or stolen", "About"), rowTitles());
        assertEquals(".activities.AccountProfileActivity", target(clickRow("Account profile")));
        assertEquals(".activities.PushNotificationsActivity", target(clickRow("Push notifications")));
        assertEquals(".activities.SupportActivity", target(clickRow("Support")));
        assertEquals(".activities.AboutActivity", target(clickRow("About")));
        // Lost or stolen opens the web view screen with its URL passed as an extra.
        assertEquals(SITE + "/lost-or-stolen", clickRow("Lost or stolen").getStringExtra(WebViewActivity.ARG_URL));

        WebViewActivity legal = openWebView("Legal");
        assertEquals("Legal", legal.getSupportActionBar().getTitle());
        assertEquals(SITE + "/legal", shadowOf((WebView) legal.findViewById(R.id.webView)).getLastLoadedUrl());
        // Up from a web page returns to settings.
        assertEquals(".activities.SettingsActivity", target(legal.getSupportParentActivityIntent()));
    }

    @Test
    public void pushNotificationsRowOnlyWhenPushIsAllowed() {
        openSettings("bob");
        // Without push, rows after Account profile move up one, so index 1 is Support.
        assertEquals(Arrays.asList("Account profile", "Support", "Legal", "Lost or stolen", "About"), rowTitles());
        shadowOf(rows).performItemClick(1);
        assertEquals(".activities.SupportActivity", target(shadowOf(settings).getNextStartedActivity()));
    }

    @Test
    public void webViewLoadsItsUrlAndRefreshesAndGoesBack() {
        openSettings("alice");
        WebViewActivity web = openWebView("Lost or stolen");
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(SITE + "/lost-or-stolen", shadow.getLastLoadedUrl());
        // With one entry in the history there is nothing to go back to, so back stays hidden.
        shadow.pushEntryToHistory(SITE + "/lost-or-stolen");
        assertFalse(backShown(web));

        // Following a link loads it here; once it has loaded, back shows.
        shadow.performSuccessfulPageLoadClientCallbacks();
        // True means the screen handles the link itself, loading it in this view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, SITE + "/cards"));
        shadow.pushEntryToHistory(SITE + "/cards");
        assertTrue(backShown(web));
        assertTrue(web.isPageLoaded());

        shadowOf(web).clickMenuItem(R.id.action_refresh);
        // Refresh reloads the current page once.
        assertEquals(1, shadow.getReloadInvocations());
        shadowOf(web).clickMenuItem(R.id.action_back);
        assertEquals(1, shadow.getGoBackInvocations());
        // After going back, the faked history no longer lets the view go back.
        assertFalse(view.canGoBack());
    }

    @Test
    public void webViewSendsPhoneAndPdfLinksToOtherApps() {
        openSettings("alice");
        WebViewActivity web = openWebView("Legal");
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Phone links are sent to another app as a VIEW intent with the tel URI as data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:+15551234"));
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:+15551234", call.getDataString());

        // PDF links carry the PDF MIME type and leave the current page loaded.
        assertTrue(client.shouldOverrideUrlLoading(view, SITE + "/terms.pdf"));
        Intent pdf = shadowOf(web).getNextStartedActivity();
        assertEquals(SITE + "/terms.pdf", pdf.getDataString());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(SITE + "/legal", shadowOf(view).getLastLoadedUrl());

        // Without a PDF viewer the link goes to whatever opens it, a browser here.
        PassbookTest.onlyBrowserInstalled();
        assertTrue(client.shouldOverrideUrlLoading(view, SITE + "/terms.pdf"));
        Intent any = shadowOf(web).getNextStartedActivity();
        assertEquals(SITE + "/terms.pdf", any.getDataString());
        // With only the browser installed, the PDF link is retried without a type so that the
        // browser can take it.
        assertNull(any.getType());
        // Without a dialer a phone link does nothing, and the page stays.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:+15551234"));
        // With nothing to take the tel link, no activity is started and the screen stays open.
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());

        // Ordinary site links load in this view and start nothing.
        assertTrue(client.shouldOverrideUrlLoading(view, SITE + "/terms"));
        assertEquals(SITE + "/terms", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void supportOpensTheFaqAndMailsTheSupportAddress() {
        openSettings("alice");
        SupportActivity support = start(SupportActivity.class, clickRow("Support")).get();
        ListView options = support.findViewById(R.id.listView);
        shadowOf(options).performItemClick(0);
        Intent faq = shadowOf(support).getNextStartedActivity();
        assertEquals(".activities.WebViewActivity", target(faq));
        assertEquals(SITE + "/faq", faq.getStringExtra(WebViewActivity.ARG_URL));
        // The FAQ page gets its title as a string resource id and Support as its parent.
        assertEquals(R.string.support_faq, faq.getIntExtra(WebViewActivity.ARG_TITLE_STRING_ID, 0));
        assertEquals(SupportActivity.class.getName(), faq.getStringExtra(WebViewActivity.ARG_PARENT_CLASS));

        shadowOf(options).performItemClick(1);
        Intent mail = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Mail goes out as SENDTO with a mailto URI naming the support address.
        assertEquals("support@localhost", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        openSettings("alice");
        AboutActivity about = start(AboutActivity.class, clickRow("About")).get();
        assertEquals("Tallatia Mobile", ((TextView) about.findViewById(R.id.appName)).getText().toString());
        // Both texts come from the running app, name and version line.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
