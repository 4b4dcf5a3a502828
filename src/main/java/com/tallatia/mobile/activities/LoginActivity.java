/*
 * Runs the sign-in screen. It prefills a remembered login id and enables the sign-in button only
 * when both fields hold non-blank text. On sign-in, doLogin() sends the credentials and stores the
 * returned secret and token in the config service. verifyLogin() then loads the configuration, and
 * loadOverviewActivity() reinitializes the other services and moves to the overview screen. The
 * login id is kept encrypted: its cipher text lives in the LoginSettings preferences and its AES
 * key in a keystore file named keyStore, protected by a password built from a constant and the
 * device identifier. The application's login-done flag is cleared whenever the screen starts and
 * set only after both server calls succeed.
 */
package com.tallatia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.mobile.MobileApplication;
import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.AccountBalanceService;
import com.tallatia.mobile.services.AccountService;
import com.tallatia.mobile.services.CacheService;
import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.services.LoginService;
import com.tallatia.mobile.services.PassbookService;
import com.tallatia.mobile.services.PendingPaymentService;
import com.tallatia.mobile.services.PreferenceService;
import com.tallatia.mobile.services.PushDeviceService;
import com.tallatia.mobile.services.TransactionService;
import com.tallatia.mobile.services.TransferService;
import com.tallatia.mobile.services.WalletService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.AuthTokenRepresentation;
import com.tallatia.mobile.services.network.v1.entity.ConfigurationRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestAuthTokenResponse;
import com.tallatia.mobile.services.network.v1.entity.RestConfigurationResponse;
import com.tallatia.mobile.utils.ConfigUtil;
import com.tallatia.mobile.utils.DeviceUtil;

