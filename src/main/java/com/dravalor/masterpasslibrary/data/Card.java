package com.dravalor.masterpasslibrary.data;

import com.dravalor.messages.AuthMode;

import java.io.Serializable;

/**
 * Serializing a Card also serializes billingAddress, so AuthMode must be Serializable.
 */
public class Card  implements Serializable {
	public String cardType;
	public long cardId;
	public String cardName, expiry, lastFour;
	public boolean isDefault, verified, needCvv, selected;
	public String imageUrl;
	public AuthMode billingAddress;
	public long billingAddressId;
}
