/*
 * Keeps the process-wide application object: it builds the Dagger object graph on first request
 * and runs a session countdown once login is done. getApplicationGraph creates the graph once from
 * AndroidModule plus a second module, which is MobileModule unless setMobileModule supplied one
 * earlier, and inject delegates to that graph. setLoginDone and userInteraction restart the
 * countdown. When it expires, the stored token and secret are cleared if the app is marked paused;
 * otherwise the login screen opens with a timed-out flag.
 */
package com.tallatia.mobile;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;

import com.tallatia.mobile.activities.LoginActivity;
import com.tallatia.mobile.dagger.AndroidModule;
import com.tallatia.mobile.dagger.ApplicationInjectionAware;
import com.tallatia.mobile.services.ConfigService;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public class MobileApplication extends Application implements ApplicationInjectionAware {

    public static final String KEY = "YOUR_KEY_HERE";

    /**
     * Set session timeout is 20 minutes
     */
    private static final int SESSION_TIMEOUT = 1200;
    public static MobileApplication instance = null;

    private static Object mobileModule;

    private ObjectGraph applicationGraph;
    private CountDown countDown;
    private boolean loginDone;
    private boolean paused;

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize the singleton
        instance = this;

        // 1200 seconds times 1000 gives 1,200,000 ms, ticking every second; the long literal keeps
        // the product in long arithmetic.
        countDown = new CountDown(SESSION_TIMEOUT * 1000L, 1000L);
        loginDone = false;
        paused = false;
    }

    /**
     * A list of modules to use for the application graph. Subclasses can
     * override this method to provide additional modules provided they call
     * and include the modules returned by calling {@code super.getModules()}.
     * @return The list of modules.
     */
    protected List<Object> getModules() {
        return Arrays.asList(
              new AndroidModule(this),
              mobileModule
        );
    }

    public void inject(Object object) {
        // Reads the field directly, so getApplicationGraph must have run before any injection.
        applicationGraph.inject(object);
    }

    /**
     * Dagger uses the ObjectGraph to instantiate and store all the modules and dependencies.
     * @return The ObjectGraph.
     */
    @Override
    public ObjectGraph getApplicationGraph() {
        if (applicationGraph == null) {
            // A module passed to setMobileModule takes effect only before the first graph request;
            // after that the graph is cached and the module is not read again.
            if (mobileModule == null){
                mobileModule = new MobileModule();
            }
            applicationGraph = ObjectGraph.create(getModules().toArray());
        }

        return applicationGraph;
    }

    public static void setMobileModule(Object mobileModule) {
        MobileApplication.mobileModule = mobileModule;
    }

    /**
     * Each interaction restarts the full timeout, but only after login; before login the timer
     * stays stopped.
     */
    public void userInteraction(){
        if (loginDone) {
            countDown.cancel();
            countDown.start();
        }
    }

    public boolean isLoginDone() {
        return loginDone;
    }

    public void setLoginDone(boolean loginDone) {
        this.loginDone = loginDone;

        // Logging in starts a fresh countdown, and logging out stops it so no timeout can fire.
        if (isLoginDone()) {
            countDown.cancel();
            countDown.start();
        } else {
            countDown.cancel();
        }
    }

    /**
     * Application has no pause callback, so this flag changes only when other code calls this
     * method or onResume.
     */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    private class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (paused) {
                ConfigService configService = applicationGraph.get(ConfigService.class);
                configService.setToken(null);
                configService.setSecret(null);
            } else {
                Intent intent = new Intent();
                intent.setClass(MobileApplication.this, LoginActivity.class);
                // NEW_TASK is needed to start an activity from the application context, and
                // CLEAR_TASK drops the existing back stack so the user lands on login with nothing
                // behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra(LoginActivity.ARG_SESSION_TIMED_OUT, true);
                startActivity(intent);
            }
        }
    }
}
