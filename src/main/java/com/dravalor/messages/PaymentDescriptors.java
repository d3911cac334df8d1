package com.dravalor.messages;

public final class PaymentDescriptors {

    static com.google.a.dp
            fileDescriptor;
    static final com.google.a.de
            DeviceInfoDescriptor;
    static com.google.a.eq
            DeviceInfoTable;
    static final com.google.a.de
            ClientInfoDescriptor;
    static com.google.a.eq
            ClientInfoTable;
    static final com.google.a.de
            SessionRequestDescriptor;
    static com.google.a.eq
            SessionRequestTable;
    static final com.google.a.de
            BinRequestDescriptor;
    static com.google.a.eq
            BinRequestTable;
    static final com.google.a.de
            ImageRequestDescriptor;
    static com.google.a.eq
            ImageRequestTable;
    static final com.google.a.de
            CardDetailsDescriptor;
    static com.google.a.eq
            CardDetailsTable;
    static final com.google.a.de
            CardLocationDescriptor;
    static com.google.a.eq
            CardLocationTable;
    static final com.google.a.de
            SumTotalRequestDescriptor;
    static com.google.a.eq
            SumTotalRequestTable;
    static final com.google.a.de
            PaymentRequestDescriptor;
    static com.google.a.eq
            PaymentRequestTable;
    static final com.google.a.de
            SecureCodeRequestDescriptor;
    static com.google.a.eq
            SecureCodeRequestTable;
    static final com.google.a.de
            PinBlockRequestDescriptor;
    static com.google.a.eq
            PinBlockRequestTable;
    static final com.google.a.de
            SecureCodeVerifyDescriptor;
    static com.google.a.eq
            SecureCodeVerifyTable;
    static final com.google.a.de
            TransactionRequestDescriptor;
    static com.google.a.eq
            TransactionRequestTable;
    static final com.google.a.de
            CardPaymentRequestDescriptor;
    static com.google.a.eq
            CardPaymentRequestTable;
    static final com.google.a.de
            CardRequestDescriptor;
    static com.google.a.eq
            CardRequestTable;
    static final com.google.a.de
            ContactInfoDescriptor;
    static com.google.a.eq
            ContactInfoTable;
    static final com.google.a.de
            BillingAddressDescriptor;
    static com.google.a.eq
            BillingAddressTable;
    static final com.google.a.de
            ShippingAddressDescriptor;
    static com.google.a.eq
            ShippingAddressTable;
    static final com.google.a.de
            PasswordChangeDescriptor;
    static com.google.a.eq
            PasswordChangeTable;
    static final com.google.a.de
            DataRequestDescriptor;
    static com.google.a.eq
            DataRequestTable;
    static final com.google.a.de
            QrRequestDescriptor;
    static com.google.a.eq
            QrRequestTable;
    static final com.google.a.de
            InputRequestDescriptor;
    static com.google.a.eq
            InputRequestTable;
    static final com.google.a.de
            ValidateRequestDescriptor;
    static com.google.a.eq
            ValidateRequestTable;
    private static final com.google.a.de
            AmountRequestDescriptor;
    private static com.google.a.eq
            AmountRequestTable;
    static final com.google.a.de
            MessagingRequestDescriptor;
    static com.google.a.eq
            MessagingRequestTable;
    static final com.google.a.de
            HashRequestDescriptor;
    static com.google.a.eq
            HashRequestTable;
    static final com.google.a.de
            ActivationRequestDescriptor;
    static com.google.a.eq
            ActivationRequestTable;

    public static com.google.a.dp
            getDescriptor() {
        return fileDescriptor;
    }

