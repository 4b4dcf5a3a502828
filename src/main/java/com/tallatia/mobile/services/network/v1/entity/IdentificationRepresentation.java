package com.tallatia.mobile.services.network.v1.entity;

import org.joda.time.LocalDate;

import java.io.Serializable;

/**
 * Repository for Identification information
 */
public class IdentificationRepresentation implements Serializable {

    /**
     * First Name
     */
    private String firstName;

    /**
     * Middle Name
     */
    private String middleName;

    /**
     * Last Name
     */
    private String lastName;

    /**
     * Date of Birth
     */
    private LocalDate dateOfBirth;

    /**
     * Phone Number
     */
    private String phoneNumber;

    /**
     * Mobile Number
     */
    private String mobileNumber;

    /**
     * Fax Number
     */
    private String faxNumber;

    /**
     * Gets the First Name
     *
     * @return First Name String
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets the Middle Name
     *
     * @return Middle Name String
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * Gets the Last Name
     *
     * @return Last Name String
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Gets the Date of Birth
     *
     * @return Date of Birth
     */
    public LocalDate getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Gets the Phone Number
     *
     * @return Phone Number String
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Gets the Mobile Number
     *
     * @return Mobile Number String
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Gets the Fax Number
     *
     * @return Fax Number String
     */
    public String getFaxNumber() {
        return faxNumber;
    }
}
