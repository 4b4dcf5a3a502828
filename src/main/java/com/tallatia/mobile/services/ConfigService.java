/*
 * Holds app-wide settings shared by the services: the web service URL, a token and secret pair,
 * and six feature flags. The flags are filled in together by setUp from a server-supplied
 * configuration, or one at a time through their setters. The URL and credentials change only
 * through their own setters. As a singleton passed into each service constructor shown, the state
 * of this one instance is seen by all of them.
 */
package com.tallatia.mobile.services;

import com.tallatia.mobile.services.network.v1.entity.ConfigurationRepresentation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Service class for Configuration settings
 */
@Singleton
public class ConfigService {

    /**
     * Base address of the web service; null until setWebServiceUrl is called.
     */
    private String webServiceUrl;
    private String token;
    private String secret;
    private boolean passbookEnabled;
    private boolean transferEnabled;
    private boolean cardOnly;
    private boolean pay2Card;
    private boolean pushAllowed;
    private boolean pushEnabled;

    @Inject
    public ConfigService() {
    }

    /**
     * Copies all six flags from the configuration; URL, token and secret keep their current
     * values.
     */
    public void setUp(ConfigurationRepresentation configurationRepresentation) {
        this.passbookEnabled = configurationRepresentation.getPassbookEnabled();
        this.transferEnabled = configurationRepresentation.getTransferEnabled();
        this.cardOnly = configurationRepresentation.getCardOnly();
        this.pay2Card = configurationRepresentation.getPay2Card();
        this.pushAllowed = configurationRepresentation.getPushAllowed();
        this.pushEnabled = configurationRepresentation.getPushEnabled();
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * True only when both values are non-null; an empty string still counts as present, and a null
     * token with a set secret gives false.
     */
    public boolean hasTokenAndSecret() {
        return (token != null && secret != null);
    }

    public boolean isPassbookEnabled() {
        return passbookEnabled;
    }

    public void setPassbookEnabled(boolean passbookEnabled) {
        this.passbookEnabled = passbookEnabled;
    }

    public boolean isTransferEnabled() {
        return transferEnabled;
    }

    public void setTransferEnabled(boolean transferEnabled) {
        this.transferEnabled = transferEnabled;
    }

    public boolean isCardOnly() {
        return cardOnly;
    }

    public void setCardOnly(boolean cardOnly) {
        this.cardOnly = cardOnly;
    }

    public boolean isPay2Card() {
        return pay2Card;
    }

    public void setPay2Card(boolean pay2Card) {
        this.pay2Card = pay2Card;
    }

    public boolean isPushAllowed() {
        return pushAllowed;
    }

    public void setPushAllowed(boolean pushAllowed) {
        this.pushAllowed = pushAllowed;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
