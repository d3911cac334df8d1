package com.dravalor.masterpasslibrary.data;

import com.dravalor.messages.AuthMode;

import java.io.Serializable;

/**
 * Serializing a Card also serializes authMode, so AuthMode must be Serializable.
 */
public class Card  implements Serializable {
	public String cardHint;
	public long cardId;
	public String cardName, cardType, product;
	public boolean isDefault, verified, needCvv, allowCnp;
	public String issuer;
	public AuthMode authMode;
	public long imageId;
}
