package com.tallatia.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tallatia.mobile.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android does (the application and launcher activity from the manifest) on the
 * API server its config strings name, and writes screenshots of the login screen and, after signing
 * in, of the screen that follows, under target/. Not part of the test suite; the README runs it:
 * mvn -q test -Dtest=StartApp -Dlogin=alice -Dpassword=alice-pass
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screenshot(login, "target/screenshot-login.png");
        ((EditText) login.findViewById(R.id.loginIdInput)).setText(System.getProperty("login", "alice"));
        ((EditText) login.findViewById(R.id.passwordInput)).setText(System.getProperty("password", "alice-pass"));
        login.findViewById(R.id.signInButton).performClick();
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(login).peekNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (next == null) {
            screenshot(login, "target/screenshot-login.png");
            throw new AssertionError("sign-in did not finish: see target/screenshot-login.png");
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        screenshot(activity, "target/screenshot-overview.png");
    }

    private static void screenshot(Activity activity, String path) throws IOException {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
