/*
 * Robolectric tests of the passbook screen check what happens when a card is tapped. A pass opens
 * in the installed viewer straight away, or, without one, after a confirmation dialog, through the
 * viewer's store page, either in a store app or over the web. openPassbook reaches the screen
 * through the overview's drawer and fills the passbook and cards fields that the tap and click
 * helpers use, so it must run first. Installed apps are faked through Robolectric's package
 * manager. assertPassDownloads fetches each resulting URL from the running server to confirm it
 * serves a zip holding pass.json.
 */
package com.tallatia.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.tallatia.mobile.AppTestSupport;
import com.tallatia.mobile.R;
import com.tallatia.mobile.activities.fragments.AccountItemFragment;
import com.tallatia.mobile.services.PassbookService;
import com.tallatia.mobile.services.network.v1.entity.PassbookDownloadRepresentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class PassbookTest extends AppTestSupport {

    /**
     * Package the screen looks for as the installed pass viewer and that the store link points at.
     */
    private static final String VIEWER = "com.attidomobile.passwallet";

    private PassbookActivity passbook;
    private AccountItemFragment cards;

    /** Signs in, picks Passbook in the overview's drawer and waits for the card list. */
    private void openPassbook(String user) {
        OverviewActivity overview = start(OverviewActivity.class, signIn(user, user + "-pass")).get();
        // Row 3 of this user's drawer is Passbook.
        shadowOf(drawer(overview)).performItemClick(3);
        passbook = start(PassbookActivity.class, shadowOf(overview).getNextStartedActivity()).get();
        cards = (AccountItemFragment) passbook.getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
        waitUntil(() -> !cards.isLoadingData());
    }

    private void tapFirstCard() {
        shadowOf(cards.getListView()).performItemClick(0);
        // Idling the main looper lets the dialog or the activity started by the tap appear before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickOk() {
        // questionDialog is the confirmation shown only when no viewer is installed.
        DialogFragment dialog = (DialogFragment) passbook.getSupportFragmentManager().findFragmentByTag("questionDialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private Intent nextStarted() {
        ShadowApplication app = shadowOf(application());
        // The intent can follow an asynchronous download, so the helper polls until one has been
        // started.
        waitUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Installs an app whose one activity takes the intents the filter names. */
    private static void installApp(String pkg, IntentFilter filter) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity must exist before an intent filter can be attached to it.
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void installViewer() {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installApp(VIEWER, launcher);
    }

    /** No store app, but a browser: starting what nothing handles fails, as on a device. */
    static void onlyBrowserInstalled() {
        // With checkActivities on, starting an intent that no installed activity matches throws
        // instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        installApp("browser", web);
    }

    /** Fetches the pass the way the viewer would and checks it is a zip holding pass.json. */
    private static void assertPassDownloads(String url) throws Exception {
        // A download URL ends in a token of hex digits and dashes under the server's passbook
        // path.
        assertTrue(url, url.matches("http://localhost:\\d+/api/v1/passbook/passes/downloads/[-0-9a-f]+"));
        try (InputStream in = new URL(url).openStream(); ZipInputStream zip = new ZipInputStream(in)) {
            // Only the first zip entry is checked, and it must be pass.json.
            assertEquals("pass.json", zip.getNextEntry().getName());
        }
    }

    @Test
    public void withoutTheViewerTheUserIsAskedThenSentToItsStorePageOrWebPage() throws Exception {
        openPassbook("alice");
        assertEquals(2, cards.getItemCount());
        assertEquals("Visa Prepaid 4242", cards.getAccounts().get(0).getDisplayName());
        // The factory's flags hold: a card list that fits its rows.
        AccountItemFragment made = AccountItemFragment.newInstance(true, true);
        passbook.getSupportFragmentManager().beginTransaction().add(android.R.id.content, made).commitNow();
        made.loadData(false);
        waitUntil(() -> !made.isLoadingData());
        assertEquals(2, made.getItemCount());
        assertTrue(made.getListView().getLayoutParams().height > 0);
        shadowOf(passbook).clickMenuItem(R.id.action_refresh);
        // Refresh starts a reload at once, before any wait.
        assertTrue(cards.isLoadingData());
        waitUntil(() -> !cards.isLoadingData());

        tapFirstCard();
        clickOk();
        Uri store = nextStarted().getData();
        assertTrue(store.toString(), store.toString().startsWith("market://details?id=" + VIEWER + "&referrer=http%3A%2F%2Flocalhost%3A"));
        // getQueryParameter decodes the referrer back into the plain download URL.
        assertPassDownloads(store.getQueryParameter("referrer"));

        // No store app: the same page over http, in a browser.
        onlyBrowserInstalled();
        tapFirstCard();
        clickOk();
        Uri page = nextStarted().getData();
        assertEquals("play.google.com", page.getHost());
        assertPassDownloads(page.getQueryParameter("referrer"));
    }

    @Test
    public void withTheViewerThePassOpensInItAtOnce() throws Exception {
        installViewer();
        openPassbook("alice");
        tapFirstCard();
        // With the viewer installed, no confirmation is asked.
        assertNull(passbook.getSupportFragmentManager().findFragmentByTag("questionDialog"));
        Intent viewer = nextStarted();
        assertEquals(VIEWER, viewer.getComponent().getPackageName());
        // The pass goes to the viewer with the pkpass MIME type and the download URL as its data.
        assertEquals("application/vnd.apple.pkpass", viewer.getType());
        assertPassDownloads(viewer.getDataString());
    }

    @Test
    public void aServerErrorShowsItsMessage() {
        installViewer();
        signIn("bob", "bob-pass");
        passbook = start(PassbookActivity.class, new Intent(application(), PassbookActivity.class)).get();
        cards = (AccountItemFragment) passbook.getSupportFragmentManager().findFragmentById(R.id.accountsFragment);
        waitUntil(() -> !cards.isLoadingData());
        tapFirstCard();
        // This user's passbook request is refused, and the server's message is shown.
        assertEquals("This service is not enabled for you.", errorMessage(passbook));
        // Nothing is started after the refusal.
        assertNull(shadowOf(application()).getNextStartedActivity());
    }

    @Test
    public void withoutAServiceUrlTheDownloadUrlFallsBackToTheConfiguredApi() {
        // A pass holding only a token is enough to build its download URL.
        PassbookDownloadRepresentation pass = new Gson().fromJson("{\"token\":\"t-1\"}", PassbookDownloadRepresentation.class);
        configService().setWebServiceUrl(null);
        // With no web service URL set, the URL is built from the configured API base,
        // localhost:8089 here.
        assertEquals("http://localhost:8089/api/v1/passbook/passes/downloads/t-1", get(PassbookService.class).generateDownloadUrl(pass));
    }
}
