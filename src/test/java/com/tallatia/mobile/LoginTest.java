/*
 * Drives the login screen against the local test server and checks the results. A successful
 * sign-in stores a token and opens the overview, and a failure leaves the screen open with a
 * message. The remembered login id is masked, stored encrypted and tied to the device. Each test
 * types into the real views and uses waitUntil so the network reply reaches the main thread before
 * the asserts run.
 */
package com.tallatia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.tallatia.mobile.activities.LoginActivity;
import com.tallatia.mobile.activities.OverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;

/** Sign in, the remembered login id and the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private static final String CARD_ID = "4000000000001234";

    @Test
    public void signInGetsATokenLoadsTheSignedConfigurationAndOpensTheOverview() {
        LoginActivity login = typeAndSignIn("alice", "alice-pass");
        // The progress dialog is already showing right after the click, before the reply arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        waitUntil(login::isFinishing);
        assertFalse(progress.isShowing());
        Intent overview = shadowOf(login).getNextStartedActivity();
        assertEquals(OverviewActivity.class.getName(), overview.getComponent().getClassName());
        // A fresh sign-in passes registerPush as true to the overview.
        assertTrue(overview.getBooleanExtra("registerPush", false));
        assertTrue(configService().hasTokenAndSecret());
        // Only a call signed with the new token gets alice's configuration.
        assertTrue(configService().isTransferEnabled() && configService().isPushAllowed());
        assertTrue(application().isLoginDone());
        // The REST log names the calls but holds neither the password sent nor the secret received.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RestAdapter")) {
            assertFalse(item.msg, item.msg.contains("alice-pass") || item.msg.contains(configService().getSecret()));
        }
    }

    @Test
    public void theKeyboardsGoSignsInOnlyWhileSignInIsEnabled() {
        LoginActivity login = open();
        EditText password = field(login, R.id.passwordInput);
        password.setText("bob-pass");
        // Without a login id sign in is disabled, and Go does nothing.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        // No dialog means the Go action did not start a sign-in.
        assertNull(ShadowDialog.getLatestDialog());

        field(login, R.id.loginIdInput).setText("bob");
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitUntil(login::isFinishing);
        // The card-only flag comes from bob's configuration, so it shows that this sign-in loaded
        // it.
        assertTrue(configService().isCardOnly());
    }

    @Test
    public void aFailedSignInShowsItsMessageAndStaysOnTheLoginScreen() throws Exception {
        LoginActivity login = typeAndSignIn("alice", "wrong");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("The login ID or password is incorrect.", errorMessage(login));
        assertFalse(progress.isShowing());
        assertFalse(login.isFinishing());
        // A refused sign-in stores no token.
        assertFalse(configService().hasTokenAndSecret());

        // With the server stopped the connection fails, and the screen reports this with its
        // network_error string.
        server.stop();
        LoginActivity offline = typeAndSignIn("alice", "alice-pass");
        assertEquals(offline.getString(R.string.network_error), errorMessage(offline));
        assertFalse(offline.isFinishing());

        // A proxy's error page in the server's place is no JSON, nor is an empty body: the status
        // line is the message.
        String[] page = {"<html><body>Bad Gateway</body></html>"};
        // The proxy listens on the port the app is still set to, which the stop above freed, so
        // the next sign-in reaches the proxy instead.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getPort()), 0);
        proxy.createContext("/", exchange -> {
            // A length of -1 tells the HttpServer to send no body at all, which covers the
            // empty-page case.
            exchange.sendResponseHeaders(502, page[0].isEmpty() ? -1 : page[0].length());
            exchange.getResponseBody().write(page[0].getBytes());
            exchange.close();
        });
        proxy.start();
        try {
            LoginActivity behindProxy = typeAndSignIn("alice", "alice-pass");
            assertEquals("502 Bad Gateway", errorMessage(behindProxy));
            assertFalse(behindProxy.isFinishing());
            // Because the page is kept in an array cell, the handler sees the new empty page on
            // the next request.
            page[0] = "";
            assertEquals("502 Bad Gateway", errorMessage(typeAndSignIn("alice", "alice-pass")));
        } finally {
            // The proxy is stopped in finally so its port is released even when an assertion
            // fails.
            proxy.stop(0);
        }
    }

    @Test
    public void aRememberedCardNumberIdIsPrefilledMaskedAndSignsInAsTheRealId() {
        LoginActivity first = typeAndSignIn(CARD_ID, "card-pass");
        waitUntil(first::isFinishing);

        LoginActivity second = open();
        // The first sign-in saved the card number as the id. It is prefilled with all but its last
        // four digits masked: sixteen characters shown as twelve asterisks followed by 1234.
        assertEquals("************1234", field(second, R.id.loginIdInput).getText().toString());
        field(second, R.id.passwordInput).setText("card-pass");
        // The masked prefill counts as a login id, so sign in is enabled without retyping it.
        assertTrue(second.findViewById(R.id.signInButton).isEnabled());
        second.findViewById(R.id.signInButton).performClick();
        // The server knows only the real id, so the masked text would be refused.
        waitUntil(second::isFinishing);
        assertTrue(configService().hasTokenAndSecret());

        LoginActivity third = open();
        third.findViewById(R.id.saveLoginIdCheckBox).performClick();
        // After the save box is clicked on a screen that has a remembered id, a new screen
        // prefills nothing.
        assertEquals("", field(open(), R.id.loginIdInput).getText().toString());
    }

    @Test
    public void theLoginIdIsStoredEncryptedAndOnlyThisDeviceCanReadIt() {
        assertEquals("alice", remembered("alice"));
        String stored = application().getSharedPreferences(LoginActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(LoginActivity.PREFS_KEY_LOGIN_ID, "");
        // The stored value is Base64 text that decodes to 16 bytes, not the plain id.
        assertEquals(16, Base64.getMimeDecoder().decode(stored).length);
        assertTrue(new File(application().getFilesDir(), "keyStore").isFile());
        // Each save replaces the ciphertext and its key.
        assertEquals("bob", remembered("bob"));

        // Under another ANDROID_ID the saved id cannot be read back, so the field starts empty.
        Settings.Secure.putString(application().getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertEquals("", field(open(), R.id.loginIdInput).getText().toString());
    }

    @Test
    public void faqAndForgotPasswordOpenTheWebsitesPagesInABrowser() {
        LoginActivity login = open();
        shadowOf(login).clickMenuItem(R.id.action_faq);
        Intent faq = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("http://localhost:8089/web/faq", faq.getDataString());

        // The forgot-password button opens the password-reset page the same way the menu's FAQ
        // item opens its page.
        login.findViewById(R.id.forgotPasswordButton).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        assertEquals("http://localhost:8089/web/password-reset", reset.getDataString());
    }

    /** Signs in (with a wrong password) so that the id is saved, then returns the next prefill. */
    private String remembered(String loginId) {
        // A wrong password still saves the id. errorMessage waits until the failed call has
        // finished before the new screen is read.
        LoginActivity login = typeAndSignIn(loginId, "wrong");
        errorMessage(login);
        return field(open(), R.id.loginIdInput).getText().toString();
    }

    /**
     * Each call builds a new login screen through its resume, so the screen reads whatever id is
     * saved at that moment.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static EditText field(LoginActivity login, int id) {
        return login.findViewById(id);
    }
}
