package com.tallatia.mobile.services.network.base.entity;

import java.io.Serializable;

/**
 * Repository for an amount of money in one currency
 */
public class MoneyRepresentation implements Serializable {

    /**
     * Amount in minor units, e.g. 1050 for 10.50
     */
    private Long amount;

    /**
     * Amount as text, e.g. "10.50"
     */
    private String amountStr;

    /**
     * Currency Code
     */
    private String currencyCode;

    /**
     * Gets the Amount
     *
     * @return Amount in minor units
     */
    public Long getAmount() {
        return amount;
    }

    /**
     * Sets the Amount
     *
     * @param amount Amount in minor units
     */
    public void setAmount(final Long amount) {
        this.amount = amount;
    }

    /**
     * Gets the Amount as text
     *
     * @return Amount String
     */
    public String getAmountStr() {
        return amountStr;
    }

    /**
     * Sets the Amount as text
     *
     * @param amountStr Amount String
     */
    public void setAmountStr(final String amountStr) {
        this.amountStr = amountStr;
    }

    /**
     * Gets the Currency Code
     *
     * @return Currency Code String
     */
    public String getCurrencyCode() {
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
}
