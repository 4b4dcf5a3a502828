package com.tallatia.mobile.services.network.v2.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Repository for a transaction receipt
 */
public class ReceiptRepresentation implements Serializable {

    /**
     * Receipt Id, also the paging cursor (beforeId) of the transaction list
     */
    private String id;

    /**
     * Description
     */
    private String description;

    /**
     * Transaction Date
     */
    private Date transactionDate;

    /**
     * Amount
     */
    private MoneyRepresentation amount;

    /**
     * Detail lines, each a label and its content
     */
    private List<ReceiptDetail> details;

    /**
     * Gets the Receipt Id
     *
     * @return Receipt Id String
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the Description
     *
     * @return Description String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the Transaction Date
     *
     * @return Transaction Date
     */
    public Date getTransactionDate() {
        return transactionDate;
    }

    /**
     * Gets the Amount
     *
     * @return Amount
     */
    public MoneyRepresentation getAmount() {
        return amount;
    }

    /**
     * Gets the Detail lines
     *
     * @return List of @link ReceiptDetail
     */
    public List<ReceiptDetail> getDetails() {
        return details;
    }

    /**
     * One detail line of a receipt
     */
    public static class ReceiptDetail implements Serializable {

        /**
         * Label
         */
        private String label;

        /**
         * Content
         */
        private String content;

        /**
         * Gets the Label
         *
         * @return Label String
         */
        public String getLabel() {
            return label;
        }

        /**
         * Gets the Content
         *
         * @return Content String
         */
        public String getContent() {
            return content;
        }
    }
}
