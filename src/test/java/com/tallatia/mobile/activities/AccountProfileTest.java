/*
 * Opens the profile screen from settings and compares its rows, in order, with a fixed list of
 * label and value strings. A second run on the same port makes a refresh fail, and the test checks
 * that the error is shown while the loaded rows stay. The cached-copy test seeds the cache before
 * the screen starts, so the cached rows appear first and are then replaced by the server's copy.
 */
package com.tallatia.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallatia.mobile.AppTestSupport;
import com.tallatia.mobile.R;
import com.tallatia.mobile.services.CacheService;
import com.tallatia.mobile.services.network.v1.entity.RestWalletResponse;
import com.tallatia.mobile.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The account profile screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest extends AppTestSupport {

    /**
     * This order is the row order of the screen, and the same list is expected after a failed
     * refresh.
     */
    private static final List<String> ALICE = List.of("First name: Alice", "Middle name: Marie", "Last name: Example",
            "Date of birth: 4/12/88", "External ID: ALICE-0001", "E-mail: alice@localhost",
            "Phone number: +1 555 0100", "Mobile number: +1 555 0101", "Street: 1 Main Street", "City: Springfield",
            "Postal code: 62701", "State or province: IL", "Country: United States");

    @Test
    public void accountProfileFromSettingsShowsTheWalletsLinesAndRefreshes() throws Exception {
        signIn("alice", "alice-pass");
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        // The first settings row opens the profile screen.
        shadowOf((ListView) settings.findViewById(R.id.menuListView)).performItemClick(0);
        AccountProfileActivity profile = start(AccountProfileActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        waitUntil(() -> !profile.isRefreshing());
        assertEquals(ALICE, lines(profile));

        // Refresh asks the server again; one that has lost the session answers with its message.
        int port = server.getPort();
        server.stop();
        server = StubServer.start(port);
        // The refresh fails, but the rows already shown stay unchanged.
        shadowOf(profile).clickMenuItem(R.id.action_refresh);
        assertEquals("Your session is not valid. Please sign in again.", errorMessage(profile));
        assertEquals(ALICE, lines(profile));
    }

    @Test
    public void cachedProfileShowsFirstWithBlankLinesLeftOutThenTheServersCopy() {
        signIn("alice", "alice-pass");
        get(CacheService.class).serializeObject(new Gson().fromJson("{'results':[{'identification':{'firstName':'Al',"
                + "'middleName':' ','lastName':'','faxNumber':'\\t'},'address':{'street':'  ','city':'Oslo',"
                + "'countryCode':'NO'},'externalId':'','email':'al@localhost'}]}", RestWalletResponse.class), "wallet.ser");

        // The activity is created and started only, so the cached copy can be read before the
        // server's copy replaces it.
        AccountProfileActivity profile = Robolectric.buildActivity(AccountProfileActivity.class).create().start().get();
        assertEquals(List.of("First name: Al", "E-mail: al@localhost", "City: Oslo", "Country: Norway"), lines(profile));
        waitUntil(() -> !profile.isRefreshing());
        assertEquals(ALICE, lines(profile));
    }

    private static List<String> lines(AccountProfileActivity profile) {
        ListView listView = profile.findViewById(R.id.listView);
        ListAdapter adapter = listView.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            // Each row is read as its text1 and text2 joined with a colon.
            lines.add(((TextView) row.findViewById(android.R.id.text1)).getText() + ": "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return lines;
    }
}
