package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for the Wallet profile
 */
public class WalletRepresentation implements Serializable {

    /**
     * Identification
     */
    private IdentificationRepresentation identification;

    /**
     * Address
     */
    private AddressRepresentation address;

    /**
     * External Id
     */
    private String externalId;

    /**
     * Email
     */
    private String email;

    /**
     * Gets the Identification
     *
     * @return Identification
     */
    public IdentificationRepresentation getIdentification() {
        return identification;
    }

    /**
     * Gets the Address
     *
     * @return Address
     */
    public AddressRepresentation getAddress() {
        return address;
    }

    /**
     * Gets the External Id
     *
     * @return External Id String
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * Gets the Email
     *
     * @return Email String
     */
    public String getEmail() {
        return email;
    }
}
