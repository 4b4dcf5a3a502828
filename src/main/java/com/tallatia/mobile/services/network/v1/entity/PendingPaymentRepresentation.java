package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;

/**
 * Pending Payment Representation
 */
public class PendingPaymentRepresentation implements Serializable {

    /**
     * Money Amount
     */
    private MoneyRepresentation amount;

    /**
     * Gets the Pending Payment amount
     *
     * @return Pending Payment money
     */
    public MoneyRepresentation getAmount() {
        // Returns the stored MoneyRepresentation itself, not a copy. It is null until an amount is
        // set.
        return amount;
    }

    /**
     * Sets the Pending Payment amount
     *
     * @param amount Pending Payment money
     */
    public void setAmount(final MoneyRepresentation amount) {
        this.amount = amount;
    }
}
