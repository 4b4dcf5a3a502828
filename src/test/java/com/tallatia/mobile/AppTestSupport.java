package com.tallatia.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.mobile.activities.LoginActivity;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the stand-in API server: starts the server on a
 * free port and points the app's ConfigService at it, as the app's own setting allows.
 */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        configService().setWebServiceUrl("http://localhost:" + server.getPort() + StubServer.BASE_PATH);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MobileApplication application() {
        return (MobileApplication) RuntimeEnvironment.getApplication();
    }

    protected <T> T get(Class<T> type) {
        return application().getApplicationGraph().get(type);
    }

    protected ConfigService configService() {
        return get(ConfigService.class);
    }

    /** Runs the main looper until the condition holds, while Retrofit's calls come back. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the credentials on the login screen and presses Sign in; returns the login screen. */
    protected LoginActivity typeAndSignIn(String loginId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginIdInput)).setText(loginId);
        ((EditText) login.findViewById(R.id.passwordInput)).setText(password);
        login.findViewById(R.id.signInButton).performClick();
        return login;
    }

    /** Signs in through the login screen and returns the intent it opened (the overview). */
    protected Intent signIn(String loginId, String password) {
        LoginActivity login = typeAndSignIn(loginId, password);
        waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Waits for the screen's error dialog and returns its message. */
    protected String errorMessage(FragmentActivity activity) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("errorDialog") != null);
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("errorDialog");
        return ((TextView) error.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The list of the navigation drawer of a screen that has one. */
    protected static ListView drawer(FragmentActivity activity) {
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigationDrawer).getView();
    }

    /** Starts the activity the way Android would for the given intent, through its resume. */
    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }
}
