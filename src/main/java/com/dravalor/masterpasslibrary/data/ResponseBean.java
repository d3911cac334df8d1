/*
 * Serializable carrier of payment details, with plain getters and setters and no parsing or
 * validation. JSObject attaches it to an Intent under "product" after storing paRes in it. Seven
 * string fields start as empty strings, so their getters return "" rather than null until set.
 * Every other reference field starts as null, and the primitive fields start as false or 0.
 */
package com.dravalor.masterpasslibrary.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ResponseBean implements Serializable {
	/**
	 * Fixed at 1 so that serialized beans still read back after compatible field changes. Without
	 * it, Java derives an id from the class shape, and edits would then reject streams that were
	 * written earlier.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * An unfilled bean therefore returns "" here instead of null, though a setter can still store
	 * null.
	 */
	private String amountString = "";
	private String merchantName = "";
	private String shortDescription = "";
	private String code = "";
	private String currency = "";
	private String paRes = "";
	private String amount= "";
	/**
	 * Unlike the strings above, callbackUrl and every later String field default to null.
	 */
	private String callbackUrl;

	private String acquirer;

	/**
	 * Serializing the bean also writes this list. The list class and each Account in it must be
	 * Serializable, or writeObject throws NotSerializableException. A null list is written without
	 * error.
	 */
	private List<Account> accountList;
	private AmountOptions amountOptions;
	private boolean requestContact, requestBilling, requestShipping;
	/**
	 * Boxed so it can be null when unset, whereas secureCodeId below is a primitive that reads 0
	 * when unset.
	 */
	private Long vasProfileId;
	private String clientToken;
	private long secureCodeId;
	private boolean onUs;
	private boolean masterpassData;
	
	private String acceptedPayments;
	private String acceptedCards;
	

	private String extraReferenceName, extraReferenceValue;

	private boolean requestTip, requestPartialPayment;
	private String vasInput, vasInputType, vasInputMessage, vasImageUrl;
	/**
	 * The tip percentage and fixed tip are kept as strings exactly as supplied, while tipAmount is
	 * a BigDecimal; nothing here converts between them.
	 */
	private String TipPercentage;
	private String TipFixed;
	private BigDecimal tipAmount;
	
	/**
	 * ExtraInput and AmountOptions both implement Serializable, so they travel inside a serialized
	 * bean.
	 */
	private ExtraInput extraInput;

	public String getAcceptedCards() {
		return acceptedCards;
	}

	public String getAcceptedPayments() {
		return acceptedPayments;
	}

	public List<Account> getAccountList() {
		return accountList;
	}

	public String getAcquirer() {
		return acquirer;
	}

	public String getAmount() {
		return amount;
	}

	public AmountOptions getAmountOptions() {
		return amountOptions;
	}

	public String getAmountString() {
		return amountString;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getClientToken() {
		return clientToken;
	}

	public String getCode() {
		return code;
	}

	public String getCurrency() {
		return currency;
	}

	public ExtraInput getExtraInput() {
		return extraInput;
	}

	public String getExtraReferenceName() {
		return extraReferenceName;
	}

	public String getExtraReferenceValue() {
		return extraReferenceValue;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getPaRes() {
		return paRes;
	}

	public long getSecureCodeId() {
		return secureCodeId;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public BigDecimal getTipAmount() {
		return tipAmount;
	}

	public String getTipFixed() {
		return TipFixed;
	}

	public String getTipPercentage() {
		return TipPercentage;
	}

	public String getVasImageUrl() {
		return vasImageUrl;
	}

	public String getVasInput() {
		return vasInput;
	}

	public String getVasInputMessage() {
		return vasInputMessage;
	}

	public String getVasInputType() {
		return vasInputType;
	}

	public Long getVasProfileId() {
		return vasProfileId;
	}

	/**
	 * Reads the same field as isMasterpassData.
	 */
	public boolean hasMasterpassData() {
		return masterpassData;
	}

	public boolean isMasterpassData() {
		return masterpassData;
	}

	public boolean isOnUs() {
		return onUs;
	}

	public boolean isRequestBilling() {
		return requestBilling;
	}

	public boolean isRequestContact() {
		return requestContact;
	}

	public boolean isRequestPartialPayment() {
		return requestPartialPayment;
	}

	public boolean isRequestShipping() {
		return requestShipping;
	}

	public boolean isRequestTip() {
		return requestTip;
	}

	public void setAcceptedCards(String acceptedCards) {
		this.acceptedCards = acceptedCards;
	}

	public void setAcceptedPayments(String acceptedPayments) {
		this.acceptedPayments = acceptedPayments;
	}

	public void setAccountList(List<Account> accountList) {
		this.accountList = accountList;
	}

	public void setAcquirer(String acquirer) {
		this.acquirer = acquirer;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAmountOptions(AmountOptions amountOptions) {
		this.amountOptions = amountOptions;
	}

	public void setAmountString(String amountString) {
		this.amountString = amountString;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setClientToken(String clientToken) {
		this.clientToken = clientToken;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setExtraInput(ExtraInput extraInput) {
		this.extraInput = extraInput;
	}

	public void setExtraReferenceName(String extraReferenceName) {
		this.extraReferenceName = extraReferenceName;
	}

	public void setExtraReferenceValue(String extraReferenceValue) {
		this.extraReferenceValue = extraReferenceValue;
	}

	public void setMasterpassData(boolean masterpassData) {
		this.masterpassData = masterpassData;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setOnUs(boolean onUs) {
		this.onUs = onUs;
	}

	/**
	 * JSObject.handle calls this before putting the bean in an Intent, replacing the initial empty
	 * string.
	 */
	public void setPaRes(String paRes) {
		this.paRes = paRes;
	}

	public void setRequestBilling(boolean requestBilling) {
		this.requestBilling = requestBilling;
	}

	public void setRequestContact(boolean requestContact) {
		this.requestContact = requestContact;
	}

	public void setRequestPartialPayment(boolean requestPartialPayment) {
		this.requestPartialPayment = requestPartialPayment;
	}

	public void setRequestShipping(boolean requestShipping) {
		this.requestShipping = requestShipping;
	}

	public void setRequestTip(boolean requestTip) {
		this.requestTip = requestTip;
	}

	public void setSecureCodeId(long secureCodeId) {
		this.secureCodeId = secureCodeId;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setTipAmount(BigDecimal tipAmount) {
		this.tipAmount = tipAmount;
	}

	/**
	 * The field name is capitalised and differs from the parameter, so no this. prefix is needed.
	 */
	public void setTipFixed(String tipFixed) {
		TipFixed = tipFixed;
	}

	public void setTipPercentage(String tipPercentage) {
		TipPercentage = tipPercentage;
	}

	public void setVasImageUrl(String vasImageUrl) {
		this.vasImageUrl = vasImageUrl;
	}

	public void setVasInput(String vasInput) {
		this.vasInput = vasInput;
	}

	public void setVasInputMessage(String vasInputMessage) {
		this.vasInputMessage = vasInputMessage;
	}

	public void setVasInputType(String vasInputType) {
		this.vasInputType = vasInputType;
	}

	/**
	 * Accepts null, which leaves no profile id set.
	 */
	public void setVasProfileId(Long vasProfileId) {
		this.vasProfileId = vasProfileId;
	}
	
}
