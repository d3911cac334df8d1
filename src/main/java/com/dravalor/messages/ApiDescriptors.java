package com.dravalor.messages;

public final class ApiDescriptors {
	static com.google.a.dp fileDescriptor;
	static final com.google.a.de sessionActivationDescriptor;
	static com.google.a.eq sessionActivationAccessors;
	private static final com.google.a.de sessionRefreshDescriptor;
	private static com.google.a.eq sessionRefreshAccessors;
	static final com.google.a.de cardRequirementsDescriptor;
	static com.google.a.eq cardRequirementsAccessors;
	static final com.google.a.de cardImageDescriptor;
	static com.google.a.eq cardImageAccessors;
	static final com.google.a.de cardListResponseDescriptor;
	static com.google.a.eq cardListResponseAccessors;
	static final com.google.a.de receiptListDescriptor;
	static com.google.a.eq receiptListAccessors;
	static final com.google.a.de receiptDetailDescriptor;
	static com.google.a.eq receiptDetailAccessors;
	static final com.google.a.de cardsListDescriptor;
	static com.google.a.eq cardsListAccessors;
	static final com.google.a.de cardInfoDescriptor;
	static com.google.a.eq cardInfoAccessors;
	static final com.google.a.de transactionResultDescriptor;
	static com.google.a.eq transactionResultAccessors;
	static final com.google.a.de secureCodeChallengeDescriptor;
	static com.google.a.eq secureCodeChallengeAccessors;
	static final com.google.a.de scriptInputDescriptor;
	static com.google.a.eq scriptInputAccessors;
	static final com.google.a.de contactInfoDescriptor;
	static com.google.a.eq contactInfoAccessors;
	static final com.google.a.de billingAddressDescriptor;
	static com.google.a.eq billingAddressAccessors;
	static final com.google.a.de shippingAddressDescriptor;
	static com.google.a.eq shippingAddressAccessors;
	static final com.google.a.de billingListDescriptor;
	static com.google.a.eq billingListAccessors;
	static final com.google.a.de shippingListDescriptor;
	static com.google.a.eq shippingListAccessors;
	static final com.google.a.de profileDataDescriptor;
	static com.google.a.eq profileDataAccessors;
	static final com.google.a.de dataResponseDescriptor;
	static com.google.a.eq dataResponseAccessors;
	static final com.google.a.de paymentResponseDescriptor;
	static com.google.a.eq paymentResponseAccessors;
	static final com.google.a.de statusResponseDescriptor;
	static com.google.a.eq statusResponseAccessors;
	static final com.google.a.de messageCardListDescriptor;
	static com.google.a.eq messageCardListAccessors;
	static final com.google.a.de inputFieldDescriptor;
	static com.google.a.eq inputFieldAccessors;
	static final com.google.a.de checkoutRequestDescriptor;
	static com.google.a.eq checkoutRequestAccessors;
	static final com.google.a.de discountRangeDescriptor;
	static com.google.a.eq discountRangeAccessors;
	static final com.google.a.de externalLinkDescriptor;
	static com.google.a.eq externalLinkAccessors;
	static final com.google.a.de checkoutResponseDescriptor;
	static com.google.a.eq checkoutResponseAccessors;
	private static final com.google.a.de errorResponseDescriptor;
	private static com.google.a.eq errorResponseAccessors;
	static final com.google.a.de aliasInfoDescriptor;
	static com.google.a.eq aliasInfoAccessors;
	static final com.google.a.de billingAliasRefDescriptor;
	static com.google.a.eq billingAliasRefAccessors;
	static final com.google.a.de shippingAliasRefDescriptor;
	static com.google.a.eq shippingAliasRefAccessors;
	static final com.google.a.de aliasNamesDescriptor;
	static com.google.a.eq aliasNamesAccessors;
	static final com.google.a.de profileRequestDescriptor;
	static com.google.a.eq profileRequestAccessors;
	static final com.google.a.de statusCheckDescriptor;
	static com.google.a.eq statusCheckAccessors;
	static final com.google.a.de sessionStatusDescriptor;
	static com.google.a.eq sessionStatusAccessors;
	private static final com.google.a.de menuRequestDescriptor;
	private static com.google.a.eq menuRequestAccessors;
	static final com.google.a.de menuListDescriptor;
	static com.google.a.eq menuListAccessors;
	static final com.google.a.de menuItemDescriptor;
	static com.google.a.eq menuItemAccessors;
	static final com.google.a.de billPaymentDescriptor;
	static com.google.a.eq billPaymentAccessors;
	static final com.google.a.de vasAccountListDescriptor;
	static com.google.a.eq vasAccountListAccessors;
	public static com.google.a.dp getDescriptor() {
		return fileDescriptor;
	}
	static {
		String[] descriptorData = new String[16];
		descriptorData[0] = "";
		descriptorData[1] = "";
		descriptorData[2] = "";
		descriptorData[3] = "";
		descriptorData[4] = "";
		descriptorData[5] = "";
		descriptorData[6] = "";
		descriptorData[7] = "";
		descriptorData[8] = "";
		descriptorData[9] = "";
		descriptorData[10] = "";
		descriptorData[11] = "";
		descriptorData[12] = "";
		descriptorData[13] = "";
		descriptorData[14] = "";
		descriptorData[15] = "";
		
		ApiDescriptorsAssigner assigner = new ApiDescriptorsAssigner();
		com.google.a.dp.a(descriptorData, new com.google.a.dp[0], assigner);
		// Descriptor and field accessor table for each message type, by index
		sessionActivationDescriptor = (com.google.a.de)getDescriptor().g().get(0);
		String[] sessionActivationFields = new String[10];
		sessionActivationFields[0] = "Activated";
		sessionActivationFields[1] = "SessionId";
		sessionActivationFields[2] = "PinKey";
		sessionActivationFields[3] = "SmsCode";
		sessionActivationFields[4] = "DestinationMsisdn";
		sessionActivationFields[5] = "AllowConnection";
		sessionActivationFields[6] = "Message";
		sessionActivationFields[7] = "SessionId2";
		sessionActivationFields[8] = "RequestTCs";
		sessionActivationFields[9] = "ClientToken";
		
		sessionActivationAccessors = new com.google.a.eq(sessionActivationDescriptor, sessionActivationFields);
		sessionRefreshDescriptor = (com.google.a.de)getDescriptor().g().get(1);
		String[] sessionRefreshFields = new String[2];
		sessionRefreshFields[0] = "Activated";
		sessionRefreshFields[1] = "NewSsToken";
		
		sessionRefreshAccessors = new com.google.a.eq(sessionRefreshDescriptor, sessionRefreshFields);
		cardRequirementsDescriptor = (com.google.a.de)getDescriptor().g().get(2);
		String[] cardRequirementsFields = new String[5];
		cardRequirementsFields[0] = "CardSupported";
		cardRequirementsFields[1] = "NeedAccount";
		cardRequirementsFields[2] = "NeedExp";
		cardRequirementsFields[3] = "";
		cardRequirementsFields[4] = "NeedCardHolderName";
		
		cardRequirementsAccessors = new com.google.a.eq(cardRequirementsDescriptor, cardRequirementsFields);
		cardImageDescriptor = (com.google.a.de)getDescriptor().g().get(3);
		String[] cardImageFields = new String[1];
		cardImageFields[0] = "CardImage";
		
		cardImageAccessors = new com.google.a.eq(cardImageDescriptor, cardImageFields);
		cardListResponseDescriptor = (com.google.a.de)getDescriptor().g().get(4);
		String[] cardListResponseFields = new String[3];
		cardListResponseFields[0] = "Status";
		cardListResponseFields[1] = "Receipt";
		cardListResponseFields[2] = "CardList";
		
		cardListResponseAccessors = new com.google.a.eq(cardListResponseDescriptor, cardListResponseFields);
		receiptListDescriptor = (com.google.a.de)getDescriptor().g().get(5);
		String[] receiptListFields = new String[1];
		receiptListFields[0] = "Receipts";
		
		receiptListAccessors = new com.google.a.eq(receiptListDescriptor, receiptListFields);
		receiptDetailDescriptor = (com.google.a.de)getDescriptor().g().get(6);
		String[] receiptDetailFields = new String[6];
		receiptDetailFields[0] = "ReceiptId";
		receiptDetailFields[1] = "Preview1";
		receiptDetailFields[2] = "Preview2";
		receiptDetailFields[3] = "HtmlContent";
		receiptDetailFields[4] = "Status";
		receiptDetailFields[5] = "Amount";
		
		receiptDetailAccessors = new com.google.a.eq(receiptDetailDescriptor, receiptDetailFields);
		cardsListDescriptor = (com.google.a.de)getDescriptor().g().get(7);
		String[] cardsListFields = new String[1];
		cardsListFields[0] = "Cards";
		
		cardsListAccessors = new com.google.a.eq(cardsListDescriptor, cardsListFields);
		cardInfoDescriptor = (com.google.a.de)getDescriptor().g().get(8);
		String[] cardInfoFields = new String[13];
		cardInfoFields[0] = "CardId";
		cardInfoFields[1] = "CardHint";
		cardInfoFields[2] = "";
		cardInfoFields[3] = "CardType";
		cardInfoFields[4] = "DrawLine";
		cardInfoFields[5] = "Method";
		cardInfoFields[6] = "ImageId";
		cardInfoFields[7] = "Product";
		cardInfoFields[8] = "Authed3Ds";
		cardInfoFields[9] = "Validated";
		cardInfoFields[10] = "Validationtype";
		cardInfoFields[11] = "Issuer";
		cardInfoFields[12] = "AllowCnp";
		
		cardInfoAccessors = new com.google.a.eq(cardInfoDescriptor, cardInfoFields);
		transactionResultDescriptor = (com.google.a.de)getDescriptor().g().get(9);
		String[] transactionResultFields = new String[3];
		transactionResultFields[0] = "Status";
		transactionResultFields[1] = "TransactionId";
		transactionResultFields[2] = "ErrorMessage";
		
		transactionResultAccessors = new com.google.a.eq(transactionResultDescriptor, transactionResultFields);
		secureCodeChallengeDescriptor = (com.google.a.de)getDescriptor().g().get(10);
		String[] secureCodeChallengeFields = new String[8];
		secureCodeChallengeFields[0] = "CardSupported";
		secureCodeChallengeFields[1] = "SecureCodeId";
		secureCodeChallengeFields[2] = "Url";
		secureCodeChallengeFields[3] = "Payload";
		secureCodeChallengeFields[4] = "Automator";
		secureCodeChallengeFields[5] = "Error";
		secureCodeChallengeFields[6] = "HtmlPresent";
		secureCodeChallengeFields[7] = "HtmlContent";
		
		secureCodeChallengeAccessors = new com.google.a.eq(secureCodeChallengeDescriptor, secureCodeChallengeFields);
		scriptInputDescriptor = (com.google.a.de)getDescriptor().g().get(11);
		String[] scriptInputFields = new String[4];
		scriptInputFields[0] = "Type";
		scriptInputFields[1] = "Javascript";
		scriptInputFields[2] = "SmsRegex";
		scriptInputFields[3] = "InputPrompt";
		
		scriptInputAccessors = new com.google.a.eq(scriptInputDescriptor, scriptInputFields);
		contactInfoDescriptor = (com.google.a.de)getDescriptor().g().get(12);
		String[] contactInfoFields = new String[6];
		contactInfoFields[0] = "FirstName";
		contactInfoFields[1] = "LastName";
		contactInfoFields[2] = "Country";
		contactInfoFields[3] = "EmailAddress";
		contactInfoFields[4] = "PhoneNumber";
		contactInfoFields[5] = "ContactId";
		
		contactInfoAccessors = new com.google.a.eq(contactInfoDescriptor, contactInfoFields);
		billingAddressDescriptor = (com.google.a.de)getDescriptor().g().get(13);
		String[] billingAddressFields = new String[9];
		billingAddressFields[0] = "City";
		billingAddressFields[1] = "Country";
		billingAddressFields[2] = "CountrySubdivision";
		billingAddressFields[3] = "Line1";
		billingAddressFields[4] = "Line2";
		billingAddressFields[5] = "PostalCode";
		billingAddressFields[6] = "BillingListId";
		billingAddressFields[7] = "Alias";
		billingAddressFields[8] = "Line3";
		
		billingAddressAccessors = new com.google.a.eq(billingAddressDescriptor, billingAddressFields);
		shippingAddressDescriptor = (com.google.a.de)getDescriptor().g().get(14);
		String[] shippingAddressFields = new String[11];
		shippingAddressFields[0] = "City";
		shippingAddressFields[1] = "Country";
		shippingAddressFields[2] = "CountrySubdivision";
		shippingAddressFields[3] = "Line1";
		shippingAddressFields[4] = "Line2";
		shippingAddressFields[5] = "Line3";
		shippingAddressFields[6] = "PostalCode";
		shippingAddressFields[7] = "RecipientName";
		shippingAddressFields[8] = "RecipientPhoneNumber";
		shippingAddressFields[9] = "ShippingListId";
		shippingAddressFields[10] = "Alias";
		
		shippingAddressAccessors = new com.google.a.eq(shippingAddressDescriptor, shippingAddressFields);
		billingListDescriptor = (com.google.a.de)getDescriptor().g().get(15);
		String[] billingListFields = new String[1];
		billingListFields[0] = "Billing";
		
		billingListAccessors = new com.google.a.eq(billingListDescriptor, billingListFields);
		shippingListDescriptor = (com.google.a.de)getDescriptor().g().get(16);
		String[] shippingListFields = new String[1];
		shippingListFields[0] = "Shipping";
		
		shippingListAccessors = new com.google.a.eq(shippingListDescriptor, shippingListFields);
		profileDataDescriptor = (com.google.a.de)getDescriptor().g().get(17);
		String[] profileDataFields = new String[4];
		profileDataFields[0] = "Contact";
		profileDataFields[1] = "BillingList";
		profileDataFields[2] = "ShippingList";
		profileDataFields[3] = "Password";
		
		profileDataAccessors = new com.google.a.eq(profileDataDescriptor, profileDataFields);
		dataResponseDescriptor = (com.google.a.de)getDescriptor().g().get(18);
		String[] dataResponseFields = new String[2];
		dataResponseFields[0] = "Status";
		dataResponseFields[1] = "DataId";
		
		dataResponseAccessors = new com.google.a.eq(dataResponseDescriptor, dataResponseFields);
		paymentResponseDescriptor = (com.google.a.de)getDescriptor().g().get(19);
		String[] paymentResponseFields = new String[3];
		paymentResponseFields[0] = "Status";
		paymentResponseFields[1] = "Receipt";
		paymentResponseFields[2] = "CardList";
		
		paymentResponseAccessors = new com.google.a.eq(paymentResponseDescriptor, paymentResponseFields);
		statusResponseDescriptor = (com.google.a.de)getDescriptor().g().get(20);
		String[] statusResponseFields = new String[1];
		statusResponseFields[0] = "Status";
		
		statusResponseAccessors = new com.google.a.eq(statusResponseDescriptor, statusResponseFields);
		messageCardListDescriptor = (com.google.a.de)getDescriptor().g().get(21);
		String[] messageCardListFields = new String[2];
		messageCardListFields[0] = "Message";
		messageCardListFields[1] = "CardList";
		
		messageCardListAccessors = new com.google.a.eq(messageCardListDescriptor, messageCardListFields);
		inputFieldDescriptor = (com.google.a.de)getDescriptor().g().get(22);
		String[] inputFieldFields = new String[6];
		inputFieldFields[0] = "Title";
		inputFieldFields[1] = "Type";
		inputFieldFields[2] = "DefaultValue";
		inputFieldFields[3] = "Regex";
		inputFieldFields[4] = "RegexErrorMessage";
		inputFieldFields[5] = "Template";
		
		inputFieldAccessors = new com.google.a.eq(inputFieldDescriptor, inputFieldFields);
		checkoutRequestDescriptor = (com.google.a.de)getDescriptor().g().get(23);
		String[] checkoutRequestFields = new String[27];
		checkoutRequestFields[0] = "Code";
		checkoutRequestFields[1] = "AmountString";
		checkoutRequestFields[2] = "Currency";
		checkoutRequestFields[3] = "MerchantName";
		checkoutRequestFields[4] = "ShortDescription";
		checkoutRequestFields[5] = "MasterpassData";
		checkoutRequestFields[6] = "RequestContact";
		checkoutRequestFields[7] = "RequestBilling";
		checkoutRequestFields[8] = "RequestShipping";
		checkoutRequestFields[9] = "AcceptedCards";
		checkoutRequestFields[10] = "AcceptedPayments";
		checkoutRequestFields[11] = "";
		checkoutRequestFields[12] = "ExtraReferenceName";
		checkoutRequestFields[13] = "RequestPartialPayment";
		checkoutRequestFields[14] = "RequestTip";
		checkoutRequestFields[15] = "";
		checkoutRequestFields[16] = "VasInput";
		checkoutRequestFields[17] = "VasInputMessage";
		checkoutRequestFields[18] = "VasInputType";
		checkoutRequestFields[19] = "VasImageURL";
		checkoutRequestFields[20] = "Amount";
		checkoutRequestFields[21] = "Acquirer";
		checkoutRequestFields[22] = "ExtraInput";
		checkoutRequestFields[23] = "TipFixed";
		checkoutRequestFields[24] = "TipPercentage";
		checkoutRequestFields[25] = "AmountOptions";
		checkoutRequestFields[26] = "VasAccountsList";
		
		checkoutRequestAccessors = new com.google.a.eq(checkoutRequestDescriptor, checkoutRequestFields);
		discountRangeDescriptor = (com.google.a.de)getDescriptor().g().get(24);
		String[] discountRangeFields = new String[4];
		discountRangeFields[0] = "Min";
		discountRangeFields[1] = "Max";
		discountRangeFields[2] = "DiscountFixed";
		discountRangeFields[3] = "DiscountPercentage";
		
		discountRangeAccessors = new com.google.a.eq(discountRangeDescriptor, discountRangeFields);
		externalLinkDescriptor = (com.google.a.de)getDescriptor().g().get(25);
		String[] externalLinkFields = new String[2];
		externalLinkFields[0] = "Url";
		externalLinkFields[1] = "OpenOutside";
		
		externalLinkAccessors = new com.google.a.eq(externalLinkDescriptor, externalLinkFields);
		checkoutResponseDescriptor = (com.google.a.de)getDescriptor().g().get(26);
		String[] checkoutResponseFields = new String[4];
		checkoutResponseFields[0] = "Message";
		checkoutResponseFields[1] = "CodeInfo";
		checkoutResponseFields[2] = "CardList";
		checkoutResponseFields[3] = "UrlResponse";
		
		checkoutResponseAccessors = new com.google.a.eq(checkoutResponseDescriptor, checkoutResponseFields);
		errorResponseDescriptor = (com.google.a.de)getDescriptor().g().get(27);
		String[] errorResponseFields = new String[3];
		errorResponseFields[0] = "Message";
		errorResponseFields[1] = "Code";
		errorResponseFields[2] = "Ref";
		
		errorResponseAccessors = new com.google.a.eq(errorResponseDescriptor, errorResponseFields);
		aliasInfoDescriptor = (com.google.a.de)getDescriptor().g().get(28);
		String[] aliasInfoFields = new String[2];
		aliasInfoFields[0] = "";
		aliasInfoFields[1] = "Alias";
		
		aliasInfoAccessors = new com.google.a.eq(aliasInfoDescriptor, aliasInfoFields);
		billingAliasRefDescriptor = (com.google.a.de)getDescriptor().g().get(29);
		String[] billingAliasRefFields = new String[1];
		billingAliasRefFields[0] = "BillingAlias";
		
		billingAliasRefAccessors = new com.google.a.eq(billingAliasRefDescriptor, billingAliasRefFields);
		shippingAliasRefDescriptor = (com.google.a.de)getDescriptor().g().get(30);
		String[] shippingAliasRefFields = new String[1];
		shippingAliasRefFields[0] = "ShippingAlias";
		
		shippingAliasRefAccessors = new com.google.a.eq(shippingAliasRefDescriptor, shippingAliasRefFields);
		aliasNamesDescriptor = (com.google.a.de)getDescriptor().g().get(31);
		String[] aliasNamesFields = new String[3];
		aliasNamesFields[0] = "FirstLastName";
		aliasNamesFields[1] = "BillingAlias";
		aliasNamesFields[2] = "ShippingAlias";
		
		aliasNamesAccessors = new com.google.a.eq(aliasNamesDescriptor, aliasNamesFields);
		profileRequestDescriptor = (com.google.a.de)getDescriptor().g().get(32);
		String[] profileRequestFields = new String[4];
		profileRequestFields[0] = "CardList";
		profileRequestFields[1] = "ReceiptList";
		profileRequestFields[2] = "ProfileAlias";
		profileRequestFields[3] = "Password";
		
		profileRequestAccessors = new com.google.a.eq(profileRequestDescriptor, profileRequestFields);
		statusCheckDescriptor = (com.google.a.de)getDescriptor().g().get(33);
		String[] statusCheckFields = new String[1];
		statusCheckFields[0] = "Status";
		
		statusCheckAccessors = new com.google.a.eq(statusCheckDescriptor, statusCheckFields);
		sessionStatusDescriptor = (com.google.a.de)getDescriptor().g().get(34);
		String[] sessionStatusFields = new String[2];
		sessionStatusFields[0] = "Status";
		sessionStatusFields[1] = "NewSsToken";
		
		sessionStatusAccessors = new com.google.a.eq(sessionStatusDescriptor, sessionStatusFields);
		menuRequestDescriptor = (com.google.a.de)getDescriptor().g().get(35);
		String[] menuRequestFields = new String[1];
		menuRequestFields[0] = "Menu";
		
		menuRequestAccessors = new com.google.a.eq(menuRequestDescriptor, menuRequestFields);
		menuListDescriptor = (com.google.a.de)getDescriptor().g().get(36);
		String[] menuListFields = new String[4];
		menuListFields[0] = "AccountsMenu";
		menuListFields[1] = "PrePaidMenu";
		menuListFields[2] = "DonationsMenu";
		menuListFields[3] = "PersonalMenu";
		
		menuListAccessors = new com.google.a.eq(menuListDescriptor, menuListFields);
		menuItemDescriptor = (com.google.a.de)getDescriptor().g().get(37);
		String[] menuItemFields = new String[6];
		menuItemFields[0] = "Name";
		menuItemFields[1] = "Action";
		menuItemFields[2] = "Extra";
		menuItemFields[3] = "Image";
		menuItemFields[4] = "MenuId";
		menuItemFields[5] = "ParentId";
		
		menuItemAccessors = new com.google.a.eq(menuItemDescriptor, menuItemFields);
		billPaymentDescriptor = (com.google.a.de)getDescriptor().g().get(38);
		String[] billPaymentFields = new String[6];
		billPaymentFields[0] = "Company";
		billPaymentFields[1] = "Name";
		billPaymentFields[2] = "AccountNumber";
		billPaymentFields[3] = "Detail";
		billPaymentFields[4] = "BillId";
		billPaymentFields[5] = "Amount";
		
		billPaymentAccessors = new com.google.a.eq(billPaymentDescriptor, billPaymentFields);
		vasAccountListDescriptor = (com.google.a.de)getDescriptor().g().get(39);
		String[] vasAccountListFields = new String[1];
		vasAccountListFields[0] = "VasAccounts";
		
		vasAccountListAccessors = new com.google.a.eq(vasAccountListDescriptor, vasAccountListFields);
	}
}
