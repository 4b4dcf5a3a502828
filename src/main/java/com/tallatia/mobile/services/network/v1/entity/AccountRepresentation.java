package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Repository for Account information
 */
public class AccountRepresentation implements Serializable {

    /**
     * Account Type
     */
    private String accountType;

    /**
     * Account Purpose
     */
    private String accountPurpose;

    /**
     * Currency Code
     */
    private String currencyCode;

    /**
     * Address
     */
    private AddressRepresentation address;

    /**
     * Identification
     */
    private IdentificationRepresentation identification;

    /**
     * Bank Name
     */
    private String bankName;

    /**
     * Branch Address
     */
    private AddressRepresentation branchAddress;

    /**
     * Account Number
     */
    private String accountNumber;

    /**
     * Bank Code
     */
    private String bankCode;

    /**
     * Branch Code
     */
    private String branchCode;

    /**
     * Swift Code
     */
    private String swiftCode;

    /**
     * Account Status
     */
    private String accountStatus;

    /**
     * Agreement Identifier
     */
    private String agreementIdentifier;

    /**
     * Agreement Date
     */
    private Date agreementDate;

    /**
     * Display Name
     */
    private String displayName;

    /**
     * Wallet Number
     */
    private Long walletNumber;

    /**
     * Allow Cash Out
     */
    private boolean allowCashOut;

    /**
     * Allow Add Cash
     */
    private boolean allowAddCash;

    /**
     * Prepaid card
     */
    private boolean prepaidCard;

    /**
     * Card Type
     */
    private String cardType;

    /**
     * Virtual card detection
     */
    private Boolean isVirtualCard;

    /**
     * Creation Date
     */
    private Date creationDate;

    /**
     * Gets the Account Type
     *
     * @return Account Type String
     */
    public String getAccountType() {
        // Free-form String, not an enum. TransferAccountRepresentation compares it to "WALLET" and
        // needs it to be non-null.
        return accountType;
    }

    /**
     * Sets the Account Type
     *
     * @param accountType Account Type String
     */
    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    /**
     * Gets the Account Purpose
     *
     * @return Account Purpose String
     */
    public String getAccountPurpose() {
        return accountPurpose;
    }

    /**
     * Sets the Account Purpose
     *
     * @param accountPurpose Account Purpose String
     */
    public void setAccountPurpose(final String accountPurpose) {
        this.accountPurpose = accountPurpose;
    }

    /**
     * Gets the Curency Code
     *
     * @return Currency Code String
     */
    public String getCurrencyCode() {
        // Stored as given; no currency code format is checked here.
        return currencyCode;
    }

