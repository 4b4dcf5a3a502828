/*
 * Plain mutable holder for three money amounts tied to a transfer request: a fee, a total
 * transaction amount and a maximum amount, each read and written through its own getter and
 * setter.
 */
package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes every non-null field, so MoneyRepresentation
 * has to stay serializable or writing an instance fails at runtime.
 */
public class TransferRequestDetailsRepresentation implements Serializable {
    private MoneyRepresentation fee;
    private MoneyRepresentation totalTransactionAmount;
    private MoneyRepresentation maximumAmount;


    public MoneyRepresentation getFee() {
        return fee;
    }

    public void setFee(MoneyRepresentation fee) {
        this.fee = fee;
    }

    public MoneyRepresentation getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setTotalTransactionAmount(MoneyRepresentation totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }

    public MoneyRepresentation getMaximumAmount() {
        return maximumAmount;
    }

    public void setMaximumAmount(MoneyRepresentation maximumAmount) {
        this.maximumAmount = maximumAmount;
    }
}
