package com.tallatia.mobile.services.network.v1.entity;

import com.tallatia.mobile.services.network.base.entity.MoneyRepresentation;

import java.io.Serializable;
import java.util.List;

/**
 * Repository for Balance Information
 */
public class AccountBalanceRepresentation implements Serializable {

    /**
     * Account ID
     */
    private Long id;

    /**
     * Account Label
     */
    private String label;

    /**
     * Account Type
     */
    private EAccountBalanceType type;

    /**
     * Account Sub Type
     */
    private EAccountBalanceSubType subType;

    /**
     * List of Money
     */
    private List<MoneyRepresentation> balances;

    /**
     * Virtual card detection
     */
    private Boolean virtualCard;

    /**
     * Gets the Account ID
     *
     * @return Account ID
     */
    public Long getId() {
        // This is a boxed Long, so it is null until set.
        return id;
    }

    /**
     * Sets Account ID
     *
     * @param id Account ID
     */
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Gets the Account Label
     *
     * @return Account Label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the Account Label
     *
     * @param label Account Label
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Gets the Account Type
     *
     * @return Account Type
     */
    public EAccountBalanceType getType() {
        return type;
    }

    /**
     * Sets the Account Type
     *
     * @param type Account Type
     */
    public void setType(final EAccountBalanceType type) {
        this.type = type;
    }

    /**
     * Gets the Account Sub Type
     *
     * @return Account Sub Type
     */
    public EAccountBalanceSubType getSubType() {
        return subType;
    }

    /**
     * Sets the Account Sub Type
     *
     * @param subType Account Sub Type
     */
    public void setSubType(final EAccountBalanceSubType subType) {
        this.subType = subType;
    }

    /**
     * Gets the List of Balance Money
     *
     * @return List of Money
     */
    public List<MoneyRepresentation> getBalances() {
        // Returns the stored list itself, not a copy. Changes made by the caller show up in this
        // object and in any later serialization.
        return balances;
    }

    /**
     * Sets the List of Balance Money
     *
     * @param balances List of Money
     */
    public void setBalances(final List<MoneyRepresentation> balances) {
        this.balances = balances;
    }

    /**
     * Is virtual card detected
     *
     * @return true if a virtual card is detected otherwise false or null
     */
    public Boolean getVirtualCard() {
        // Boxed Boolean: null means never set, which is different from false. Unboxing null throws
        // NullPointerException.
        return virtualCard;
    }

    /**
     * Sets if virtual card is detected
     *
     * @param virtualCard true if virtual card is detected otherwise false
     */
    public void setVirtualCard(final Boolean virtualCard) {
        this.virtualCard = virtualCard;
    }

    /**
     * Represents the account balance type
     */
    public enum EAccountBalanceType {
        /**
         * Java serialization writes enum constants by name, so renaming one breaks reading
         * previously serialized objects.
         */
        WALLET, CARD
    }

    /**
     * Represents the account balance sub type
     */
    public enum EAccountBalanceSubType {
        /**
         * Only these three sub types can be held. Card type in AccountRepresentation, by contrast,
         * is free text.
         */
        VISA, MASTERCARD, DISCOVER
    }
}
