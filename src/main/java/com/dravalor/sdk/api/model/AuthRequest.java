/*
 * Mutable holder filled field by field; no value is checked here.
 */
package com.dravalor.sdk.api.model;

/**
 * One payment or 3-D Secure authorisation as the payment screens fill it. ApiClient sends
 * amount, extraReference (as reference), paymentMethod, description, code (as product code),
 * narrative, quantity, timestamp, additionalData and tipAmount.
 */
public class AuthRequest {
    /**
     * amount and extraReference start as empty strings, so they stay non-null unless reassigned.
     */
    public String amount = "";
    public String extraReference = "";
    /**
     * paymentMethod is boxed, so it stays null until set, unlike the primitive fields, which start
     * at zero.
     */
    public Integer paymentMethod;
    public String description;
    public String code;
    public String narrative;
    public int quantity;
    public long timestamp;
    public String additionalData;
    public String cvv;
    public String tipAmount;
    public long cardId;
    public long billingDetails;
    public long shippingDetails;
    public LocationInfo location;
}
