/*
 * Registers the device for Google Cloud Messaging push, reports the registration token to the
 * backend, and keeps the user's push choice in step between the local config and the server. setUp
 * checks the config flag and Play Services. It then either reuses the token cached in a private
 * SharedPreferences file or fetches a new one on an AsyncTask, and in both cases posts it through
 * PushDeviceService. askToEnablePush shows a one-time dialog whose answers are routed to
 * askToEnablePushOnYes or askToEnablePushOnNo. enable and disable set the local flag first, then
 * send the preference, and show an error dialog only on failure.
 */
package com.tallatia.mobile.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.dialogs.PushDialogFragment;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.PushDeviceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPreferenceResponse;
import com.tallatia.mobile.services.network.v1.entity.RestPushDeviceResponse;
import com.tallatia.mobile.utils.ConfigUtil;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Singleton
public class PushService {
    /**
     * Request code handed to the Play Services error dialog; the activity's result callback
     * receives it after the user acts on that dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Keys in the file from getGCMPreferences; the registration id and the app version are written
     * together by storeRegistrationId, so a stale id can be detected later.
     */
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Absent until the enable-push dialog has been offered once; its absence reads as true.
     */
    private static final String PROPERTY_FIRST_TIME_SETUP = "firstTimeSetup";

    @Inject
    protected ConfigService configService;
    @Inject
    protected ConfigUtil configUtil;
    @Inject
    protected PushDeviceService pushDeviceService;
    @Inject
    protected PreferenceService preferenceService;

    @Inject
    public PushService() {
    }

    /**
     * Does nothing unless push is allowed by config and the Play Services check passes. A cached,
     * version-matching id is re-sent to the backend on every call. An empty id starts an
     * asynchronous registration that both sends and caches the new id.
     */
    public void setUp(Activity activity) {
        if ( configService.isPushAllowed()) {
            if (checkPlayServices(activity)) {
                GoogleCloudMessaging googleCloudMessaging = GoogleCloudMessaging.getInstance(activity);
                String regId = getRegistrationId(activity);
                if (regId.isEmpty()) {
                    registerInBackground(googleCloudMessaging, activity);
                } else {
                    sendRegistrationIdToBackend(regId);
                }
            }
        }
    }

    /**
     * The first-time flag is written before the dialog is shown, so the prompt is offered only
     * once while the preferences file survives, even if the user dismisses it. When push is
     * disallowed or already enabled, the flag is left untouched, so the prompt can still appear on
     * a later call.
     */
    public void askToEnablePush(BaseActivity activity) {
        if ( configService.isPushAllowed()
                && !configService.isPushEnabled()
                && isFirstTimeSetup(activity)) {
            storeFirstTimeSetup(activity);
            PushDialogFragment pushDialogFragment = PushDialogFragment.newInstance(R.string.enable_push_title,
                    activity.getString(R.string.enable_push_message));
            pushDialogFragment.show(activity.getSupportFragmentManager(), "enablePushDialog");
        }
    }

    public void askToEnablePushOnYes(BaseActivity activity) {
        enable(activity);
    }

    public void askToEnablePushOnNo(BaseActivity activity) {
        // do nothing
    }

    /**
     * The local flag flips before the server call and is not reverted if that call fails; the only
     * effect of a failure is an error dialog with the server's message.
     */
    public void enable(final BaseActivity activity) {
        configService.setPushEnabled(true);
        preferenceService.updateAcceptPushPreference(true, new Callback<RestPreferenceResponse>() {
            @Override
            public void success(RestPreferenceResponse restPreferenceResponse, Response response) {
                // Nothing to do here. Preference set already.
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                showErrorMessage(activity, errorResponse.getI18nMessage());
            }
        });
    }

    /**
     * Mirror of enable with false, using the same ordering and failure handling.
     */
    public void disable(final BaseActivity activity) {
        configService.setPushEnabled(false);
        preferenceService.updateAcceptPushPreference(false, new Callback<RestPreferenceResponse>() {
            @Override
            public void success(RestPreferenceResponse restPreferenceResponse, Response response) {
                // Nothing to do here. Preference set already.
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                showErrorMessage(activity, errorResponse.getI18nMessage());
            }
        });
    }

