/*
 * Mutable bean that holds a transfer's outcome: a pair of ids and a pair of money amounts, split
 * into an in side and an out side, plus a merchant transaction id string.
 */
package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;

public class TransferResponseRepresentation implements Serializable {
    /**
     * Boxed, so each id stays null until its setter runs; nothing in this class ties jeeIdIn to
     * the in amount or jeeIdOut to the out amount.
     */
    private Long jeeIdIn;
    private Long jeeIdOut;
    private MoneyRepresentation in;
    private MoneyRepresentation out;
    private String merchantTransactionId;

    public Long getJeeIdIn() {
        return jeeIdIn;
    }

    public void setJeeIdIn(Long jeeIdIn) {
        this.jeeIdIn = jeeIdIn;
    }

    public Long getJeeIdOut() {
        return jeeIdOut;
    }

    public void setJeeIdOut(Long jeeIdOut) {
        this.jeeIdOut = jeeIdOut;
    }

    public MoneyRepresentation getIn() {
        return in;
    }

    public void setIn(MoneyRepresentation in) {
        this.in = in;
    }

    public MoneyRepresentation getOut() {
        return out;
    }

    public void setOut(MoneyRepresentation out) {
        this.out = out;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }
}
