/*
 * Turns Retrofit's single-argument failure into a two-argument form that always supplies a
 * RestResponse, so subclasses implement only success and the two-argument failure.
 */
package com.tallatia.mobile.services;

import android.text.Html;

import com.tallatia.mobile.MobileApplication;
import com.tallatia.mobile.R;
import com.tallatia.mobile.services.network.base.entity.RestResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class Callback<T> implements retrofit.Callback<T> {

    @Override
    public abstract void success(T t, Response response);

    @Override
    public void failure(RetrofitError error) {
        // A response exists for HTTP errors. Its body is parsed as RestResponse and its message
        // stripped of markup, e.g. "<b>Invalid</b> PIN" becomes "Invalid PIN".
        if (error.getResponse() != null) {
            RestResponse err;
            try {
                err = (RestResponse) error.getBodyAs(RestResponse.class);
            } catch (RuntimeException e) {
                // The body is not JSON, such as a proxy's HTML error page.
                err = null;
            }
            if (err != null) {
                err.setI18nMessage(Html.fromHtml(err.getI18nMessage()).toString());
            } else {
                // Without a readable body the status line is reported.
                err = new RestResponse();
                err.setResponseCode("RETROFIT_ERROR");
                err.setI18nMessage(error.getLocalizedMessage());
            }
            failure(error, err);

        } else {
            RestResponse err = new RestResponse();
            err.setResponseCode("RETROFIT_ERROR");
            // Without a response, an I/O failure gets the localized network_error string, and
            // other failures such as conversion errors keep Retrofit's message.
            if (error.isNetworkError()) {
                err.setI18nMessage(MobileApplication.instance.getResources().getString(R.string.network_error));
            } else {
                err.setI18nMessage(error.getLocalizedMessage());
            }
            failure(error, err);
        }
    }

    public abstract void failure(RetrofitError error, RestResponse errorResponse);

}
