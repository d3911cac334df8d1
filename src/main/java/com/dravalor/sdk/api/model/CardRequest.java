/*
 * Plain holder with public fields and no validation.
 */
package com.dravalor.sdk.api.model;

/**
 * A card to link or relink. expiryMonth and defaultCard may stay null (not sent).
 */
public class CardRequest {
    public String cardNumber = "";
    public String cardholderName;
    public String nickname;
    public String expiryMonth;
    public String expiryYear;
    public String cvv;
    /**
     * cardType and defaultCard are boxed so they can stay null; cardNumber alone starts as an
     * empty string.
     */
    public Integer cardType;
    public Boolean defaultCard;
    public String msisdn;
    public String date;
    public String accountType;
    public String address;
    public String pcode;
}
