/*
 * Builds the protobuf file descriptor once, at class load, and exposes the descriptor and
 * reflection accessor table of each of its 27 message types as static fields. The static block
 * first has the library parse the serialized descriptor parts and hand the result to the assigner,
 * which fills fileDescriptor. Only after that can getDescriptor() be indexed to pick out message
 * types 0 through 26 in file order. Each descriptor is then paired with a FieldAccessorTable
 * listing its fields' camel-case names. Message classes such as PaymentMessage and
 * TimestampMessage later bind those tables to their own classes through
 * ensureFieldAccessorsInitialized. Two extra table fields are set last as aliases of tables
 * already built.
 */
package com.dravalor.messages;

/**
 * Holds only static state. Every descriptor and table field below gets its value inside the static
 * initializer, so all of them are ready once class initialization finishes.
 */
public final class PaymentDescriptors {

    /**
     * Not assigned directly in this class: the DescriptorAssigner passed to the build call stores
     * the built descriptor here. Java leaves it null until that happens.
     */
    static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    /**
     * Each descriptor field is final and assigned once in the static block. The accessor tables
     * that follow are not final, but in this class they too are assigned only in that block.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            DeviceInfoDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            DeviceInfoTable;
    static final com.google.protobuf.Descriptors.Descriptor
            ClientInfoDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            ClientInfoTable;
    static final com.google.protobuf.Descriptors.Descriptor
            SessionRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            SessionRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            BinRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            BinRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            ImageRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            ImageRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            CardDetailsDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            CardDetailsTable;
    static final com.google.protobuf.Descriptors.Descriptor
            CardLocationDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            CardLocationTable;
    static final com.google.protobuf.Descriptors.Descriptor
            SumTotalRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            SumTotalRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            PaymentRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            PaymentRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            SecureCodeRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            SecureCodeRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            PinBlockRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            PinBlockRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            SecureCodeVerifyDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            SecureCodeVerifyTable;
    static final com.google.protobuf.Descriptors.Descriptor
            TransactionRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            TransactionRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            CardPaymentRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            CardPaymentRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            CardRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            CardRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            ContactInfoDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            ContactInfoTable;
    static final com.google.protobuf.Descriptors.Descriptor
            BillingAddressDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            BillingAddressTable;
    static final com.google.protobuf.Descriptors.Descriptor
            ShippingAddressDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            ShippingAddressTable;
    static final com.google.protobuf.Descriptors.Descriptor
            PasswordChangeDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            PasswordChangeTable;
    static final com.google.protobuf.Descriptors.Descriptor
            DataRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            DataRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            QrRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            QrRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            InputRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            InputRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            ValidateRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            ValidateRequestTable;
    /**
     * Unlike the other pairs, these two are private, so only code inside this class can reach the
     * amount type's descriptor and table.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            AmountRequestDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            AmountRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            MessagingRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            MessagingRequestTable;
    static final com.google.protobuf.Descriptors.Descriptor
            HashRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            HashRequestTable;
    // StringFieldsMessage and LongValueMessage read their tables under these names.
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            stringFieldsMessageAccessorTable;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            longValueMessageAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            ActivationRequestDescriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            ActivationRequestTable;

    /**
     * Returns whatever the assigner stored during static initialization. Every getMessageTypes()
     * lookup in the static block relies on this already being non-null when it runs.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
            getDescriptor() {
        return fileDescriptor;
    }

    static {

        // The serialized file descriptor, split into string parts. The library joins the parts in
        // order and parses them as one file descriptor, so the parts must not be reordered.
        final java.lang.String[] descriptorTable = {"",
                "",
                "",
                "",
                "",
                "",
                ""};
        // the assigner stores the built file descriptor in fileDescriptor
        final DescriptorAssigner assigner = new DescriptorAssigner();
        // Passing an empty dependency array means the file may not refer to types from other
        // descriptor files. Any failure to build shows up as an exception during class
        // initialization, before any field below is set.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorTable, new com.google.protobuf.Descriptors.FileDescriptor[0], assigner);
        // Message types are fetched by position, so index 0 must be the first message in the
        // descriptor, index 1 the second, and so on through 26. If the descriptor's message order
        // changes without renumbering these calls, names get paired with the wrong types. In each
        // name array, position i names the descriptor's field i. The table later uses these names
        // to find the matching get, has and set methods on the bound classes.
        DeviceInfoDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(0);
        DeviceInfoTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                DeviceInfoDescriptor,
                new java.lang.String[]{"DeviceSerial", "AppVersion", "SsToken", "Platform", "HasDoubleSession", "Timezone",});
        ClientInfoDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(1);
        ClientInfoTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                ClientInfoDescriptor,
                new java.lang.String[]{"", "OsVersion", "Node", "AppVersion", "Device", "LibKey",});
        SessionRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(2);
        SessionRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                SessionRequestDescriptor,
                new java.lang.String[]{"SessionId", "SessionId2",});
        BinRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(3);
        BinRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                BinRequestDescriptor,
                new java.lang.String[]{"Bin",});
        // Index 4. TimestampMessage binds this table, so its single name ImageId must match that
        // class's hasImageId and getImageId methods.
        ImageRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(4);
        ImageRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                ImageRequestDescriptor,
                new java.lang.String[]{"ImageId",});
        CardDetailsDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(5);
        CardDetailsTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                CardDetailsDescriptor,
                new java.lang.String[]{"CardNumber", "Account", "ExpiryMonth", "ExpiryYear", "LocationInfo", "DateOfBirth", "", "CardHolderName",});
        // Index 6. PaymentMessage binds this table, and its two names map to that class's field 1
        // (cardId) and field 2 (locationInfo) accessors.
        CardLocationDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(6);
        CardLocationTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                CardLocationDescriptor,
                new java.lang.String[]{"CardId", "LocationInfo",});
        SumTotalRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(7);
        SumTotalRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                SumTotalRequestDescriptor,
                new java.lang.String[]{"SumTotal",});
        // Twelve names for message type 8. The array needs one entry per field of that type, in
        // the descriptor's field order.
        PaymentRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(8);
        PaymentRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                PaymentRequestDescriptor,
                new java.lang.String[]{"Code", "CardId", "", "LocationInfo", "Amount", "PinData", "SecureCodeData", "PasswordData", "BillingListId", "ShippingListId", "ExtraRefValue", "TipAmount",});
        SecureCodeRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(9);
        SecureCodeRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                SecureCodeRequestDescriptor,
                new java.lang.String[]{"CardId", "", "LocationInfo", "SecureCodeData",});
        PinBlockRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(10);
        PinBlockRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                PinBlockRequestDescriptor,
                new java.lang.String[]{"PinBlock",});
        SecureCodeVerifyDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(11);
        SecureCodeVerifyTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                SecureCodeVerifyDescriptor,
                new java.lang.String[]{"SecureCodeId", "PaRes",});
        TransactionRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(12);
        TransactionRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                TransactionRequestDescriptor,
                new java.lang.String[]{"TransactionId",});
        CardPaymentRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(13);
        CardPaymentRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                CardPaymentRequestDescriptor,
                new java.lang.String[]{"CardId", "Code", "Amount",});
        CardRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(14);
        CardRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                CardRequestDescriptor,
                new java.lang.String[]{"CardId",});
        // Index 15. This same table object is also published as stringFieldsMessageAccessorTable
        // at the end of the block.
        ContactInfoDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(15);
        ContactInfoTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                ContactInfoDescriptor,
                new java.lang.String[]{"FirstName", "LastName", "Country", "EmailAddress", "PhoneNumber",});
        BillingAddressDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(16);
        BillingAddressTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                BillingAddressDescriptor,
                new java.lang.String[]{"City", "Country", "CountrySubdivision", "Line1", "Line2", "PostalCode", "BillingListId", "Update", "Alias", "Line3",});
        ShippingAddressDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(17);
        ShippingAddressTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                ShippingAddressDescriptor,
                new java.lang.String[]{"City", "Country", "CountrySubdivision", "Line1", "Line2", "Line3", "PostalCode", "RecipientName", "RecipientPhoneNumber", "ShippingListId", "Update", "Alias",});
        PasswordChangeDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(18);
        PasswordChangeTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                PasswordChangeDescriptor,
                new java.lang.String[]{"HexPasswordBlock", "HexNewPasswordBlock", "PinKeyName",});
        // Index 19. This same table object is also published as longValueMessageAccessorTable at
        // the end of the block.
        DataRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(19);
        DataRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                DataRequestDescriptor,
                new java.lang.String[]{"DataId",});
        QrRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(20);
        QrRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                QrRequestDescriptor,
                new java.lang.String[]{"QrValue", "Method",});
        InputRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(21);
        InputRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                InputRequestDescriptor,
                new java.lang.String[]{"", "InputValue", "Code", "ExtraInputValue",});
        ValidateRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(22);
        ValidateRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                ValidateRequestDescriptor,
                new java.lang.String[]{"CardId", "Validate", "InputValue",});
        // Index 23. This pair is written only here and is held in private fields.
        AmountRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(23);
        AmountRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                AmountRequestDescriptor,
                new java.lang.String[]{"Amount",});
        MessagingRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(24);
        MessagingRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                MessagingRequestDescriptor,
                new java.lang.String[]{"MessagingId",});
        HashRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(25);
        HashRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                HashRequestDescriptor,
                new java.lang.String[]{"", "Hash",});
        // The last lookup, at index 26. The descriptor must therefore hold at least 27 message
        // types; otherwise List.get throws and the whole class fails to initialize.
        ActivationRequestDescriptor = PaymentDescriptors.getDescriptor().getMessageTypes().get(26);
        ActivationRequestTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                ActivationRequestDescriptor,
                new java.lang.String[]{"ActivationCode",});
        // Assigns the same instance, not a copy, so each alias and its source stay a single table.
        // These lines must come after both source tables are built, or they would store null.
        stringFieldsMessageAccessorTable = ContactInfoTable;
        longValueMessageAccessorTable = DataRequestTable;
    }
}
