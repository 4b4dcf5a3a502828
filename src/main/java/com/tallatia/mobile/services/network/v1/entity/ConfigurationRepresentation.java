package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for Configuration information
 */
public class ConfigurationRepresentation implements Serializable {

    /**
     * Whether passbook is enabled
     */
    private Boolean passbookEnabled;

    /**
     * Whether transfer is enabled
     */
    private Boolean transferEnabled;

    /**
     * Whether wallet has only card accounts
     */
    private Boolean cardOnly;

    /**
     * Whether wallet has pay to card option enabled
     */
    private Boolean pay2Card;

    /**
     * Whether the app instance can push receive notifications
     * Defaults to false
     */
    private Boolean pushAllowed;

    /**
     * Whether the app instacne has push allowed and registered successfully
     * Defaults to false
     */
    private Boolean pushEnabled;

    /**
     * Gets whether passbook is enabled
     *
     * @return boolean whether passbook is enabled
     */
    public Boolean getPassbookEnabled() {
        // No default is applied here, so this returns null when never set. The transfer and push
        // getters, by contrast, supply defaults.
        return passbookEnabled;
    }

    /**
     * Sets whether passbook is enabled
     *
     * @param passbookEnabled boolean whether passbook is enabled
     */
    public void setPassbookEnabled(final Boolean passbookEnabled) {
        this.passbookEnabled = passbookEnabled;
    }

    /**
     * Gets whether transfer is enabled
     *
     * @return boolean whether transfer is enabled
     */
    public Boolean getTransferEnabled() {
        // An unset transfer flag reads as true, so transfer stays enabled unless it is explicitly
        // set to false.
        return transferEnabled != null ? transferEnabled : true;
    }

    /**
     * Sets whether transfer is enabled
     *
     * @param transferEnabled boolean whether transfer is enabled
     */
    public void setTransferEnabled(final Boolean transferEnabled) {
        this.transferEnabled = transferEnabled;
    }

    /**
     * Whether wallet has only card accounts
     *
     * @return boolean for true or false
     */
    public Boolean getCardOnly() {
        // May return null, so check for null before unboxing.
        return cardOnly;
    }

    /**
     * Sets the wallet card only option
     *
     * @param cardOnly boolean value to represent if a wallet is card only
     */
    public void setCardOnly(final Boolean cardOnly) {
        this.cardOnly = cardOnly;
    }

    /**
     * Whether wallet has pay to card option enabled
     *
     * @return boolean for true or false
     */
    public Boolean getPay2Card() {
        // May return null. Unlike the push flags, no default is supplied.
        return pay2Card;
    }

    /**
     * Sets the pay to card option enabled
     *
     * @param pay2Card boolean value to represent if a wallet is pay to card
     */
    public void setPay2Card(final Boolean pay2Card) {
        this.pay2Card = pay2Card;
    }

    /**
     * Returns the pushAllowed configuration
     * Defaults to false
     *
     * @return the boolean value for pushAllowed
     */
    public Boolean getPushAllowed() {
        // An unset pushAllowed reads as false, so push stays off until it is set to true.
        return pushAllowed != null ? pushAllowed : false;
    }

    /**
     * Sets the pushAllowed configuration
     *
     * @param pushAllowed boolean value for push allowed
     */
    public void setPushAllowed(final Boolean pushAllowed) {
        // Null is stored as given. The getter supplies the default while the field stays null, so
        // serialization keeps the unset state.
        this.pushAllowed = pushAllowed;
    }

    /**
     * Returns the pushEnabled configuration
     * Defaults to false
     *
     * @return the boolean value for pushEnabled
     */
    public Boolean getPushEnabled() {
        // An unset pushEnabled reads as false, matching pushAllowed.
        return pushEnabled != null ? pushEnabled : false;
    }

    /**
     * Sets the pushEnabled configuration
     *
     * @param pushEnabled boolean value for push enabled
     */
    public void setPushEnabled(final Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
