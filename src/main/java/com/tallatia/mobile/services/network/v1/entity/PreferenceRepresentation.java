package com.tallatia.mobile.services.network.v1.entity;

/**
 * Repository for Preference information
 */
public class PreferenceRepresentation {

    /**
     * Wallet Number
     */
    private Long walletNumber;

    /**
     * Time Zone Country
     */
    private String timezoneCountry;

    /**
     * Time Zone
     */
    private String timezone;

    /**
     * Language
     */
    private String language;

    /**
     * Whether user will accept emails
     */
    private Boolean acceptsEmails;

    /**
     * Whether user will accept SMS
     */
    private Boolean acceptsSMS;

    /**
     * Whether user will accept push notifications
     */
    private Boolean acceptsPush;

    /**
     * Gets the Wallet Number
     *
     * @return Wallet Number
     */
    public Long getWalletNumber() {
        // Unlike the other representations, this class is not Serializable. Java serialization of
        // any object graph holding an instance throws NotSerializableException.
        return this.walletNumber;
    }

    /**
     * Sets the Wallet Number
     *
     * @param walletNumber Wallet Number
     */
    public void setWalletNumber(final Long walletNumber) {
        this.walletNumber = walletNumber;
    }

    /**
     * Gets the Time Zone Country
     *
     * @return Time Zone Country
     */
    public String getTimezoneCountry() {
        // The time zone and its country are separate free-text strings; nothing here keeps them
        // consistent.
        return timezoneCountry;
    }

    /**
     * Sets the Time Zone Country
     *
     * @param timezoneCountry Time Zone Country
     */
    public void setTimezoneCountry(final String timezoneCountry) {
        this.timezoneCountry = timezoneCountry;
    }

    /**
     * Gets the Time Zone
     *
     * @return Time Zone
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * Sets the Time Zone
     *
     * @param timezone Time Zone
     */
    public void setTimezone(final String timezone) {
        this.timezone = timezone;
    }

    /**
     * Gets the Language
     *
     * @return Language
     */
    public String getLanguage() {
        // Language is stored as given; no locale check is made here.
        return language;
    }

    /**
     * Sets the Language
     *
     * @param language Language
     */
    public void setLanguage(final String language) {
        this.language = language;
    }

    /**
     * Gets whether user will accept emails
     *
     * @return Whether user will accept emails
     */
    public Boolean getAcceptsEmails() {
        // Boxed Boolean: null means no preference was set, which differs from false.
        return acceptsEmails;
    }

    /**
     * Sets whether user will accept emails
     *
     * @param acceptsEmails Sets whether user will accept emails
     */
    public void setAcceptsEmails(final Boolean acceptsEmails) {
        this.acceptsEmails = acceptsEmails;
    }

    /**
     * Gets whether user will accept SMS
     *
     * @return Whether user will accept SMS
     */
    public Boolean getAcceptsSMS() {
        // May be null when unset; unboxing null throws NullPointerException.
        return acceptsSMS;
    }

    /**
     * Sets whether user will accept SMS
     *
     * @param acceptsSMS Whether user will accept SMS
     */
    public void setAcceptsSMS(final Boolean acceptsSMS) {
        this.acceptsSMS = acceptsSMS;
    }

    /**
     * Gets whether user will accept pushes
     *
     * @return Whether user will accept pushes
     */
    public Boolean getAcceptsPush() {
        // May be null when unset, the same as the email and SMS flags.
        return acceptsPush;
    }

    /**
     * Sets whether user will accept push notifications
     *
     * @param acceptsPush Whether user will accept push notifications
     */
    public void setAcceptsPush(final Boolean acceptsPush) {
        this.acceptsPush = acceptsPush;
    }
}
