package com.tallatia.mobile.services.network.v1.entity;

import java.io.Serializable;

/**
 * Repository for Address information
 */
public class AddressRepresentation implements Serializable {

    /**
     * Street
     */
    private String street;

    /**
     * City
     */
    private String city;

    /**
     * Postal Code
     */
    private String postalcode;

    /**
     * State or Province
     */
    private String stateprov;

    /**
     * Country Code, e.g. "CA"
     */
    private String countryCode;

    /**
     * Gets the Street
     *
     * @return Street String
     */
    public String getStreet() {
        return street;
    }

    /**
     * Gets the City
     *
     * @return City String
     */
    public String getCity() {
        return city;
    }

    /**
     * Gets the Postal Code
     *
     * @return Postal Code String
     */
    public String getPostalcode() {
        return postalcode;
    }

    /**
     * Gets the State or Province
     *
     * @return State or Province String
     */
    public String getStateprov() {
        return stateprov;
    }

    /**
     * Gets the Country Code
     *
     * @return Country Code String
     */
    public String getCountryCode() {
        return countryCode;
    }
}
