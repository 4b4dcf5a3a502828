package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for the Transfer Account Information
 */
public class TransferAccountRepresentation implements Serializable {

    /**
     * ID
     */
    private Long id;

    /**
     * Display Text
     */
    private String displayName;

    /**
     * Wallet Number
     */
    private Long walletNumber;

    /**
     * External Account Display Name
     */
    private String externalAccountDisplayName;

    /**
     * Default Constructor
     */
    public TransferAccountRepresentation() {
        // Leaves every field null.
        super();
    }

    /**
     * Constructor that creates an instance of Transfer Account Representation
     * from Account Representation
     * 
     * @param accountRepresentation source account representation
     */
    public TransferAccountRepresentation(final AccountRepresentation accountRepresentation) {
        // Copies only walletNumber. The id and displayName fields are not taken from the account
        // and stay null.
        this.walletNumber = accountRepresentation.getWalletNumber();
        // accountType must be non-null, or equals throws NullPointerException. The comparison is
        // case-sensitive, so "wallet" counts as an external account.
        if (!accountRepresentation.getAccountType().equals("WALLET")) {
            // For a non-wallet account, its display name becomes the external display name; for a
            // WALLET account that field stays null.
            this.externalAccountDisplayName = accountRepresentation.getDisplayName();
        }
    }

    /**
     * Gets ID
     *
     * @return ID
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets ID
     *
     * @param id ID
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Gets Display Text
     *
     * @return Display Text
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets Display Text
     *
     * @param dispayName Display Text
     */
    public void setDisplayName(final String dispayName) {
        this.displayName = dispayName;
    }

    /**
     * Gets external account display name
     *
     * @return external account display name
     */
    public String getExternalAccountDisplayName() {
        return externalAccountDisplayName;
    }

    /**
     * Sets external account display name
     *
     * @param externalAccountDisplayName external account display name
     */
    public void setExternalAccountDisplayName(final String externalAccountDisplayName) {
        this.externalAccountDisplayName = externalAccountDisplayName;
    }

    /**
     * Gets the wallet number
     *
     * @return Wallet Number
     */
    public Long getWalletNumber() {
        return walletNumber;
    }

    /**
     * Sets the wallet number
     *
     * @param walletNumber Wallet Number
     */
    public void setWalletNumber(final Long walletNumber) {
        this.walletNumber = walletNumber;
    }

}