import dagger.Lazy;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Preference file shared by the save-id checkbox choice and the encrypted login id.
     */
    public static final String PREFS_NAME = "LoginSettings";
    public static final String PREFS_KEY_STORE_LOGIN_ID = "StoreLoginId";
    public static final String PREFS_KEY_LOGIN_ID = "LoginId";
    public static final String ARG_SESSION_TIMED_OUT = "sessionTimedOut";
    /**
     * Leading part of the keystore password; the same password is built in both the load and save
     * paths, so the two must stay in step.
     */
    private static final String KEY = "Android!";

    /**
     * Wrapped in Lazy so no service is built until its first get(); most of these are only touched
     * after a successful sign-in.
     */
    @Inject
    protected Lazy<LoginService> loginService;
    @Inject
    protected Lazy<ConfigService> configService;
    @Inject
    protected Lazy<AccountBalanceService> accountBalanceService;
    @Inject
    protected Lazy<PendingPaymentService> pendingPaymentService;
    @Inject
    protected Lazy<AccountService> accountService;
    @Inject
    protected Lazy<TransactionService> transactionService;
    @Inject
    protected Lazy<TransferService> transferService;
    @Inject
    protected Lazy<WalletService> walletService;
    @Inject
    protected Lazy<PassbookService> passbookService;
    @Inject
    protected Lazy<CacheService> cacheService;
    @Inject
    protected Lazy<PushDeviceService> pushDeviceService;
    @Inject
    protected Lazy<PreferenceService> preferenceService;

    /**
     * Created in onCreate(); the menu and button handlers read it, so they assume onCreate() has
     * already run.
     */
    private ConfigUtil configUtil;
    private GestureDetector gestureDetector;
    private TextView versionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // A timed-out session arrives with this flag set; the stored secret and token are cleared
        // before the message is shown, so no earlier credentials remain while the user signs in
        // again.
        if (getIntent().getBooleanExtra(ARG_SESSION_TIMED_OUT, false)) {
            configService.get().setSecret(null);
            configService.get().setToken(null);
            showErrorMessage(getString(R.string.session_timed_out_message));
        }

        configUtil = new ConfigUtil(getResources());

        versionTextView = (TextView) findViewById(R.id.version);
        versionTextView.setText("v1.1 (Apr 29 2019)");

        // Setup gesture recognizer for version string
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // The down event has to be consumed for the other gestures to be detected.
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only INVISIBLE switches to VISIBLE; any other state, including GONE, becomes
                // INVISIBLE.
                if (versionTextView.getVisibility() == View.INVISIBLE) {
                    versionTextView.setVisibility(View.VISIBLE);
                } else {
                    versionTextView.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.logoImageView);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the logo go to the detector, and its return value tells the view
                // whether the event was consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });


        // Get stored preferences and prefill login text if user asked for it and a login id has been stored
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        CheckBox checkBox = (CheckBox) findViewById(R.id.saveLoginIdCheckBox);
        // Defaults to true, so on first run the box is checked and a saved id will be prefilled.
        checkBox.setChecked(settings.getBoolean(PREFS_KEY_STORE_LOGIN_ID, true));
        // Prefill needs the keystore file, a stored id and the checkbox preference; the text shown
        // may be the masked form from getLoginId(), which doLogin() treats as unchanged.
        if (hasLoginIdInKeyStore() && settings.getBoolean(PREFS_KEY_STORE_LOGIN_ID, true)) {
            EditText editText = (EditText) findViewById(R.id.loginIdInput);
            editText.setText(getLoginId());
        }

        EditText loginIdEditText = (EditText) findViewById(R.id.loginIdInput);
        EditText passwordEditText = (EditText) findViewById(R.id.passwordInput);
        // Each watcher passes the new text for its own field and null for the other field, which
        // enableOrDisableSignInButton() then reads from the view. The prefill above runs before
        // these watchers are added, so it does not by itself change the button's state.
        loginIdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableOrDisableSignInButton(s.toString(), null);
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableOrDisableSignInButton(null, s.toString());
            }
        });
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Matches GO from the soft keyboard, or an Enter key-down delivered as IME_NULL;
                // the event is only dereferenced in the second case, where the first comparison
                // has already failed.
                if (actionId == EditorInfo.IME_ACTION_GO ||
                        (actionId == EditorInfo.IME_NULL && event.getAction() == android.view.KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Button button = (Button) findViewById(R.id.signInButton);
                    if (button.isEnabled()) {
                        doLogin();
                    }
                    // The action is consumed even when the button is disabled, so Enter is not
                    // passed on to other handling.
                    handled = true;
                }

                return handled;
            }
        });

    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so the flag stays false until
        // loadOverviewActivity() sets it again.
        super.onStart();
        ((MobileApplication) getApplication()).setLoginDone(false);
    }

    /**
     * A null argument means that field's current text is read from its view. StringUtils.isBlank
     * treats whitespace-only text as empty, so a login id of three spaces leaves the button
     * disabled.
     */
    private void enableOrDisableSignInButton(String loginId, String password) {
        if (loginId == null) {
            EditText loginIdEditText = (EditText) findViewById(R.id.loginIdInput);
            loginId = loginIdEditText.getText().toString();
        }
        if (password == null) {
            EditText passwordEditText = (EditText) findViewById(R.id.passwordInput);
            password = passwordEditText.getText().toString();
        }
        Button button = (Button) findViewById(R.id.signInButton);
        if (!StringUtils.isBlank(loginId) && !StringUtils.isBlank(password)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * Returns the decrypted login id, or an empty string when none is stored or any of the caught
     * exceptions occurs; a missing keystore file is the only one of these cases that is not
     * logged.
     */
    private String loadLoginIdFromKeyStore() {
        String decodedLoginId;
        try {
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encodedLoginId = settings.getString(PREFS_KEY_LOGIN_ID, "");
            if (encodedLoginId.isEmpty()) {
                decodedLoginId = "";
            } else {
                FileInputStream inputStream = this.getApplicationContext().openFileInput("keyStore");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Same password as in saveLoginIdInKeyStore(); if the device identifier differs
                // from when the id was saved, loading the store fails and an empty id is returned.
                String storePassword = KEY + getDeviceIdentifier() + "Hyperwallet2014";
                keyStore.load(inputStream, storePassword.toCharArray());
                inputStream.close();

                // The key is looked up by the alias written at save time, with the store password
                // reused as the entry password.
                Key aesKey = keyStore.getKey("loginId", storePassword.toCharArray());

                // The bare AES transformation string matches the one used in
                // saveLoginIdInKeyStore(), so both sides get the same provider defaults for mode
                // and padding.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, aesKey);

                byte[] encryptedBytes = Base64.decode(encodedLoginId, Base64.DEFAULT);
                byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

                // Decoded with the platform default charset, the same one getBytes() used when
                // saving.
                decodedLoginId = new String(decryptedBytes);
            }
        } catch (KeyStoreException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (FileNotFoundException e) {
            decodedLoginId = "";
        } catch (CertificateException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (NoSuchAlgorithmException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (IOException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (UnrecoverableKeyException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (InvalidKeyException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (NoSuchPaddingException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (BadPaddingException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        } catch (IllegalBlockSizeException e) {
            decodedLoginId = "";
            Log.e("KeyStore", "Can't load login id", e);
        }
        return decodedLoginId;
    }

    /**
     * Generates a new AES key on each call, stores the Base64 cipher text in preferences and
     * writes a fresh keystore holding only that key. Every caught failure is only logged, so
     * sign-in carries on either way.
     */
    private void saveLoginIdInKeyStore(String loginId) {
        try {
            String storePassword = KEY + getDeviceIdentifier() + "Hyperwallet2014";

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256); // Key length in bits
            Key aesKey = keyGenerator.generateKey();

            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            byte[] loginIdInBytes = loginId.getBytes();
            byte[] encryptedBytes = cipher.doFinal(loginIdInBytes);
            String encodedLoginId = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(PREFS_KEY_LOGIN_ID, encodedLoginId);
            // commit() writes synchronously, so the cipher text is saved before the keystore file
            // is replaced.
            editor.commit();

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so earlier keystore contents are replaced
            // rather than merged.
            keyStore.load(null, null);
            keyStore.setKeyEntry("loginId", aesKey, storePassword.toCharArray(), null);
            FileOutputStream outputStream = this.getApplicationContext().openFileOutput("keyStore", Context.MODE_PRIVATE);
            keyStore.store(outputStream, storePassword.toCharArray());
            outputStream.close();
        } catch (KeyStoreException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (FileNotFoundException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (CertificateException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (InvalidKeyException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (IllegalBlockSizeException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (BadPaddingException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (NoSuchPaddingException e) {
            Log.e("KeyStore", "Can't save login id", e);
        } catch (IOException e) {
            Log.e("KeyStore", "Can't save login id", e);
        }
    }

    /**
     * Both the keystore file and the preference entry must exist. Opening the file only checks
     * that it exists; a missing file raises FileNotFoundException, which is an IOException.
     */
    private boolean hasLoginIdInKeyStore() {
        boolean hasLoginId;

        try {
            this.getApplicationContext().openFileInput("keyStore").close();
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            hasLoginId = settings.contains(PREFS_KEY_LOGIN_ID);
        } catch (IOException e) {
            hasLoginId = false;
        }

        return hasLoginId;
    }

    private String getDeviceIdentifier() {
        String deviceId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null; Build.SERIAL is then used, so the keystore password
        // depends on which of the two was available.
        if (deviceId == null) {
            deviceId = Build.SERIAL;
        }
        return deviceId;
    }

    /**
     * Returns the stored id, masked when it matches the pattern below. The last four characters
     * are kept and the rest is padded with asterisks to the original length, so a 16-digit match
     * ending in 9876 becomes twelve asterisks followed by 9876. Other ids are returned as stored.
     */
    private String getLoginId() {
        String loginId = loadLoginIdFromKeyStore();
        if (loginId.isEmpty()) {
            loginId = "";
        } else {
            // The whole string must be 13 to 16 digits with one of the listed leading digit
            // groups, such as a 4 followed by 12 or 15 more digits; spaces or dashes prevent a
            // match and leave the id unmasked.
            String regex = "^(?:4[0-9]{12}(?:[0-9]{3})?|5[1-5][0-9]{14}|6(?:011|5[0-9][0-9])[0-9]{12}|3[47][0-9]{13}|3(?:0[0-5]|[68][0-9])[0-9]{11}|(?:2131|1800|35\\d{3})\\d{11})$";
            if (loginId.matches(regex)) {
                loginId = StringUtils.leftPad(loginId.substring(loginId.length() - 4), loginId.length(), "*");
            }
        }
        return loginId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        if (item.getItemId() == R.id.action_faq) {
            // The site address and FAQ path are joined as-is, so any separator must already be
            // part of one of them.
            String faqUrl = configUtil.getWebsite() + configUtil.getFaqUrl();
            openUrl(faqUrl);
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    /**
     * Stores only the prefill choice. Unchecking does not delete an id that is already saved, and
     * the choice takes effect the next time onCreate() runs.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            case R.id.saveLoginIdCheckBox:
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean(PREFS_KEY_STORE_LOGIN_ID, checked);
                editor.commit();
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signInButton:
                doLogin();
                break;
            case R.id.forgotPasswordButton:
                // Joined the same way as the FAQ address, with no separator added.
                String passwordResetUrl = configUtil.getWebsite() + configUtil.getPasswordResetUrl();
                openUrl(passwordResetUrl);
                break;
        }
    }

    private void openUrl(String url) {
        // startActivity throws ActivityNotFoundException if nothing on the device can open the
        // URL.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Shows the progress dialog first; each failure callback and the final success path dismiss
     * it.
     */
    private void doLogin() {
        showProgressDialog(R.string.login_in_progress);

        String loginId = ((EditText) findViewById(R.id.loginIdInput)).getText().toString();
        String password = ((EditText) findViewById(R.id.passwordInput)).getText().toString();

        // The field may show the masked id from getLoginId(); if it still equals that value, the
        // real id is reloaded from storage, so a prefilled ************9876 is sent as the full
        // number. Any other text counts as a new id and is saved, whatever the checkbox says. With
        // nothing stored, getLoginId() returns an empty string, so any entered id is saved.
        final boolean loginIdChanged = !getLoginId().equals(loginId);
        if (loginIdChanged) {
            saveLoginIdInKeyStore(loginId);
        } else {
            loginId = loadLoginIdFromKeyStore();
        }

        loginService.get().doLogin(loginId, password, DeviceUtil.getDeviceName(this), new Callback<RestAuthTokenResponse>() {
            public void success(RestAuthTokenResponse authTokenResponse, Response response) {
                // Only the first result is read; an empty list would throw here.
                AuthTokenRepresentation atr = authTokenResponse.getResults().get(0);

                if (loginIdChanged) {
                    // The cache is cleared only when a different id signs in.
                    cacheService.get().deleteCache();
                }
                // Secret and token are stored before the login service is reinitialized and before
                // verifyLogin() issues the configuration request.
                configService.get().setSecret(atr.getSecret());
                configService.get().setToken(atr.getToken());
                loginService.get().reInitializeService();

                verifyLogin();
            }

            public void failure(RetrofitError exception, RestResponse errorResponse) {
                dismissProgressDialog();
                // The dialog is dismissed before the error is shown, and the typed password stays
                // in its field for a retry.
                showErrorMessage(errorResponse.getI18nMessage());
            }
        });
    }

    private void showErrorMessage(String errorMessage) {
        ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(errorMessage);
        errorDialog.show(getSupportFragmentManager(), "errorDialog");
    }

    /**
     * Second step of sign-in: the screen moves on only after the configuration request succeeds,
     * and it uses the first result of that response.
     */
    private void verifyLogin() {
        loginService.get().loadConfig(new Callback<RestConfigurationResponse>() {
            public void success(RestConfigurationResponse configurationResponse, Response response) {
                ConfigurationRepresentation cr = configurationResponse.getResults().get(0);
                configService.get().setUp(cr);

                dismissProgressDialog();
                loadOverviewActivity();
            }

            public void failure(RetrofitError exception, RestResponse errorResponse) {
                dismissProgressDialog();
                showErrorMessage(errorResponse.getI18nMessage());
            }
        });
    }

    /**
     * Reinitializes nine services, not the login, config or cache services. It then sets the
     * login-done flag and opens the overview with push registration requested; finish() removes
     * this screen, so Back does not return to it.
     */
    private void loadOverviewActivity() {
        accountBalanceService.get().reInitializeService();
        accountService.get().reInitializeService();
        pendingPaymentService.get().reInitializeService();
        transactionService.get().reInitializeService();
        transferService.get().reInitializeService();
        walletService.get().reInitializeService();
        passbookService.get().reInitializeService();
        pushDeviceService.get().reInitializeService();
        preferenceService.get().reInitializeService();

        ((MobileApplication) getApplication()).setLoginDone(true);

        Intent intent = new Intent(LoginActivity.this, OverviewActivity.class);
        intent.putExtra(OverviewActivity.ARG_REGISTER_PUSH, true);
        startActivity(intent);
        finish();
    }
}
