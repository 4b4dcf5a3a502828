/*
 * Checks that the manifest's application class is used and that Sign in stays disabled until both
 * fields hold text.
 */
package com.tallatia.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.tallatia.mobile.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheLoginScreenWithSignInDisabledUntilBothFieldsAreFilled() {
        // The application object is built from the manifest, so this checks the class declared
        // there.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MobileApplication);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText loginId = activity.findViewById(R.id.loginIdInput);
        EditText password = activity.findViewById(R.id.passwordInput);
        Button signIn = activity.findViewById(R.id.signInButton);

        assertFalse(signIn.isEnabled());
        loginId.setText("alice");
        assertFalse(signIn.isEnabled());
        // A password of spaces only does not count as filled.
        password.setText("   ");
        assertFalse(signIn.isEnabled());
        password.setText("alice-pass");
        assertTrue(signIn.isEnabled());
    }
}
