/*
 * Reads app configuration values from Android string and boolean resources: website and support
 * addresses, API settings and a push sender id. Each getter looks up its resource on every call
 * from the Resources held in the field, so the returned values follow the current resource
 * configuration.
 */
package com.tallatia.mobile.utils;

import android.content.res.Resources;

import com.tallatia.mobile.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for retrieving configuration variables.
 */
@Singleton
public class ConfigUtil {

    /**
     * Source for every getter below; only the one-argument constructor assigns it.
     */
    private Resources resources;

    /**
     * Constructor marked for injection; it assigns no fields.
     */
    @Inject
    public ConfigUtil(){ }

    /**
     * Keeps the given Resources for all later lookups.
     */
    public ConfigUtil(Resources resources){
        this.resources = resources;
    }

    public String getWebsite() {
        return resources.getString(R.string.config_website);
    }

    public String getFaqUrl() {
        return resources.getString(R.string.config_faq_url);
    }

    public String getPasswordResetUrl() {
        return resources.getString(R.string.config_password_reset_url);
    }

    public String getPhoneSupportUrl() {
        return resources.getString(R.string.config_phone_support_url);
    }

    public String getLegalUrl() {
        return resources.getString(R.string.config_legal_url);
    }

    public String getSupportEmail() {
        return resources.getString(R.string.config_support_email);
    }

    public String getApi() {
        return resources.getString(R.string.config_api);
    }

    public String getApiUrl() {
        return resources.getString(R.string.config_api_url);
    }

    public String getApiIssuerNumber() {
        return resources.getString(R.string.config_api_issuer_number);
    }

    public String getApiConsumerKey() {
        return resources.getString(R.string.config_api_consumer_key);
    }

    public String getApiConsumerSecret() {
        return resources.getString(R.string.config_api_consumer_secret);
    }

    public String getPushSenderId() {
        return resources.getString(R.string.config_push_sender_id);
    }

    /**
     * Unlike the other getters, this one reads a boolean resource rather than a string.
     */
    public boolean isApiAllowSelfSignedSsl() {
        return resources.getBoolean(R.bool.config_api_allow_self_signed_ssl);
    }

}
