/*
 * Lets the user switch push notifications on and off. Each start shows the locally stored setting
 * at once, then loads the server-side preference through PreferenceService; on success that value
 * is written back into ConfigService and the checkbox, and on failure the local value stays and an
 * error dialog appears. Clicks on the checkbox pass the new choice to PushService.
 */
package com.tallatia.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.tallatia.mobile.R;
import com.tallatia.mobile.dagger.BaseActivity;
import com.tallatia.mobile.dialogs.ErrorDialogFragment;
import com.tallatia.mobile.services.Callback;
import com.tallatia.mobile.services.ConfigService;
import com.tallatia.mobile.services.PreferenceService;
import com.tallatia.mobile.services.PushService;
import com.tallatia.mobile.services.network.base.entity.RestResponse;
import com.tallatia.mobile.services.network.v1.entity.PreferenceRepresentation;
import com.tallatia.mobile.services.network.v1.entity.RestPreferenceResponse;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushNotificationsActivity extends BaseActivity {

    private CheckBox enablePushCheckBox;

    @Inject
    protected PreferenceService preferenceService;
    @Inject
    protected ConfigService configService;
    @Inject
    protected PushService pushService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notifications);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        enablePushCheckBox = (CheckBox) findViewById(R.id.enablePushCheckBox);
        enablePushCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when onClick runs, so isChecked holds the new
                // choice.
                if (enablePushCheckBox.isChecked()) {
                    pushService.enable(PushNotificationsActivity.this);
                } else {
                    pushService.disable(PushNotificationsActivity.this);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgressDialog(R.string.loading);
        // The local value comes first, so the checkbox shows a state while the request runs.
        enablePushCheckBox.setChecked(configService.isPushEnabled());
        preferenceService.loadPreference(new Callback<RestPreferenceResponse>() {
            @Override
            public void success(RestPreferenceResponse restPreferenceResponse, Response response) {
                // The response must hold at least one result, or get(0) throws; the server value
                // then replaces the local one in both config and checkbox.
                PreferenceRepresentation preferenceRepresentation = restPreferenceResponse.getResults().get(0);
                configService.setPushEnabled(preferenceRepresentation.getAcceptsPush());
                enablePushCheckBox.setChecked(preferenceRepresentation.getAcceptsPush());
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error, RestResponse restResponse) {
                // The progress dialog closes on both paths before anything else is shown.
                dismissProgressDialog();
                showErrorMessage(restResponse.getI18nMessage());
            }
        });
    }

    private void showErrorMessage(String message) {
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(message);
        errorDialogFragment.show(getSupportFragmentManager(), "errorDialog");
    }

}