    /**
     * Sets the Currency Code
     *
     * @param currencyCode Currency Code String
     */
    public void setCurrencyCode(final String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Gets the Address
     *
     * @return Address
     */
    public AddressRepresentation getAddress() {
        // Returns the stored AddressRepresentation itself, so edits made by the caller change this
        // account.
        return address;
    }

    /**
     * Sets the Address
     *
     * @param address Address
     */
    public void setAddress(final AddressRepresentation address) {
        this.address = address;
    }

    /**
     * Gets the Identification
     *
     * @return Identification
     */
    public IdentificationRepresentation getIdentification() {
        // Returns the stored identification object itself; it is null until set.
        return identification;
    }

    /**
     * Sets the Identification
     *
     * @param identification Identification
     */
    public void setIdentification(final IdentificationRepresentation identification) {
        this.identification = identification;
    }

    /**
     * Gets the Bank Name
     *
     * @return Bank Name String
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * Sets the Bank Name
     *
     * @param bankName Bank Name
     */
    public void setBankName(final String bankName) {
        this.bankName = bankName;
    }

    /**
     * Gets the Branch Address
     *
     * @return Branch Address
     */
    public AddressRepresentation getBranchAddress() {
        // The branch address is kept separately from address, and setting one never changes the
        // other.
        return branchAddress;
    }

    /**
     * Sets the Branch Address
     *
     * @param branchAddress Branch Address
     */
    public void setBranchAddress(final AddressRepresentation branchAddress) {
        this.branchAddress = branchAddress;
    }

    /**
     * Gets the Account Number
     *
     * @return Account Number
     */
    public String getAccountNumber() {
        // Held as a String, so leading zeros in an account number such as 0012 are kept.
        return accountNumber;
    }

    /**
     * Sets the Account Number
     *
     * @param accountNumber Account Number
     */
    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * Gets the Bank Code
     *
     * @return Bank Code String
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * Sets the Bank Code
     *
     * @param bankCode Bank Code String
     */
    public void setBankCode(final String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Gets the Branch Code
     *
     * @return Branch Code
     */
    public String getBranchCode() {
        return branchCode;
    }

    /**
     * Sets the Branch Code
     *
     * @param branchCode Branch Code String
     */
    public void setBranchCode(final String branchCode) {
        this.branchCode = branchCode;
    }

    /**
     * Gets the Swift Code
     *
     * @return Swift Code String
     */
    public String getSwiftCode() {
        // The swift code is stored exactly as given; its length and format are not checked here.
        return swiftCode;
    }

    /**
     * Sets the Swift Code
     *
     * @param swiftCode Swift Code
     */
    public void setSwiftCode(final String swiftCode) {
        this.swiftCode = swiftCode;
    }

    /**
     * Gets the Account Status
     *
     * @return Account Status String
     */
    public String getAccountStatus() {
        // Any string is accepted; this class enforces no set of status values.
        return accountStatus;
    }

    /**
     * Sets the Account Status
     *
     * @param accountStatus Account Status String
     */
    public void setAccountStatus(final String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Gets the Agreement Identifier
     *
     * @return Agreement Identifier
     */
    public String getAgreementIdentifier() {
        // Free text, kept apart from agreementDate, so setting one leaves the other unchanged.
        return agreementIdentifier;
    }

    /**
     * Sets the Agreement Identifier
     *
     * @param agreementIdentifier Agreement Identifier String
     */
    public void setAgreementIdentifier(final String agreementIdentifier) {
        this.agreementIdentifier = agreementIdentifier;
    }

    /**
     * Gets the Agreement Date
     *
     * @return Agreement Date
     */
    public Date getAgreementDate() {
        // Date is mutable and this returns the same instance, so changing it changes the agreement
        // date held here.
        return agreementDate;
    }

    /**
     * Sets the Agreement Date
     *
     * @param agreementDate Agreement Date
     */
    public void setAgreementDate(final Date agreementDate) {
        this.agreementDate = agreementDate;
    }

    /**
     * Get the display name
     *
     * @return display name String
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the display name
     *
     * @param displayName Display name String
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the Wallet Number
     *
     * @return Wallet Number
     */
    public Long getWalletNumber() {
        // Boxed Long, null until set. TransferAccountRepresentation copies this value as is.
        return walletNumber;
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
     * Checks whether the user is allowed to cash-out to this account
     *
     * @return true is the user is allowed to cash out, otherwise false
     */
    public boolean isAllowCashOut() {
        // Primitive boolean, so an account whose flag was never set reads false and cash-out stays
        // off.
        return allowCashOut;
    }

    /**
     * Sets whether the user is allowed to cash-out to this account
     *
     * @param allowCashOut boolean value true or false
     */
    public void setAllowCashOut(final boolean allowCashOut) {
        this.allowCashOut = allowCashOut;
    }

    /**
     * Checks whether the user is allowed to add cash from this account
     *
     * @return true is the user is allowed to add cash, otherwise false
     */
    public boolean isAllowAddCash() {
        // Primitive, so it reads false when never set and adding cash stays off unless this is
        // set.
        return allowAddCash;
    }

    /**
     * Sets whether the user is allowed to add cash from this account
     *
     * @param allowAddCash boolean value true or false
     */
    public void setAllowAddCash(final boolean allowAddCash) {
        this.allowAddCash = allowAddCash;
    }

    /**
     * Checks whether this account is a prepaid card
     *
     * @return true for prepaid card, otherwise false
     */
    public boolean isPrepaidCard() {
        // Primitive, so it defaults to false. The boxed isVirtualCard, by contrast, can be null.
        return prepaidCard;
    }

    /**
     * Sets whether this account is a prepaid card
     *
     * @param isPrepaidCard boolean value true or false
     */
    public void setPrepaidCard(final boolean isPrepaidCard) {
        this.prepaidCard = isPrepaidCard;
    }

    /**
     * Gets the card type
     *
     * @return card type
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * Sets the card type
     *
     * @param cardType card type
     */
    public void setCardType(final String cardType) {
        // Card type is free text here, unlike the enum sub type in AccountBalanceRepresentation.
        this.cardType = cardType;
    }

    /**
     * Is virtual card detected
     *
     * @return true if a virtual card is detected otherwise false or null
     */
    public Boolean getIsVirtualCard() {
        // Boxed Boolean: null means not set, which differs from false. Unboxing null throws
        // NullPointerException.
        return isVirtualCard;
    }

    /**
     * Sets if virtual card is detected
     *
     * @param virtualCard true if virtual card is detected otherwise false
     */
    public void setIsVirtualCard(final Boolean virtualCard) {
        // The parameter name differs from the field name, so this assignment needs no this prefix.
        isVirtualCard = virtualCard;
    }

    /**
     * Gets the Creation Date
     *
     * @return Creation Date
     */
    public Date getCreationDate() {
        // Returns the same mutable Date, so changing it alters the creation date stored here.
        return creationDate;
    }

    /**
     * Sets the Creation Date
     *
     * @param creationDate creation date
     */
    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }
}
