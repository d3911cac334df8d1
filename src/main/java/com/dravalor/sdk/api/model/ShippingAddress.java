/*
 * Plain holder with public fields.
 */
package com.dravalor.sdk.api.model;

/**
 * A shipping address of the profile; alias is the name it is listed under.
 */
public class ShippingAddress {
    public long id;
    public String alias;
    public String recipientName;
    /**
     * recipientPhoneNumber, line3 and province start as empty strings; the other strings stay null
     * until set.
     */
    public String recipientPhoneNumber = "";
    public String line1;
    public String line2;
    public String line3 = "";
    public String city;
    public String province = "";
    public String postalCode;
    public String country;
}