    static {

        final java.lang.String[] descriptorTable = {"",
                "",
                "",
                "",
                "",
                "",
                ""};
        // the assigner stores the built file descriptor in fileDescriptor
        final DescriptorAssigner assigner = new DescriptorAssigner();
        com.google.a.dp.a(descriptorTable, new com.google.a.dp[0], assigner);
        DeviceInfoDescriptor = PaymentDescriptors.getDescriptor().g().get(0);
        DeviceInfoTable = new com.google.a.eq(
                DeviceInfoDescriptor,
                new java.lang.String[]{"DeviceSerial", "AppVersion", "SsToken", "Platform", "HasDoubleSession", "Timezone",});
        ClientInfoDescriptor = PaymentDescriptors.getDescriptor().g().get(1);
        ClientInfoTable = new com.google.a.eq(
                ClientInfoDescriptor,
                new java.lang.String[]{"", "OsVersion", "Node", "AppVersion", "Device", "LibKey",});
        SessionRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(2);
        SessionRequestTable = new com.google.a.eq(
                SessionRequestDescriptor,
                new java.lang.String[]{"SessionId", "SessionId2",});
        BinRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(3);
        BinRequestTable = new com.google.a.eq(
                BinRequestDescriptor,
                new java.lang.String[]{"Bin",});
        ImageRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(4);
        ImageRequestTable = new com.google.a.eq(
                ImageRequestDescriptor,
                new java.lang.String[]{"ImageId",});
        CardDetailsDescriptor = PaymentDescriptors.getDescriptor().g().get(5);
        CardDetailsTable = new com.google.a.eq(
                CardDetailsDescriptor,
                new java.lang.String[]{"CardNumber", "Account", "ExpiryMonth", "ExpiryYear", "LocationInfo", "DateOfBirth", "", "CardHolderName",});
        CardLocationDescriptor = PaymentDescriptors.getDescriptor().g().get(6);
        CardLocationTable = new com.google.a.eq(
                CardLocationDescriptor,
                new java.lang.String[]{"CardId", "LocationInfo",});
        SumTotalRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(7);
        SumTotalRequestTable = new com.google.a.eq(
                SumTotalRequestDescriptor,
                new java.lang.String[]{"SumTotal",});
        PaymentRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(8);
        PaymentRequestTable = new com.google.a.eq(
                PaymentRequestDescriptor,
                new java.lang.String[]{"Code", "CardId", "", "LocationInfo", "Amount", "PinData", "SecureCodeData", "PasswordData", "BillingListId", "ShippingListId", "ExtraRefValue", "TipAmount",});
        SecureCodeRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(9);
        SecureCodeRequestTable = new com.google.a.eq(
                SecureCodeRequestDescriptor,
                new java.lang.String[]{"CardId", "", "LocationInfo", "SecureCodeData",});
        PinBlockRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(10);
        PinBlockRequestTable = new com.google.a.eq(
                PinBlockRequestDescriptor,
                new java.lang.String[]{"PinBlock",});
        SecureCodeVerifyDescriptor = PaymentDescriptors.getDescriptor().g().get(11);
        SecureCodeVerifyTable = new com.google.a.eq(
                SecureCodeVerifyDescriptor,
                new java.lang.String[]{"SecureCodeId", "PaRes",});
        TransactionRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(12);
        TransactionRequestTable = new com.google.a.eq(
                TransactionRequestDescriptor,
                new java.lang.String[]{"TransactionId",});
        CardPaymentRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(13);
        CardPaymentRequestTable = new com.google.a.eq(
                CardPaymentRequestDescriptor,
                new java.lang.String[]{"CardId", "Code", "Amount",});
        CardRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(14);
        CardRequestTable = new com.google.a.eq(
                CardRequestDescriptor,
                new java.lang.String[]{"CardId",});
        ContactInfoDescriptor = PaymentDescriptors.getDescriptor().g().get(15);
        ContactInfoTable = new com.google.a.eq(
                ContactInfoDescriptor,
                new java.lang.String[]{"FirstName", "LastName", "Country", "EmailAddress", "PhoneNumber",});
        BillingAddressDescriptor = PaymentDescriptors.getDescriptor().g().get(16);
        BillingAddressTable = new com.google.a.eq(
                BillingAddressDescriptor,
                new java.lang.String[]{"City", "Country", "CountrySubdivision", "Line1", "Line2", "PostalCode", "BillingListId", "Update", "Alias", "Line3",});
        ShippingAddressDescriptor = PaymentDescriptors.getDescriptor().g().get(17);
        ShippingAddressTable = new com.google.a.eq(
                ShippingAddressDescriptor,
                new java.lang.String[]{"City", "Country", "CountrySubdivision", "Line1", "Line2", "Line3", "PostalCode", "RecipientName", "RecipientPhoneNumber", "ShippingListId", "Update", "Alias",});
        PasswordChangeDescriptor = PaymentDescriptors.getDescriptor().g().get(18);
        PasswordChangeTable = new com.google.a.eq(
                PasswordChangeDescriptor,
                new java.lang.String[]{"HexPasswordBlock", "HexNewPasswordBlock", "PinKeyName",});
        DataRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(19);
        DataRequestTable = new com.google.a.eq(
                DataRequestDescriptor,
                new java.lang.String[]{"DataId",});
        QrRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(20);
        QrRequestTable = new com.google.a.eq(
                QrRequestDescriptor,
                new java.lang.String[]{"QrValue", "Method",});
        InputRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(21);
        InputRequestTable = new com.google.a.eq(
                InputRequestDescriptor,
                new java.lang.String[]{"", "InputValue", "Code", "ExtraInputValue",});
        ValidateRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(22);
        ValidateRequestTable = new com.google.a.eq(
                ValidateRequestDescriptor,
                new java.lang.String[]{"CardId", "Validate", "InputValue",});
        AmountRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(23);
        AmountRequestTable = new com.google.a.eq(
                AmountRequestDescriptor,
                new java.lang.String[]{"Amount",});
        MessagingRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(24);
        MessagingRequestTable = new com.google.a.eq(
                MessagingRequestDescriptor,
                new java.lang.String[]{"MessagingId",});
        HashRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(25);
        HashRequestTable = new com.google.a.eq(
                HashRequestDescriptor,
                new java.lang.String[]{"", "Hash",});
        ActivationRequestDescriptor = PaymentDescriptors.getDescriptor().g().get(26);
        ActivationRequestTable = new com.google.a.eq(
                ActivationRequestDescriptor,
                new java.lang.String[]{"ActivationCode",});
    }
}
