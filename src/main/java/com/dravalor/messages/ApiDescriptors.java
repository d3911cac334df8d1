/*
 * Builds the protobuf FileDescriptor for a message schema when the class loads, and exposes the
 * Descriptor of each of its first 40 top-level message types together with a FieldAccessorTable
 * that maps that type's fields to camel-case accessor names. The static block first hands the
 * serialized descriptor parts and an assigner to the protobuf runtime. It then reads the finished
 * file back through getDescriptor() and walks the message types by position, indexes 0 through 39,
 * building one name table per type. Message classes in the same package read the package-private
 * statics; the three private pairs are readable only here. Correctness depends on order:
 * getDescriptor() must already return the built file when the first getMessageTypes() call runs.
 */
package com.dravalor.messages;

/**
 * Used only through its static members. The first access to any of them, such as a call to
 * getDescriptor(), runs the static block. The JVM runs that block once per class loader while
 * holding the class-initialization lock, so other threads block until every table is built.
 */
public final class ApiDescriptors {
	/**
	 * No statement in this class assigns this field. The static block still needs it to be
	 * non-null as soon as the build call returns, because the very next statement dereferences
	 * getDescriptor(); if it were null there, initialization would fail with a
	 * NullPointerException.
	 */
	static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;
	/**
	 * Each message type gets a pair of fields. The Descriptor is static final, so Java requires
	 * the static block to assign it exactly once. The FieldAccessorTable is non-final and is
	 * assigned right after its descriptor. Both stay null until the static block reaches that
	 * type's index.
	 */
	static final com.google.protobuf.Descriptors.Descriptor sessionActivationDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable sessionActivationAccessors;
	/**
	 * Private, so unlike the package-private pairs, the descriptor and table for type index 1 can
	 * be read only inside this class.
	 */
	private static final com.google.protobuf.Descriptors.Descriptor sessionRefreshDescriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable sessionRefreshAccessors;
	static final com.google.protobuf.Descriptors.Descriptor cardRequirementsDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable cardRequirementsAccessors;
	static final com.google.protobuf.Descriptors.Descriptor cardImageDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable cardImageAccessors;
	static final com.google.protobuf.Descriptors.Descriptor cardListResponseDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable cardListResponseAccessors;
	static final com.google.protobuf.Descriptors.Descriptor receiptListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable receiptListAccessors;
	static final com.google.protobuf.Descriptors.Descriptor receiptDetailDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable receiptDetailAccessors;
	static final com.google.protobuf.Descriptors.Descriptor cardsListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable cardsListAccessors;
	static final com.google.protobuf.Descriptors.Descriptor cardInfoDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable cardInfoAccessors;
	static final com.google.protobuf.Descriptors.Descriptor transactionResultDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable transactionResultAccessors;
	static final com.google.protobuf.Descriptors.Descriptor secureCodeChallengeDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable secureCodeChallengeAccessors;
	static final com.google.protobuf.Descriptors.Descriptor scriptInputDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable scriptInputAccessors;
	static final com.google.protobuf.Descriptors.Descriptor contactInfoDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable contactInfoAccessors;
	static final com.google.protobuf.Descriptors.Descriptor billingAddressDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable billingAddressAccessors;
	static final com.google.protobuf.Descriptors.Descriptor shippingAddressDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable shippingAddressAccessors;
	static final com.google.protobuf.Descriptors.Descriptor billingListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable billingListAccessors;
	static final com.google.protobuf.Descriptors.Descriptor shippingListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable shippingListAccessors;
	static final com.google.protobuf.Descriptors.Descriptor profileDataDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable profileDataAccessors;
	static final com.google.protobuf.Descriptors.Descriptor dataResponseDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable dataResponseAccessors;
	static final com.google.protobuf.Descriptors.Descriptor paymentResponseDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable paymentResponseAccessors;
	static final com.google.protobuf.Descriptors.Descriptor statusResponseDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable statusResponseAccessors;
	static final com.google.protobuf.Descriptors.Descriptor messageCardListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable messageCardListAccessors;
	static final com.google.protobuf.Descriptors.Descriptor inputFieldDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable inputFieldAccessors;
	static final com.google.protobuf.Descriptors.Descriptor checkoutRequestDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable checkoutRequestAccessors;
	static final com.google.protobuf.Descriptors.Descriptor discountRangeDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable discountRangeAccessors;
	static final com.google.protobuf.Descriptors.Descriptor externalLinkDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable externalLinkAccessors;
	static final com.google.protobuf.Descriptors.Descriptor checkoutResponseDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable checkoutResponseAccessors;
	/**
	 * Private in the same way as the index 1 pair; this pair holds type index 27 and its table.
	 */
	private static final com.google.protobuf.Descriptors.Descriptor errorResponseDescriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable errorResponseAccessors;
	static final com.google.protobuf.Descriptors.Descriptor aliasInfoDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable aliasInfoAccessors;
	static final com.google.protobuf.Descriptors.Descriptor billingAliasRefDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable billingAliasRefAccessors;
	static final com.google.protobuf.Descriptors.Descriptor shippingAliasRefDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable shippingAliasRefAccessors;
	static final com.google.protobuf.Descriptors.Descriptor aliasNamesDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable aliasNamesAccessors;
	static final com.google.protobuf.Descriptors.Descriptor profileRequestDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable profileRequestAccessors;
	static final com.google.protobuf.Descriptors.Descriptor statusCheckDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable statusCheckAccessors;
	static final com.google.protobuf.Descriptors.Descriptor sessionStatusDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable sessionStatusAccessors;
	/**
	 * Private pair for type index 35, readable only within this class.
	 */
	private static final com.google.protobuf.Descriptors.Descriptor menuRequestDescriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable menuRequestAccessors;
	static final com.google.protobuf.Descriptors.Descriptor menuListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable menuListAccessors;
	static final com.google.protobuf.Descriptors.Descriptor menuItemDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable menuItemAccessors;
	static final com.google.protobuf.Descriptors.Descriptor billPaymentDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable billPaymentAccessors;
	static final com.google.protobuf.Descriptors.Descriptor vasAccountListDescriptor;
	static com.google.protobuf.GeneratedMessage.FieldAccessorTable vasAccountListAccessors;
	/**
	 * Returns the field as it currently stands. A call from outside first forces class
	 * initialization, so the caller sees the fully built file. A call made during initialization
	 * on the same thread sees only what has been assigned so far.
	 */
	public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
		return fileDescriptor;
	}
	static {
		// The runtime joins these 16 parts in array order, treats each char as one byte
		// (ISO-8859-1), and parses the result as a single serialized FileDescriptorProto. Slot
		// order therefore matters as much as slot content.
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
		
		// The assigner is the runtime's callback for the finished file. After parsing and
		// cross-linking, the library passes the new FileDescriptor to it, and that is the only
		// route back to this class, because the build call itself returns nothing.
		ApiDescriptorsAssigner assigner = new ApiDescriptorsAssigner();
		// The empty dependency array means the parsed file may import no other proto file. If it
		// does, or if parsing or validation fails, the library throws and the static block aborts
		// with ExceptionInInitializerError. Every later use of the class then fails with
		// NoClassDefFoundError.
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0], assigner);
		// Descriptor and field accessor table for each message type, by index
		sessionActivationDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
		// The i-th name serves the i-th field in declaration order, not in field-number order. So
		// type 0 needs these ten fields declared in exactly this sequence, and adding a field to
		// the schema means adding its name at the matching position.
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
		
		// At this point the table only records the descriptor and the names. The reflective lookup
		// of accessor methods happens later, when ensureFieldAccessorsInitialized is called with
		// the message and builder classes. For example, for a singular field named "Activated"
		// that lookup seeks getActivated, setActivated, hasActivated and clearActivated; a
		// repeated field uses forms such as getXList, getXCount and addX instead.
		sessionActivationAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(sessionActivationDescriptor, sessionActivationFields);
		// Type index 1 reuses the name "Activated" from type 0, but it has its own descriptor, so
		// its table resolves accessors on its own message classes and never on type 0's.
		sessionRefreshDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
		String[] sessionRefreshFields = new String[2];
		sessionRefreshFields[0] = "Activated";
		sessionRefreshFields[1] = "NewSsToken";
		
		sessionRefreshAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(sessionRefreshDescriptor, sessionRefreshFields);
		cardRequirementsDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
		String[] cardRequirementsFields = new String[5];
		cardRequirementsFields[0] = "CardSupported";
		cardRequirementsFields[1] = "NeedAccount";
		cardRequirementsFields[2] = "NeedExp";
		cardRequirementsFields[3] = "";
		cardRequirementsFields[4] = "NeedCardHolderName";
		
		cardRequirementsAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(cardRequirementsDescriptor, cardRequirementsFields);
		// Even a single-field type like index 3 gets a one-element array, since the constructor
		// takes the names as a String[] whatever the field count.
		cardImageDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
		String[] cardImageFields = new String[1];
		cardImageFields[0] = "CardImage";
		
		cardImageAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(cardImageDescriptor, cardImageFields);
		// Type 4 uses exactly the same three names as type 19, but the two tables are built from
		// separate arrays and descriptors. An edit to one type's schema needs only that type's
		// array changed.
		cardListResponseDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(4);
		String[] cardListResponseFields = new String[3];
		cardListResponseFields[0] = "Status";
		cardListResponseFields[1] = "Receipt";
		cardListResponseFields[2] = "CardList";
		
		cardListResponseAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(cardListResponseDescriptor, cardListResponseFields);
		// Whether type 5's only field is repeated comes from the descriptor, not from this array.
		// That choice alone decides which accessor forms the lookup for "Receipts" seeks.
		receiptListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(5);
		String[] receiptListFields = new String[1];
		receiptListFields[0] = "Receipts";
		
		receiptListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(receiptListDescriptor, receiptListFields);
		// Six names for type 6. Each field's value type comes from the descriptor, so "Amount"
		// here carries no type information, even though the same name also appears in types 23 and
		// 38.
		receiptDetailDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(6);
		String[] receiptDetailFields = new String[6];
		receiptDetailFields[0] = "ReceiptId";
		receiptDetailFields[1] = "Preview1";
		receiptDetailFields[2] = "Preview2";
		receiptDetailFields[3] = "HtmlContent";
		receiptDetailFields[4] = "Status";
		receiptDetailFields[5] = "Amount";
		
		receiptDetailAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(receiptDetailDescriptor, receiptDetailFields);
		cardsListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(7);
		String[] cardsListFields = new String[1];
		cardsListFields[0] = "Cards";
		
		cardsListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(cardsListDescriptor, cardsListFields);
		// Thirteen names for type 8, the second-longest table after type 23's 27. A field inserted
		// anywhere but the end of this type's schema needs its name inserted at the same position
		// here, or every later field looks up the wrong accessors.
		cardInfoDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(8);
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
		
		cardInfoAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(cardInfoDescriptor, cardInfoFields);
		transactionResultDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(9);
		String[] transactionResultFields = new String[3];
		transactionResultFields[0] = "Status";
		transactionResultFields[1] = "TransactionId";
		transactionResultFields[2] = "ErrorMessage";
		
		transactionResultAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(transactionResultDescriptor, transactionResultFields);
		// Type 10 repeats "CardSupported" from type 2 and "HtmlContent" from type 6. Names are
		// resolved separately within each table, so repeats across types never clash.
		secureCodeChallengeDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(10);
		String[] secureCodeChallengeFields = new String[8];
		secureCodeChallengeFields[0] = "CardSupported";
		secureCodeChallengeFields[1] = "SecureCodeId";
		secureCodeChallengeFields[2] = "Url";
		secureCodeChallengeFields[3] = "Payload";
		secureCodeChallengeFields[4] = "Automator";
		secureCodeChallengeFields[5] = "Error";
		secureCodeChallengeFields[6] = "HtmlPresent";
		secureCodeChallengeFields[7] = "HtmlContent";
		
		secureCodeChallengeAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(secureCodeChallengeDescriptor, secureCodeChallengeFields);
		scriptInputDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(11);
		String[] scriptInputFields = new String[4];
		scriptInputFields[0] = "Type";
		scriptInputFields[1] = "Javascript";
		scriptInputFields[2] = "SmsRegex";
		scriptInputFields[3] = "InputPrompt";
		
		scriptInputAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(scriptInputDescriptor, scriptInputFields);
		contactInfoDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(12);
		String[] contactInfoFields = new String[6];
		contactInfoFields[0] = "FirstName";
		contactInfoFields[1] = "LastName";
		contactInfoFields[2] = "Country";
		contactInfoFields[3] = "EmailAddress";
		contactInfoFields[4] = "PhoneNumber";
		contactInfoFields[5] = "ContactId";
		
		contactInfoAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(contactInfoDescriptor, contactInfoFields);
		// Billing (type 13) puts "Line3" last, after "Alias", while shipping (type 14) puts it
		// sixth, between "Line2" and "PostalCode". Positions follow each type's own declaration
		// order, so code that copies between the two types must match fields by name, not by
		// index.
		billingAddressDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(13);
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
		
		billingAddressAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(billingAddressDescriptor, billingAddressFields);
		shippingAddressDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(14);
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
		
		shippingAddressAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(shippingAddressDescriptor, shippingAddressFields);
		billingListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(15);
		String[] billingListFields = new String[1];
		billingListFields[0] = "Billing";
		
		billingListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(billingListDescriptor, billingListFields);
		shippingListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(16);
		String[] shippingListFields = new String[1];
		shippingListFields[0] = "Shipping";
		
		shippingListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(shippingListDescriptor, shippingListFields);
		// The four names for type 17 cover fields whose nested message types, if any, come from
		// the descriptor. This array supplies only the accessor stems such as "BillingList".
		profileDataDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(17);
		String[] profileDataFields = new String[4];
		profileDataFields[0] = "Contact";
		profileDataFields[1] = "BillingList";
		profileDataFields[2] = "ShippingList";
		profileDataFields[3] = "Password";
		
		profileDataAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(profileDataDescriptor, profileDataFields);
		dataResponseDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(18);
		String[] dataResponseFields = new String[2];
		dataResponseFields[0] = "Status";
		dataResponseFields[1] = "DataId";
		
		dataResponseAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(dataResponseDescriptor, dataResponseFields);
		// Same three names, in the same order, as type 4; this table is still bound to the type 19
		// descriptor and its own classes.
		paymentResponseDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(19);
		String[] paymentResponseFields = new String[3];
		paymentResponseFields[0] = "Status";
		paymentResponseFields[1] = "Receipt";
		paymentResponseFields[2] = "CardList";
		
		paymentResponseAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(paymentResponseDescriptor, paymentResponseFields);
		// Type 20 and type 33 both hold a single "Status" field name; each is paired with its own
		// descriptor.
		statusResponseDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(20);
		String[] statusResponseFields = new String[1];
		statusResponseFields[0] = "Status";
		
		statusResponseAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(statusResponseDescriptor, statusResponseFields);
		messageCardListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(21);
		String[] messageCardListFields = new String[2];
		messageCardListFields[0] = "Message";
		messageCardListFields[1] = "CardList";
		
		messageCardListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(messageCardListDescriptor, messageCardListFields);
		inputFieldDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(22);
		String[] inputFieldFields = new String[6];
		inputFieldFields[0] = "Title";
		inputFieldFields[1] = "Type";
		inputFieldFields[2] = "DefaultValue";
		inputFieldFields[3] = "Regex";
		inputFieldFields[4] = "RegexErrorMessage";
		inputFieldFields[5] = "Template";
		
		inputFieldAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(inputFieldDescriptor, inputFieldFields);
		// Type 23 has the largest table, with 27 names, so any slip in position shifts every later
		// field. For example, dropping "Currency" would leave the third field looking up
		// getMerchantName, and the array would then be one name short for the 27th field.
		checkoutRequestDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(23);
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
		
		checkoutRequestAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(checkoutRequestDescriptor, checkoutRequestFields);
		discountRangeDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(24);
		String[] discountRangeFields = new String[4];
		discountRangeFields[0] = "Min";
		discountRangeFields[1] = "Max";
		discountRangeFields[2] = "DiscountFixed";
		discountRangeFields[3] = "DiscountPercentage";
		
		discountRangeAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(discountRangeDescriptor, discountRangeFields);
		externalLinkDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(25);
		String[] externalLinkFields = new String[2];
		externalLinkFields[0] = "Url";
		externalLinkFields[1] = "OpenOutside";
		
		externalLinkAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(externalLinkDescriptor, externalLinkFields);
		checkoutResponseDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(26);
		String[] checkoutResponseFields = new String[4];
		checkoutResponseFields[0] = "Message";
		checkoutResponseFields[1] = "CodeInfo";
		checkoutResponseFields[2] = "CardList";
		checkoutResponseFields[3] = "UrlResponse";
		
		checkoutResponseAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(checkoutResponseDescriptor, checkoutResponseFields);
		// Type 27 is stored in a private pair, so only code inside this class can reach its
		// descriptor or table.
		errorResponseDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(27);
		String[] errorResponseFields = new String[3];
		errorResponseFields[0] = "Message";
		errorResponseFields[1] = "Code";
		errorResponseFields[2] = "Ref";
		
		errorResponseAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(errorResponseDescriptor, errorResponseFields);
		aliasInfoDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(28);
		String[] aliasInfoFields = new String[2];
		aliasInfoFields[0] = "";
		aliasInfoFields[1] = "Alias";
		
		aliasInfoAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(aliasInfoDescriptor, aliasInfoFields);
		billingAliasRefDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(29);
		String[] billingAliasRefFields = new String[1];
		billingAliasRefFields[0] = "BillingAlias";
		
		billingAliasRefAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(billingAliasRefDescriptor, billingAliasRefFields);
		shippingAliasRefDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(30);
		String[] shippingAliasRefFields = new String[1];
		shippingAliasRefFields[0] = "ShippingAlias";
		
		shippingAliasRefAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(shippingAliasRefDescriptor, shippingAliasRefFields);
		aliasNamesDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(31);
		String[] aliasNamesFields = new String[3];
		aliasNamesFields[0] = "FirstLastName";
		aliasNamesFields[1] = "BillingAlias";
		aliasNamesFields[2] = "ShippingAlias";
		
		aliasNamesAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(aliasNamesDescriptor, aliasNamesFields);
		profileRequestDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(32);
		String[] profileRequestFields = new String[4];
		profileRequestFields[0] = "CardList";
		profileRequestFields[1] = "ReceiptList";
		profileRequestFields[2] = "ProfileAlias";
		profileRequestFields[3] = "Password";
		
		profileRequestAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(profileRequestDescriptor, profileRequestFields);
		statusCheckDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(33);
		String[] statusCheckFields = new String[1];
		statusCheckFields[0] = "Status";
		
		statusCheckAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(statusCheckDescriptor, statusCheckFields);
		// Type 34's names match type 1's in order ("Status" takes the place of "Activated" first,
		// then "NewSsToken"). Type 1's pair is private, while this one is package-private.
		sessionStatusDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(34);
		String[] sessionStatusFields = new String[2];
		sessionStatusFields[0] = "Status";
		sessionStatusFields[1] = "NewSsToken";
		
		sessionStatusAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(sessionStatusDescriptor, sessionStatusFields);
		// Private pair: type 35's descriptor and its one-name table are readable only within this
		// class.
		menuRequestDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(35);
		String[] menuRequestFields = new String[1];
		menuRequestFields[0] = "Menu";
		
		menuRequestAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(menuRequestDescriptor, menuRequestFields);
		menuListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(36);
		String[] menuListFields = new String[4];
		menuListFields[0] = "AccountsMenu";
		menuListFields[1] = "PrePaidMenu";
		menuListFields[2] = "DonationsMenu";
		menuListFields[3] = "PersonalMenu";
		
		menuListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(menuListDescriptor, menuListFields);
		menuItemDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(37);
		String[] menuItemFields = new String[6];
		menuItemFields[0] = "Name";
		menuItemFields[1] = "Action";
		menuItemFields[2] = "Extra";
		menuItemFields[3] = "Image";
		menuItemFields[4] = "MenuId";
		menuItemFields[5] = "ParentId";
		
		menuItemAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(menuItemDescriptor, menuItemFields);
		billPaymentDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(38);
		String[] billPaymentFields = new String[6];
		billPaymentFields[0] = "Company";
		billPaymentFields[1] = "Name";
		billPaymentFields[2] = "AccountNumber";
		billPaymentFields[3] = "Detail";
		billPaymentFields[4] = "BillId";
		billPaymentFields[5] = "Amount";
		
		billPaymentAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(billPaymentDescriptor, billPaymentFields);
		// Index 39 is the last type read. Any top-level type the file declares after it gets no
		// descriptor field or table here.
		vasAccountListDescriptor = (com.google.protobuf.Descriptors.Descriptor)getDescriptor().getMessageTypes().get(39);
		String[] vasAccountListFields = new String[1];
		vasAccountListFields[0] = "VasAccounts";
		
		// This is the block's final assignment. Once the block finishes without throwing, all 80
		// descriptor and table fields hold non-null values.
		vasAccountListAccessors = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(vasAccountListDescriptor, vasAccountListFields);
	}
}
