/*
 * Plain holder; phoneNumber starts as an empty string while the other strings start null.
 */
package com.dravalor.sdk.api.model;

/**
 * The user's contact details.
 */
public class ContactData {
    public long id;
    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber = "";
    public String countryCode;
}
