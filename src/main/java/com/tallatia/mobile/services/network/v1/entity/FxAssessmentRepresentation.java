package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Repository for Fx Assessment information
 */
public class FxAssessmentRepresentation implements Serializable {

    /**
     * Fx Assessment ID
     */
    private Long id;

    /**
     * Buy Amount
     */
    private MoneyRepresentation buyAmount;

    /**
     * Sell Amount
     */
    private MoneyRepresentation sellAmount;

    /**
     * Exchange Rates
     */
    private BigDecimal exchangeRate;

    /**
     * Gets the Fx Assessment ID
     *
     * @return Fx Asssement ID
     */
    public Long getId() {
        // Boxed Long, null until set.
        return id;
    }

    /**
     * Sets the Fx Assessment ID
     *
     * @param id Fx Assessment ID
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Gets Buy Amount
     *
     * @return Buy Amount
     */
    public MoneyRepresentation getBuyAmount() {
        // Buy and sell amounts are separate objects; nothing here checks them against
        // exchangeRate.
        return buyAmount;
    }

    /**
     * Sets the Buy Amount
     *
     * @param buyAmount Buy Amount
     */
    public void setBuyAmount(final MoneyRepresentation buyAmount) {
        this.buyAmount = buyAmount;
    }

    /**
     * Gets the Sell Amount
     *
     * @return Sell Amount
     */
    public MoneyRepresentation getSellAmount() {
        return sellAmount;
    }

    /**
     * Sets the Sell Amount
     *
     * @param sellAmount Sell Amount
     */
    public void setSellAmount(final MoneyRepresentation sellAmount) {
        this.sellAmount = sellAmount;
    }

    /**
     * Gets the Exchange Rate Amount
     *
     * @return Exchange Rate Amount
     */
    public BigDecimal getExchangeRate() {
        // BigDecimal keeps the rate exact. Compare rates with compareTo, because equals also
        // checks scale: 1.50 and 1.5 are not equal.
        return exchangeRate;
    }

    /**
     * Sets the Exchange Rate Amount
     *
     * @param exchangeRate Exchange Rate Amount
     */
    public void setExchangeRate(final BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
