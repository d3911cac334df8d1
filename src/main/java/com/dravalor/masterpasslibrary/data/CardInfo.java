/*
 * Plain mutable holder: screens fill the public fields directly, and Serializable lets the whole
 * object pass between activities.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;

/**
 * Details of a card being linked, handed from AddCardActivity to CardInfoActivity or
 * RelinkCardActivity as the "cardinfo" extra. The flags say which details the card's issuer needs.
 */
public class CardInfo implements Serializable {
	public Integer cardType;
	public String cardNumber, cardHolderName, cvv;
	public String expiryMonth, expiryYear;
	public String accountType;
	public String address, pcode;
	/**
	 * The date of birth is held as three ints, each 0 until set.
	 */
	public int dobDay, dobMonth, dobYear;
	public boolean cardHolderNameRequired, accountTypeRequired, expiryRequired, dobRequired;
}
