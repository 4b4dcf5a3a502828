/*
 * Mutable bean that describes one transfer request: the source and destination accounts, the
 * amount, a direction, free-text notes, a whole-balance flag and an attached FX assessment. Every
 * field starts null except the boolean, which starts false. Getters hand back the stored reference
 * itself, so a caller that changes a returned object also changes this request.
 */
package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;

public class TransferRequestRepresentation implements Serializable {
    /**
     * Boxed, so it stays null until setId is called, where a primitive would read as zero.
     */
    private Long id;
    private TransferAccountRepresentation srcAcct;
    private TransferAccountRepresentation dstAcct;
    private MoneyRepresentation money;
    private ETransferDirection transferDirection;
    private String notes;
    /**
     * Primitive, so a request whose flag was never set reports false rather than null.
     */
    private boolean transferEntireAccountBalance;
    private FxAssessmentRepresentation fxAssessment;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TransferAccountRepresentation getSrcAcct() {
        return srcAcct;
    }

    public void setSrcAcct(TransferAccountRepresentation srcAcct) {
        this.srcAcct = srcAcct;
    }

    public TransferAccountRepresentation getDstAcct() {
        return dstAcct;
    }

    public void setDstAcct(TransferAccountRepresentation dstAcct) {
        this.dstAcct = dstAcct;
    }

    public ETransferDirection getTransferDirection() {
        return transferDirection;
    }

    public void setTransferDirection(ETransferDirection transferDirection) {
        this.transferDirection = transferDirection;
    }

    public MoneyRepresentation getMoney() {
        return money;
    }

    public void setMoney(MoneyRepresentation money) {
        this.money = money;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isTransferEntireAccountBalance() {
        return transferEntireAccountBalance;
    }

    public void setTransferEntireAccountBalance(boolean transferEntireAccountBalance) {
        this.transferEntireAccountBalance = transferEntireAccountBalance;
    }

    public FxAssessmentRepresentation getFxAssessment() {
        return fxAssessment;
    }

    public void setFxAssessment(FxAssessmentRepresentation fxAssessment) {
        this.fxAssessment = fxAssessment;
    }

    /**
     * Has exactly three constants; the trailing comma after the last one is legal Java and adds no
     * value.
     */
    public enum ETransferDirection {
        TRANSFER_IN,
        TRANSFER_OUT,
        TRANSFER_VERIFICATION,
    }
}
