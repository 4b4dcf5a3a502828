/*
 * Robolectric tests cover push registration and the push preference. The first overview after a
 * login registers the device with the server and asks once whether to enable push. The answer is
 * written to configService and to the server. The registration id and app version are kept in the
 * PushService shared preferences, and a stored id is reused only for the same version.
 * serverAcceptsPush reads the preference back through PreferenceService, so tests can wait for the
 * server to reflect a change.
 */
package com.tallatia.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tallatia.mobile.AppTestSupport;
import com.tallatia.mobile.R;
import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.PreferenceService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.PreferenceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPreferenceResponse;
import com.tallatia.mobile.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Push notifications screen and push registration against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    /** What the stand-in push service hands out for the configured sender id. */
    private static final String REG_ID = "reg-100000000001-com.tallatia.mobile";
    /**
     * Tag of the dialog that asks whether to enable push.
     */
    private static final String ASK = "enablePushDialog";

    @Test
    public void firstOverviewAfterLoginRegistersTheDeviceAndYesEnablesPushOnTheServer() {
        OverviewActivity overview = start(OverviewActivity.class, signIn("alice", "alice-pass")).get();
        // Registration runs asynchronously, so the wait lasts until the server lists a device for
        // this user.
        waitUntil(() -> !server.pushDevices("alice").isEmpty());
        JsonObject device = server.pushDevices("alice").get(0);
        assertEquals(REG_ID, device.get("token").getAsString());
        assertEquals("ANDROID", device.get("deviceType").getAsString());

        // Answering yes turns push on locally at once, while the server follows asynchronously,
        // hence the wait.
        answer(overview, DialogInterface.BUTTON_POSITIVE);
        assertTrue(configService().isPushEnabled());
        waitUntil(this::serverAcceptsPush);
    }

    @Test
    public void registrationIdIsKeptPerAppVersionAndSentAgainOnLaterRuns() throws Exception {
        Context app = application();
        // The stored id counts only when stored with the installed version code.
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        SharedPreferences prefs = app.getSharedPreferences("PushService", Context.MODE_PRIVATE);
        // Seeding the id under the current version means the app should reuse it instead of
        // registering anew.
        prefs.edit().putString("registration_id", "kept-id").putInt("appVersion", version).commit();
        Intent overviewIntent = signIn("alice", "alice-pass");

        start(OverviewActivity.class, overviewIntent);
        waitUntil(() -> !server.pushDevices("alice").isEmpty());
        // The server receives the kept id unchanged.
        assertEquals(List.of("kept-id"), tokens());

        // After an app update the kept id is stale: the device registers anew and keeps the new id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = version + 1;
        start(OverviewActivity.class, overviewIntent);
        waitUntil(() -> server.pushDevices("alice").size() == 2);
        // The server keeps both devices in registration order, the kept id first.
        assertEquals(List.of("kept-id", REG_ID), tokens());
        assertEquals(REG_ID, prefs.getString("registration_id", null));
        assertEquals(version + 1, prefs.getInt("appVersion", 0));
    }

    @Test
    public void askIsOncePerInstallNoLeavesPushOffAndNothingIsAskedWithoutPushAllowed() {
        // Answering no leaves push off.
        answer(start(OverviewActivity.class, signIn("alice", "alice-pass")).get(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(configService().isPushEnabled());

        OverviewActivity again = start(OverviewActivity.class, signIn("alice", "alice-pass")).get();
        // The second login must not ask again and must not turn push on.
        assertFalse("push still off on the server", configService().isPushEnabled());
        assertNull(again.getSupportFragmentManager().findFragmentByTag(ASK));

        // Clearing the push preferences removes what was stored on the first run, so the missing
        // dialog for the second user comes from push not being allowed for that user.
        application().getSharedPreferences("PushService", Context.MODE_PRIVATE).edit().clear().commit();
        OverviewActivity bob = start(OverviewActivity.class, signIn("bob", "bob-pass")).get();
        assertNull(bob.getSupportFragmentManager().findFragmentByTag(ASK));
    }

    @Test
    public void pushNotificationsBoxShowsAndStoresTheServerPreference() throws Exception {
        signIn("alice", "alice-pass");
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        // Row 1 of the settings list is Push notifications for this user.
        shadowOf((ListView) settings.findViewById(R.id.menuListView)).performItemClick(1);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushNotificationsActivity.class.getName(), intent.getComponent().getClassName());
        configService().setPushEnabled(true); // a local value the server's replaces
        PushNotificationsActivity screen = start(PushNotificationsActivity.class, intent).get();
        CheckBox box = screen.findViewById(R.id.enablePushCheckBox);
        // The box starts from the local true and unchecks once the server's false arrives, which
        // also overwrites the local value.
        waitUntil(() -> !box.isChecked());
        assertFalse(configService().isPushEnabled());

        box.performClick();
        // Each click changes the local value at once, while the server follows asynchronously,
        // hence the waits.
        assertTrue(configService().isPushEnabled());
        waitUntil(this::serverAcceptsPush);
        box.performClick();
        assertFalse(configService().isPushEnabled());
        waitUntil(() -> !serverAcceptsPush());

        // The server loses the session: the change shows its message.
        int port = server.getPort();
        server.stop();
        // A fresh server on the same port no longer knows the session, so the next change is
        // refused.
        server = StubServer.start(port);
        box.performClick();
        assertEquals("Your session is not valid. Please sign in again.", errorMessage(screen));
    }

    private void answer(OverviewActivity overview, int button) {
        DialogFragment ask = (DialogFragment) overview.getSupportFragmentManager().findFragmentByTag(ASK);
        ((AlertDialog) ask.getDialog()).getButton(button).performClick();
        // Idling lets the answer's work run before the caller checks configService.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> tokens() {
        // Tokens in the order the server recorded them.
        return server.pushDevices("alice").stream().map(d -> d.get("token").getAsString()).toList();
    }

    /** The push preference as the server holds it, read through the app's own service. */
    private boolean serverAcceptsPush() {
        // The reference stays null until the callback answers, which is what the wait below polls
        // for.
        AtomicReference<Boolean> accepts = new AtomicReference<>();
        get(PreferenceService.class).loadPreference(new Callback<RestPreferenceResponse>() {
            @Override
            public void success(RestPreferenceResponse response, Response ignored) {
                // The first result holds this user's preference.
                accepts.set(((PreferenceRepresentation) response.getResults().get(0)).getAcceptsPush());
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                throw new AssertionError(errorResponse.getI18nMessage());
            }
        });
        waitUntil(() -> accepts.get() != null);
        return accepts.get();
    }
}