    private void showErrorMessage(BaseActivity activity, String i18nMessage) {
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(i18nMessage);
        errorDialogFragment.show(activity.getSupportFragmentManager(), "errorDialog");
    }

    /**
     * Check that Google Play Services are available on the device.
     *
     * @return true if Google Play Services are available
     */
    private boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any result other than SUCCESS returns false, recoverable or not, so setUp stops for this
        // call. After the user repairs Play Services through the dialog, setUp has to run again to
        // register.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(PushService.class.getSimpleName(), "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * @return true if push setUp is running for the first time
     */
    private boolean isFirstTimeSetup(Context activity) {
        final SharedPreferences prefs = getGCMPreferences(activity);
        // Defaults to true when the key has never been written, which is the first-run case.
        return prefs.getBoolean(PROPERTY_FIRST_TIME_SETUP, true);
    }

    /**
     * Stores that push setup was ran for the first time.
     */
    private void storeFirstTimeSetup(Context activity) {
        final SharedPreferences prefs = getGCMPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROPERTY_FIRST_TIME_SETUP, false);
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    /**
     * Gets the current registration id for application on GCM service, if there is one.
     * <p/>
     * If result is empty, the app needs to register.
     *
     * @return registration id, or empty string if there is no existing
     * registration id.
     */
    private String getRegistrationId(Context context) {
        // Returns an empty string in two cases, and both lead setUp to register again: no id is
        // stored, or the id was stored under a different version code. Example: an id saved at
        // version 5 with the app now at 6 gives 5 != 6, so the id is ignored until
        // storeRegistrationId overwrites both keys.
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(PushService.class.getSimpleName(), "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration id
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // A stored id with no version key reads Integer.MIN_VALUE, which cannot equal a real
        // version code, so that id is treated as stale.
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(PushService.class.getSimpleName(), "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // The file is named after the class's simple name, so renaming the class would start from
        // an empty file and lose the cached id and the first-time flag.
        return context.getSharedPreferences(PushService.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionCode is read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM service.
     */
    private void registerInBackground(final GoogleCloudMessaging gcm, final Context context) {
        // register does blocking network I/O, so it runs off the UI thread; execute passes three
        // null params that doInBackground ignores.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    GoogleCloudMessaging gc = gcm;
                    // Falls back to a fresh instance when none was passed in.
                    if (gc == null) {
                        gc = GoogleCloudMessaging.getInstance(context);
                    }
                    // The id is sent to the backend before it is cached locally. An IOException
                    // from register skips both steps and is only logged, which leaves the cache
                    // empty so the next setUp retries.
                    String regId = gc.register(configUtil.getPushSenderId());
                    sendRegistrationIdToBackend(regId);
                    storeRegistrationId(context, regId);
                } catch (IOException ex) {
                    Log.i(PushService.class.getSimpleName(), "Can't get reg id ", ex);
                }
                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * Stores the registration id in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration id
     */
    private void storeRegistrationId(Context context, String regId) {
        // The version is stored beside the id so getRegistrationId can reject the id after an app
        // update.
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(PushService.class.getSimpleName(), "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Sends the registration id to the backend
     */
    private void sendRegistrationIdToBackend(String regId) {
        // Only the token is set. The callbacks only log, so a failed backend registration is
        // repeated only when the next setUp re-sends the cached id.
        PushDeviceRepresentation pushDeviceRepresentation = new PushDeviceRepresentation();
        pushDeviceRepresentation.setToken(regId);
        pushDeviceService.registerDevice(pushDeviceRepresentation, new Callback<RestPushDeviceResponse>() {

            @Override
            public void success(RestPushDeviceResponse restPushDeviceResponse, Response response) {
                Log.i(PushService.class.getSimpleName(), "Push id successful registered on our server");
            }

            @Override
            public void failure(RetrofitError error, RestResponse errorResponse) {
                Log.i(PushService.class.getSimpleName(), "Issue while registering push id on our server: " + errorResponse.getI18nMessage());
            }
        });
    }

}
