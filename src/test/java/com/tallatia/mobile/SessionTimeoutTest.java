/*
 * Checks the idle timeout through Robolectric by moving the shadow system clock forward and then
 * running the main looper, so timer work that is now due runs at once. The first test keeps an
 * activity in the foreground and expects it to start the login screen itself. The second test
 * stops the activity before the time passes, and expects the next screen that opens to send the
 * user to login.
 */
package com.tallatia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tallatia.mobile.activities.HistoryActivity;
import com.tallatia.mobile.activities.LoginActivity;
import com.tallatia.mobile.activities.OverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The session ends after 20 minutes without interaction once signed in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest extends AppTestSupport {

    @Test
    public void twentyIdleMinutesOpenTheLoginScreenWhichClearsTheCredentialsAndSaysSo() {
        ActivityController<OverviewActivity> overview = start(OverviewActivity.class, signIn("bob", "bob-pass"));
        // After 19 idle minutes the session must still hold, so the touch below is what decides
        // the outcome.
        idle(Duration.ofMinutes(19));
        // A touch starts the 20 minutes again.
        long now = SystemClock.uptimeMillis();
        // A touch delivered through dispatchTouchEvent is the interaction that restarts the
        // countdown; the event time is the shadow clock's current uptime.
        overview.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // This is 38 minutes since sign-in but only 19 since the touch, so nothing may have
        // started yet.
        idle(Duration.ofMinutes(19));
        assertNull(shadowOf(application()).getNextStartedActivity());

        // That makes 20 minutes and 1 second since the touch, just past the limit, so exactly one
        // login start is expected.
        idle(Duration.ofMinutes(1).plusSeconds(1));
        Intent timedOut = shadowOf(application()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), timedOut.getComponent().getClassName());
        assertTrue(timedOut.getBooleanExtra(LoginActivity.ARG_SESSION_TIMED_OUT, false));
        // A second null start shows the timeout fired once, not once per timer tick.
        assertNull(shadowOf(application()).getNextStartedActivity());
        LoginActivity login = start(LoginActivity.class, timedOut).get();
        // Queued main-looper work runs before the credentials and the message are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The credentials are gone once the login screen has been started from the timeout Intent.
        assertFalse(configService().hasTokenAndSecret());
        assertEquals(login.getString(R.string.session_timed_out_message), errorMessage(login));
    }

    @Test
    public void whilePausedOnlyTheCredentialsGoAndTheNextScreenOpensLogin() {
        ActivityController<OverviewActivity> overview = start(OverviewActivity.class, signIn("bob", "bob-pass"));
        // With the activity paused and stopped, the foreground case above does not apply.
        overview.pause().stop();
        idle(Duration.ofMinutes(20).plusSeconds(1));
        // No screen is started while the app is in the background, yet the credentials are
        // cleared.
        assertNull(shadowOf(application()).getNextStartedActivity());
        assertFalse(configService().hasTokenAndSecret());

        // Any screen opened afterwards finds the session over: it finishes itself and starts login
        // instead.
        HistoryActivity history = start(HistoryActivity.class, new Intent()).get();
        assertTrue(history.isFinishing());
        Intent login = shadowOf(history).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(LoginActivity.ARG_SESSION_TIMED_OUT, false));
        // The screens left behind go with it: clearing the task takes a new one.
        int newClearedTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks only these two flags, so other flags on the Intent do not fail the test.
        assertEquals(newClearedTask, login.getFlags() & newClearedTask);
    }

    /** Lets the time pass at once; the timer's ticks in between do nothing. */
    private static void idle(Duration duration) {
        ShadowSystemClock.advanceBy(duration);
        // Running the looper after the clock has moved fires every delayed message now due, in one
        // pass.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
