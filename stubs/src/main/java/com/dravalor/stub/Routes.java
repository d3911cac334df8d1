package com.dravalor.stub;

import com.dravalor.api.messages.AccountSummary;
import com.dravalor.api.messages.BinInfoResponse;
import com.dravalor.api.messages.CardImageResponse;
import com.dravalor.api.messages.CardList;
import com.dravalor.api.messages.ReceiptList;
import com.dravalor.api.messages.ReceiptResponse;
import com.dravalor.api.messages.SecureCodeResponse;
import com.dravalor.api.messages.SyncResponse;
import com.dravalor.client.messages.BillingAddressInfo;
import com.dravalor.client.messages.CardInfo;
import com.dravalor.client.messages.RegistrationResponse;
import com.dravalor.client.messages.ResultStatus;
import com.dravalor.client.messages.ShippingAddressInfo;
import com.dravalor.client.messages.UserProfile;
import com.dravalor.messages.ApiResult;
import com.dravalor.messages.AuthMode;
import com.dravalor.messages.AuthResult;
import com.dravalor.messages.AuthStatus;
import com.dravalor.messages.CardResponse;
import com.dravalor.messages.CardStatus;
import com.dravalor.messages.CatalogItem;
import com.dravalor.messages.Challenge;
import com.dravalor.messages.ChallengeBuilder;
import com.dravalor.messages.Extra;
import com.dravalor.messages.ExtraBuilder;
import com.dravalor.messages.Extras;
import com.dravalor.messages.ExtrasBuilder;
import com.dravalor.messages.Header;
import com.dravalor.messages.Packet;
import com.dravalor.messages.PacketBuilder;
import com.dravalor.messages.Payload;
import com.dravalor.messages.PayloadBuilder;
import com.dravalor.messages.Settings;
import com.dravalor.messages.SettingsBuilder;
import com.dravalor.messages.LoginRequest;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.messages.LongValueMessage;
import com.dravalor.messages.PaymentMessage;
import com.dravalor.messages.ResultCode;
import com.dravalor.messages.ServiceResponse;
import com.dravalor.messages.StringFieldsMessage;
import com.dravalor.messages.TimestampMessage;
import com.dravalor.messages.ValidationResponse;
import com.dravalor.sdk.messages.AccountList;
import com.dravalor.sdk.messages.AccountMessage;
import com.dravalor.sdk.messages.ActivateSessionRequest;
import com.dravalor.sdk.messages.AmountRange;
import com.dravalor.sdk.messages.Auth3dsRequest;
import com.dravalor.sdk.messages.BillingUpdateRequest;
import com.dravalor.sdk.messages.BinRequest;
import com.dravalor.sdk.messages.Card3dsUrlRequest;
import com.dravalor.sdk.messages.CardValidateRequest;
import com.dravalor.sdk.messages.InputField;
import com.dravalor.sdk.messages.LinkCardRequest;
import com.dravalor.sdk.messages.LookupRequest;
import com.dravalor.sdk.messages.MenuResponse;
import com.dravalor.sdk.messages.MessagingIdRequest;
import com.dravalor.sdk.messages.NewSessionRequest;
import com.dravalor.sdk.messages.PasswordRequest;
import com.dravalor.sdk.messages.PaymentResponse;
import com.dravalor.sdk.messages.PollRequest;
import com.dravalor.sdk.messages.ProfileDataRequest;
import com.dravalor.sdk.messages.PurchaseRequest;
import com.dravalor.sdk.messages.ScUrlRequest;
import com.dravalor.sdk.messages.SessionHeader;
import com.dravalor.sdk.messages.SessionResponse;
import com.dravalor.sdk.messages.SessionStatus;
import com.dravalor.sdk.messages.ShippingUpdateRequest;
import com.dravalor.sdk.messages.SmsRequest;
import com.dravalor.sdk.messages.SmsResponse;
import com.dravalor.sdk.messages.TcResponse;
import com.dravalor.sdk.messages.VasQueryRequest;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;

import com.dravalor.stub.ServerState.Address;
import com.dravalor.stub.ServerState.Card;
import com.dravalor.stub.ServerState.Device;
import com.dravalor.stub.ServerState.Product;
import com.dravalor.stub.ServerState.Receipt;
import com.dravalor.stub.ServerState.SecureCheck;
import com.dravalor.stub.ServerState.Session;

/**
 * Stand-in for the payment server: the paths ApiClient posts to. Each request body is a
 * length-delimited SessionHeader and then the length-delimited request (as the client's
 * MessageWriter writes them; /session/new has no header); each reply is the plain message, an empty
 * body where a poll's result is not ready, 403 for an unknown session. Passwords arrive under
 * FieldCipher (hex of IV and AES/CBC text), card keys under PasswordCipher (IV of zeros and the
 * counter); both are opened here with the session key. The stand-in bank's rules: a card's PIN is
 * the last four digits of its number; the one-time PIN of a 3-D Secure check is printed on the
 * console; an SMS code likewise.
 */
final class Routes {

    /** The number the app is told to send its registration SMS to, when a device is not registered. */
    static final String SMS_NUMBER = "+100200300";

    private interface Handler {
        MessageLite handle(Session s, Device d, InputStream in) throws IOException;
    }

    private final ServerState state;
    private final String baseUrl;
    /** Paths (end of the URL path, before the merchant id where one follows) and their handlers. */
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Paths a device not yet registered may call. */
    private final List<String> open = Arrays.asList("/sms/send", "/sms/activateSession", "/profile/updateTC");

    Routes(ServerState state, String baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
        routes.put("/sms/send", this::sendSms);
        routes.put("/sms/activateSession", this::activate);
        routes.put("/profile/updateTC", (s, d, in) -> { d.termsAccepted = state.termsVersion(); return TcResponse.getDefaultInstance(); });
        routes.put("/messaging/updateId", this::messagingId);
        routes.put("/profile/getProfileData", this::profileData);
        routes.put("/profile/getProfile", this::profile);
        routes.put("/menu/fetchAll", (s, d, in) -> MenuResponse.newBuilder().setMenu(menu()).build());
        routes.put("/profile/updateContact", this::updateContact);
        routes.put("/profile/updateBilling", this::updateBilling);
        routes.put("/profile/updateShipping", this::updateShipping);
        routes.put("/profile/deleteBilling", (s, d, in) -> deleteAddress(s, d.billing, LongValueMessage.PARSER.parseDelimitedFrom(in).getValue()));
        routes.put("/profile/deleteShipping", (s, d, in) -> deleteAddress(s, d.shipping, LongValueMessage.PARSER.parseDelimitedFrom(in).getValue()));
        routes.put("/profile/createPassword", this::createPassword);
        routes.put("/profile/validatePassword", this::validatePassword);
        routes.put("/profile/updatePassword", this::updatePassword);
        routes.put("/profile/resetProfile", this::resetProfile);
        routes.put("/card/bin", this::binInfo);
        routes.put("/card/link", this::linkCard);
        routes.put("/card/delink", this::delinkCard);
        routes.put("/card/validate", this::validateCard);
        routes.put("/card/cardImageNew", this::cardImage);
        routes.put("/card/scUrl", this::scUrl);
        routes.put("/card/get3dsAuthUrl", (s, d, in) -> secureUrl(d, Card3dsUrlRequest.parseDelimitedFrom(in).getCardIndex(), "AUTH", null));
        routes.put("/card/get3dsValidateUrl", (s, d, in) -> secureUrl(d, Card3dsUrlRequest.parseDelimitedFrom(in).getCardIndex(), "VALIDATE", "1.00"));
        routes.put("/auth3Ds", (s, d, in) -> completeSecure(d, Auth3dsRequest.parseDelimitedFrom(in), "AUTH"));
        routes.put("/validate3Ds", (s, d, in) -> completeSecure(d, Auth3dsRequest.parseDelimitedFrom(in), "VALIDATE"));
        routes.put("/receipt/auth3ds/poll", (s, d, in) -> pollSecure(d, PollRequest.parseDelimitedFrom(in).getPurchaseTimestamp()));
        routes.put("/receipt/validate3ds/poll", (s, d, in) -> pollSecure(d, PollRequest.parseDelimitedFrom(in).getPurchaseTimestamp()));
        routes.put("/purchase", (s, d, in) -> purchase(s, d, PurchaseRequest.parseDelimitedFrom(in)));
        routes.put("/purchasePassword", (s, d, in) -> purchase(s, d, PurchaseRequest.parseDelimitedFrom(in)));
        routes.put("/receipt/poll", this::pollReceipt);
        routes.put("/lookup/query", this::lookup);
        routes.put("/lookup/queryVasV2", this::queryVas);
    }

    PaymentServer.Reply dispatch(String path, byte[] body) throws IOException {
        InputStream in = new ByteArrayInputStream(body);
        String parent = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        if (path.endsWith("/session/new") || parent.endsWith("/session/new")) {
            return ok(newSession(NewSessionRequest.parseDelimitedFrom(in)));
        }
        String route = null;
        for (String r : routes.keySet()) {
            if (path.endsWith(r) || parent.endsWith(r)) route = r;
        }
        if (route == null) return new PaymentServer.Reply(404, new byte[0], "text/plain");
        SessionHeader header = SessionHeader.parseDelimitedFrom(in);
        Session s = header == null ? null : state.session(header.getSessionId(), header.getSequenceNumber());
        // An unknown session, or one whose device is not (or no longer) registered, is sent to open
        // a new session; that answer then tells the app to register.
        if (s == null || (!(s.registered && s.device.activated) && !open.contains(route))) {
            return new PaymentServer.Reply(403, new byte[0], "text/plain");
        }
        synchronized (state) {
            return ok(routes.get(route).handle(s, s.device, in));
        }
    }

    private static PaymentServer.Reply ok(MessageLite m) {
        return new PaymentServer.Reply(200, m == null ? new byte[0] : m.toByteArray(), "application/octet-stream");
    }

    // ---- session and registration

    private SessionResponse newSession(NewSessionRequest r) {
        String token = r.getToken().isEmpty() ? "anonymous-" + state.nextId() : r.getToken();
        Session s = state.openSession(token);
        Device d = s.device;
        boolean registered = ServerState.registered(d, r.getActivationToken());
        s.registered = registered;
        SessionResponse.Builder b = SessionResponse.newBuilder()
                .setSessionId(s.id).setSequenceNumber(s.sequence).setSessionKey(ByteString.copyFrom(s.key))
                .setToken(Long.toHexString(Arrays.hashCode(ServerState.hash(token)) & 0xffffffffL))
                .setSuccess(registered).setTermsUpdated(registered && d.termsAccepted < state.termsVersion());
        // The app names its version code last, in brackets: "Android <name> <version> (<code>)".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\((\\d+)\\)\\s*$").matcher(r.getAppVersion());
        long code = m.find() ? Long.parseLong(m.group(1)) : 0;
        if (code < state.latestVersion) {
            b.setUpdateAvailable(true).setUpdateOptional(code >= state.minVersion)
                    .setUpdateMessage(code >= state.minVersion ? "A new version of the app is available" : "Please update the app to go on");
        } else {
            b.setUpdateAvailable(false).setUpdateOptional(false);
        }
        if (!registered) {
            b.setErrorCode(SMS_NUMBER).setErrorMessage("REGISTER " + s.id);
        }
        return b.build();
    }

    private RegistrationResponse sendSms(Session s, Device d, InputStream in) throws IOException {
        boolean sent = state.sendCode(d, SmsRequest.parseDelimitedFrom(in).getPlatform());
        return RegistrationResponse.newBuilder().setStatus(sent ? ResultStatus.SUCCESS : ResultStatus.FAILED).build();
    }

    private SmsResponse activate(Session s, Device d, InputStream in) throws IOException {
        String token = state.activate(d, ActivateSessionRequest.parseDelimitedFrom(in).getCode());
        if (token == null) return SmsResponse.newBuilder().setStatus(SessionStatus.FAILED).build();
        s.registered = true;
        return SmsResponse.newBuilder().setStatus(SessionStatus.SUCCESS).setActivationToken(token).build();
    }

    private TcResponse messagingId(Session s, Device d, InputStream in) throws IOException {
        d.pushToken = MessagingIdRequest.parseDelimitedFrom(in).getMessagingId();
        return TcResponse.getDefaultInstance();
    }

    // ---- profile

    private MessageLite profileData(Session s, Device d, InputStream in) throws IOException {
        long index = ProfileDataRequest.parseDelimitedFrom(in).getIndex();
        ReceiptList.Builder receipts = ReceiptList.newBuilder();
        for (Receipt r : d.receipts) {
            if (r.id > index && System.currentTimeMillis() >= r.readyAt) receipts.addReceipts(receipt(r));
        }
        // The names the profile goes by: the contact's full name, and the billing and shipping
        // addresses (id and alias).
        SettingsBuilder billing = Settings.newBuilder();
        for (Address a : d.billing) billing.addItems(AccountSummary.newBuilder().setId(a.id).setName(a.name).build());
        ExtrasBuilder shipping = Extras.newBuilder();
        for (Address a : d.shipping) shipping.addItems(AccountSummary.newBuilder().setId(a.id).setName(a.name).build());
        ChallengeBuilder aliases = Challenge.newBuilder().setSettings(billing.build()).setExtras(shipping.build());
        // No contact name yet: the field stays unset, so the app asks for contact details.
        String name = (d.firstName + " " + d.lastName).trim();
        if (!name.isEmpty()) aliases.setFullName(name);
        SyncResponse.Builder b = SyncResponse.newBuilder().setCardList(cards(d)).setReceiptList(receipts)
                .setChallenge(aliases.build().toByteString());
        if (d.passwordHash != null) b.setAccountInfo(status("CREATED").toByteString());
        return b.build();
    }

    private Packet profile(Session s, Device d, InputStream in) {
        PayloadBuilder billing = Payload.newBuilder();
        for (Address a : d.billing) {
            billing.addAddresses(BillingAddressInfo.newBuilder().setId(a.id).setNickname(a.name).setLine1(a.line1).setLine2(a.line2)
                    .setLine3(a.line3).setCity(a.city).setProvince(a.province).setPostalCode(a.postalCode).setCountry(a.country).build());
        }
        ExtraBuilder shipping = Extra.newBuilder();
        for (Address a : d.shipping) {
            shipping.addAddresses(ShippingAddressInfo.newBuilder().setId(a.id).setNickname(a.name).setRecipientName(a.recipient)
                    .setRecipientPhone(a.phone).setLine1(a.line1).setLine2(a.line2).setLine3(a.line3).setCity(a.city)
                    .setProvince(a.province).setPostalCode(a.postalCode).setCountry(a.country).build());
        }
        PacketBuilder b = Packet.newBuilder()
                .setHeader(Header.newBuilder().setId(d.contactId).setEmail(d.email).setMobileNumber(d.mobile)
                        .setFirstName(d.firstName).setLastName(d.lastName).build())
                .setPayload(billing.build()).setExtra(shipping.build());
        if (d.passwordHash != null) b.setLoginRequest(status("CREATED"));
        return b.build();
    }

    private UserProfile menu() {
        UserProfile.Builder b = UserProfile.newBuilder();
        for (ServerState.MenuItem m : state.menu) {
            CatalogItem item = CatalogItem.newBuilder().setTitle(m.title).setActionType(m.action).setActionValue(m.value)
                    .setMenuId(m.id).setParentId(m.parentId).setImageUrl("").build();
            if (m.list.equals("ACCOUNT")) b.addAccountItems(item);
            else if (m.list.equals("PREPAID")) b.addPrepaidItems(item);
            else if (m.list.equals("DONATION")) b.addDonationItems(item);
            else b.addPersonalItems(item);
        }
        return b.build();
    }

    private static ApiResult result(ResultCode code, long id) {
        return ApiResult.newBuilder().setResultCode(code).setId(id).build();
    }

    private ApiResult updateContact(Session s, Device d, InputStream in) throws IOException {
        StringFieldsMessage m = StringFieldsMessage.PARSER.parseDelimitedFrom(in);
        if (!s.passwordChecked) return result(ResultCode.PASSWORD_REQUIRED, 0);
        // The fields as ApiClient fills them: email, mobile, first name, last name.
        String email = m.getFieldOne().toStringUtf8(), first = m.getFieldThree().toStringUtf8();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || first.trim().isEmpty()) return result(ResultCode.FAILED, 0);
        if (d.contactId == 0) d.contactId = state.nextId();
        d.email = email; d.mobile = m.getFieldTwo().toStringUtf8(); d.firstName = first; d.lastName = m.getFieldFour().toStringUtf8();
        return result(ResultCode.SUCCESS, d.contactId);
    }

    private ApiResult updateBilling(Session s, Device d, InputStream in) throws IOException {
        BillingUpdateRequest r = BillingUpdateRequest.parseDelimitedFrom(in);
        if (!s.passwordChecked) return result(ResultCode.PASSWORD_REQUIRED, 0);
        Address a = new Address();
        // As ApiClient names the fields: name carries the alias, company line 3.
        a.id = r.getId(); a.line3 = r.getCompany(); a.name = r.getName(); a.line1 = r.getLine1(); a.line2 = r.getLine2();
        a.city = r.getCity(); a.province = r.getProvince(); a.postalCode = r.getPostalCode(); a.country = r.getCountry();
        return saveAddress(d.billing, r.getMaster(), a);
    }

    private ApiResult updateShipping(Session s, Device d, InputStream in) throws IOException {
        ShippingUpdateRequest r = ShippingUpdateRequest.parseDelimitedFrom(in);
        if (!s.passwordChecked) return result(ResultCode.PASSWORD_REQUIRED, 0);
        Address a = new Address();
        // As ApiClient names the fields: company carries the alias, name the recipient, suburb line 3.
        a.id = r.getId(); a.name = r.getCompany(); a.recipient = r.getName(); a.line1 = r.getLine1(); a.line2 = r.getLine2();
        a.line3 = r.getSuburb(); a.city = r.getCity(); a.province = r.getProvince(); a.postalCode = r.getPostalCode();
        a.country = r.getCountry(); a.phone = r.getPhone();
        return saveAddress(d.shipping, r.getMaster(), a);
    }

    private ApiResult saveAddress(List<Address> list, boolean master, Address a) {
        if (a.line1.trim().isEmpty() || a.city.trim().isEmpty()) return result(ResultCode.FAILED, 0);
        long id = state.saveAddress(list, master, a);
        return result(id == 0 ? ResultCode.FAILED : ResultCode.SUCCESS, id);
    }

    private ApiResult deleteAddress(Session s, List<Address> list, long id) {
        if (!s.passwordChecked) return result(ResultCode.PASSWORD_REQUIRED, 0);
        return result(state.removeAddress(list, id) ? ResultCode.SUCCESS : ResultCode.FAILED, id);
    }

    // ---- password

    private static LoginRequest status(String word) {
        return LoginRequest.newBuilder().setStatus(word).build();
    }

    private LoginRequest createPassword(Session s, Device d, InputStream in) throws IOException {
        String password = openField(s.key, PasswordRequest.parseDelimitedFrom(in).getPassword());
        if (d.passwordHash != null) return status("EXISTS");
        if (password == null || password.length() < 6) return status("INVALID");
        d.passwordHash = ServerState.hash(password);
        s.passwordChecked = true;
        return status("CREATED");
    }

    private LoginRequest validatePassword(Session s, Device d, InputStream in) throws IOException {
        String password = openField(s.key, PasswordRequest.parseDelimitedFrom(in).getPassword());
        if (d.passwordHash == null) return status("RESET");
        s.passwordChecked = ServerState.passwordMatches(d, password);
        return status(s.passwordChecked ? "VALIDATED" : "INVALID");
    }

    private LoginRequest updatePassword(Session s, Device d, InputStream in) throws IOException {
        PasswordRequest r = PasswordRequest.parseDelimitedFrom(in);
        String next = openField(s.key, r.getNewPassword());
        if (!ServerState.passwordMatches(d, openField(s.key, r.getPassword()))) return status("INVALID");
        if (next == null || next.length() < 6) return status("INVALID");
        d.passwordHash = ServerState.hash(next);
        return status("SUCCESS");
    }

    private ApiResult resetProfile(Session s, Device d, InputStream in) {
        d.passwordHash = null;
        d.email = d.mobile = d.firstName = d.lastName = "";
        d.billing.clear();
        d.shipping.clear();
        for (Session other : state.sessions.values()) if (other.device == d) other.passwordChecked = false;
        return result(ResultCode.SUCCESS, 0);
    }

    // ---- cards

    private BinInfoResponse binInfo(Session s, Device d, InputStream in) throws IOException {
        ServerState.Bin b = ServerState.bin(BinRequest.parseDelimitedFrom(in).getBin());
        // The app reads these fields, in order, as: account type, expiry, date of birth, holder name needed.
        return BinInfoResponse.newBuilder().setSupported(b.supported).setSaveCard(b.accountRequired).setCvvRequired(b.dobRequired)
                .setExpiryRequired(b.expiryRequired).setAddressRequired(b.holderRequired).build();
    }

    private CardList cards(Device d) {
        CardList.Builder b = CardList.newBuilder();
        for (Card c : d.cards) {
            b.addCards(CardInfo.newBuilder().setCardId(c.id).setCardHint(c.hint()).setNeedCvv(c.bin.cvvRequired)
                    .setCardType(c.bin.scheme).setDrawLine(c.nickname != null ? c.nickname : c.holder != null ? c.holder : c.bin.scheme)
                    .setMethod(AuthMode.valueOf(c.bin.method)).setImageId(c.imageId)
                    .setProduct(c.bin.method.equals("AMT") ? "DEBIT" : "CREDIT").setAuthed3Ds(c.authed3ds).setValidated(c.validated)
                    .setValidationMethod(c.validated ? "" : c.bin.validation).setIssuer(c.bin.issuer)
                    .setAllowCnp(c.bin.method.equals("CNP")));
        }
        return b.build();
    }

    /** A receipt that only tells the outcome of a card operation; it is not kept in the receipt list. */
    private Receipt note(String message, String amount, boolean success) {
        Receipt r = new Receipt();
        r.id = state.nextId();
        r.merchant = r.description = message;
        r.amount = amount == null ? "" : amount;
        r.currency = "";
        r.status = success ? "SUCCESS" : "FAILED";
        r.reference = "REF" + r.id;
        return r;
    }

    private CardResponse cardReply(Device d, CardStatus status, String message) {
        return CardResponse.newBuilder().setStatus(status).setReceipt(receipt(note(message, "", status == CardStatus.SUCCESS))).setCardList(cards(d)).build();
    }

    private CardResponse linkCard(Session s, Device d, InputStream in) throws IOException {
        LinkCardRequest r = LinkCardRequest.parseDelimitedFrom(in);
        String number = r.getCardNumber().replaceAll("[\\s-]", "");
        ServerState.Bin bin = ServerState.bin(number);
        if (number.isEmpty()) return cardReply(d, CardStatus.FAILED, "The card number is missing");
        if (!bin.supported || number.length() < 12 || !ServerState.luhn(number)) return cardReply(d, CardStatus.FAILED, "Card not supported");
        for (Card c : d.cards) if (c.number.equals(number)) return cardReply(d, CardStatus.FAILED, "Card " + c.hint() + " is already linked");
        Device holder = state.holderElsewhere(d, number);
        // A card linked on another device moves here only when this device relinks it, after being asked to.
        if (holder != null && !number.equals(d.relinkAsked)) {
            d.relinkAsked = number;
            return CardResponse.newBuilder().setStatus(CardStatus.RELINK_REQUIRED).build();
        }
        if (bin.holderRequired && r.getCardHolder().trim().isEmpty()) {
            return cardReply(d, CardStatus.FAILED, "The card holder's name is needed");
        }
        if (bin.expiryRequired && expired(r.getExpiryMonth(), r.getExpiryYear())) return cardReply(d, CardStatus.FAILED, "The card has expired");
        if (holder != null) holder.cards.removeIf(c -> c.number.equals(number));
        Card c = new Card();
        c.id = state.nextId(); c.number = number; c.bin = bin; c.imageId = ServerState.imageId(bin);
        c.holder = r.hasCardHolder() ? r.getCardHolder() : null; c.nickname = r.hasNickname() ? r.getNickname() : null;
        c.cvv = r.getCvv(); c.expiryMonth = r.getExpiryMonth(); c.expiryYear = r.getExpiryYear();
        c.validated = bin.validation.isEmpty();
        if (d.cards.isEmpty() || r.getDefaultCard()) {
            for (Card other : d.cards) other.isDefault = false;
            c.isDefault = true;
        }
        d.cards.add(c);
        System.out.println("[stub] card " + c.hint() + " linked; its PIN is " + number.substring(number.length() - 4));
        return cardReply(d, CardStatus.SUCCESS, "Card " + c.hint() + " linked");
    }

    private static boolean expired(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim()), y = Integer.parseInt(year.trim());
            if (y < 100) y += 2000;
            Calendar now = Calendar.getInstance();
            return m < 1 || m > 12 || y * 12 + m < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        } catch (RuntimeException e) {
            return true;
        }
    }

    private CardResponse delinkCard(Session s, Device d, InputStream in) throws IOException {
        Card c = d.card(PaymentMessage.PARSER.parseDelimitedFrom(in).getCardId());
        if (c == null) return cardReply(d, CardStatus.FAILED, "No such card");
        d.cards.remove(c);
        if (c.isDefault && !d.cards.isEmpty()) d.cards.get(0).isDefault = true;
        return cardReply(d, CardStatus.SUCCESS, "Card " + c.hint() + " removed");
    }

    private ValidationResponse validateCard(Session s, Device d, InputStream in) throws IOException {
        CardValidateRequest r = CardValidateRequest.parseDelimitedFrom(in);
        Card c = d.card(r.getCardId());
        String message;
        boolean ok = false;
        if (c == null) {
            message = "No such card";
        } else if (!r.getTokenizedCard()) {
            d.cards.remove(c);
            message = "Card " + c.hint() + " was not validated and has been removed";
        } else if (c.validated) {
            ok = true;
            message = "Card " + c.hint() + " is already validated";
        } else if (c.bin.validation.equals("DOB") && !adultBirthDate(r.getCvv())) {
            message = "The date of birth does not match the card holder";
        } else if (c.bin.validation.equals("3DS")) {
            message = "Card " + c.hint() + " must be validated with 3-D Secure";
        } else {
            ok = c.validated = true;
            message = "Card " + c.hint() + " validated";
        }
        return ValidationResponse.newBuilder().setMessage(message).setSuccess(ok).setData(cards(d)).build();
    }

    /** A date of birth (yyyy-MM-dd, as ValidationTask writes it) that is a real date of someone at least 18. */
    private static boolean adultBirthDate(String dob) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            Date born = f.parse(dob);
            Calendar adult = Calendar.getInstance();
            adult.add(Calendar.YEAR, -18);
            return dob.length() == 10 && born.before(adult.getTime());
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /** A small card picture in the scheme's colour. */
    private CardImageResponse cardImage(Session s, Device d, InputStream in) throws IOException {
        long imageId = TimestampMessage.PARSER.parseDelimitedFrom(in).getImageId();
        Color[] colours = {Color.GRAY, new Color(0x1a1f71), new Color(0xeb001b), new Color(0x0099df), new Color(0x2e77bc)};
        BufferedImage img = new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(colours[(int) Math.max(0, Math.min(4, imageId))]);
        g.fillRect(0, 0, 86, 54);
        g.setColor(Color.WHITE);
        g.fillRect(8, 36, 40, 6);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return CardImageResponse.newBuilder().setImage(ByteString.copyFrom(png.toByteArray())).build();
    }

    // ---- 3-D Secure

    private SecureCodeResponse scUrl(Session s, Device d, InputStream in) throws IOException {
        ScUrlRequest r = ScUrlRequest.parseDelimitedFrom(in);
        Product p = r.getUrl().isEmpty() ? d.checkout : state.products.get(r.getUrl());
        String amount = ServerState.amountFor(p, r.hasVerificationId() ? r.getVerificationId() : null);
        return secureUrl(d, r.getCardId(), "PAY", amount);
    }

    private SecureCodeResponse secureUrl(Device d, long cardId, String purpose, String amount) {
        Card c = d.card(cardId);
        if (c == null) return SecureCodeResponse.newBuilder().setCardSupported(false).setErrorMessage("No such card").build();
        boolean supported = purpose.equals("PAY") ? c.bin.method.equals("SECURE_CODE") : !c.bin.method.equals("AMT");
        if (!supported) return SecureCodeResponse.newBuilder().setCardSupported(false).build();
        SecureCheck check = state.startSecureCheck(d, c, purpose, amount);
        return SecureCodeResponse.newBuilder().setCardSupported(true).setSecureCodeId(check.id).setUseHtml(false)
                .setAcsUrl(baseUrl + "/acs").setPaReq(AcsPages.paReq(check)).build();
    }

    private LoginResponse completeSecure(Device d, Auth3dsRequest r, String purpose) {
        SecureCheck check = state.completeSecureCheck(d, r.getSecureCode().getCardId(), r.getSecureCode().getCode());
        if (check == null || !check.purpose.equals(purpose)) {
            return LoginResponse.newBuilder().setResult(LoginResult.ERROR).setMessage("3-D Secure authentication failed").build();
        }
        ServerState.AuthOutcome o = new ServerState.AuthOutcome();
        long txn = state.nextId();
        if (purpose.equals("AUTH")) check.card.authed3ds = true;
        else check.card.validated = true;
        o.device = d;
        o.receipt = note("Card " + check.card.hint() + (purpose.equals("AUTH") ? " authenticated" : " validated"), check.amount, true);
        o.readyAt = System.currentTimeMillis() + state.resultDelayMs;
        state.authOutcomes.put(txn, o);
        return LoginResponse.newBuilder().setResult(LoginResult.SUCCESS).setTimestamp(txn).build();
    }

    private AuthResult pollSecure(Device d, long txn) {
        ServerState.AuthOutcome o = state.authOutcomes.get(txn);
        if (o == null || o.device != d || System.currentTimeMillis() < o.readyAt) return null;
        return AuthResult.newBuilder().setStatus(AuthStatus.SUCCESS).setReceipt(receipt(o.receipt)).setCardList(cards(d)).build();
    }

    // ---- payment and receipts

    private LoginResponse purchase(Session s, Device d, PurchaseRequest r) {
        Product p = r.hasProductCode() ? state.products.get(r.getProductCode()) : d.checkout;
        if (p == null || p.kind.equals("REDIRECT")) return failed("Unknown payment code");
        if (d.checkout != null && d.checkout.code.equals(p.code)) p = d.checkout;
        String amount = ServerState.amountFor(p, r.getAmount());
        // A fixed price comes with no amount and the tip beside it; an amount the app sends already holds the tip.
        if (p.has("tip") && r.getAmount().isEmpty() && !amount.isEmpty() && r.getTipAmount().matches("\\d+(\\.\\d+)?")) {
            amount = new BigDecimal(amount).add(new BigDecimal(r.getTipAmount())).toPlainString();
        }
        if (!ServerState.amountAllowed(p, amount)) return failed("The amount is not allowed");
        String extra = p.option("extra");
        if (extra != null && r.getReference().trim().isEmpty()) return failed(extra + " is needed");
        Card card = d.defaultCard();
        if (r.hasPassword()) {
            if (!ServerState.passwordMatches(d, openField(s.key, r.getPassword().getPassword()))) {
                return LoginResponse.newBuilder().setResult(LoginResult.INVALID_PASSWORD).build();
            }
        } else if (r.hasSecureCode()) {
            SecureCheck check = state.completeSecureCheck(d, r.getSecureCode().getCardId(), r.getSecureCode().getCode());
            if (check == null || !check.purpose.equals("PAY")) return failed("3-D Secure authentication failed");
            card = check.card;
        } else if (r.hasCardKey()) {
            // The PIN is the card's (the request names no card): the stand-in bank's PIN is a
            // card's last four digits.
            String pin = openCardKey(s.key, r.getCardKey().getCardKey());
            card = null;
            for (Card c : d.cards) if (pin != null && pin.length() >= 4 && c.number.endsWith(pin)) card = c;
            if (card == null) return failed("Wrong PIN");
        } else {
            // No PIN, password or 3-D Secure: a card that may be paid with card-not-present.
            if (card != null && !card.bin.method.equals("CNP")) card = null;
            for (Card c : d.cards) if (card == null && c.bin.method.equals("CNP")) card = c;
            if (card == null && !d.cards.isEmpty()) return failed("This card needs its PIN or 3-D Secure");
        }
        if (card == null) return failed("No card linked");
        if (!card.validated) return failed("Card " + card.hint() + " is not validated yet");
        long txn = state.nextId();
        String description = p.description + (extra != null ? ", " + extra + " " + r.getReference() : "") + " (card " + card.hint() + ")";
        state.addReceipt(d, txn, p.merchant, description, amount, p.currency, "SUCCESS");
        return LoginResponse.newBuilder().setResult(LoginResult.SUCCESS).setTimestamp(txn).build();
    }

    private static LoginResponse failed(String message) {
        return LoginResponse.newBuilder().setResult(LoginResult.ERROR).setMessage(message).build();
    }

    private ReceiptResponse pollReceipt(Session s, Device d, InputStream in) throws IOException {
        Receipt r = state.poll(d, PollRequest.parseDelimitedFrom(in).getPurchaseTimestamp());
        return r == null ? null : receipt(r);
    }

    private static ReceiptResponse receipt(Receipt r) {
        return ReceiptResponse.newBuilder().setReceiptId(r.id).setPreview1(r.merchant)
                .setPreview2(r.currency.isEmpty() ? r.amount : r.currency + " " + r.amount)
                .setHtmlContent(ServerState.receiptHtml(r)).setStatus(r.status).setAmount(r.amount).build();
    }

    // ---- lookups and VAS

    private ServiceResponse lookup(Session s, Device d, InputStream in) throws IOException {
        LookupRequest r = LookupRequest.parseDelimitedFrom(in);
        Product p = state.products.get(decode(r.getLookupRecord()));
        if (p == null) p = state.products.get(decode(r.getLookupString()));
        if (p == null) return ServiceResponse.newBuilder().setSuccess(false).setMessage("This code has expired or is invalid").build();
        if (p.kind.equals("REDIRECT")) {
            return ServiceResponse.newBuilder().setSuccess(false).setMessage(p.merchant + " has moved")
                    .setRedirect(com.dravalor.sdk.messages.UrlResponse.newBuilder().setUrl(p.url).setOpenOutside(true)).build();
        }
        d.checkout = p;
        return ServiceResponse.newBuilder().setSuccess(true).setData(payment(p, null)).build();
    }

    private ServiceResponse queryVas(Session s, Device d, InputStream in) throws IOException {
        VasQueryRequest r = VasQueryRequest.parseDelimitedFrom(in);
        Product p = state.products.get(r.getProductCode());
        if (p == null || !p.kind.equals("VAS") || p.vasProfileId != r.getPrice()) return vasFailure("Unknown service");
        String value = r.getCurrency().trim();
        // "My number": the device's registered number.
        if (p.inputType.equals("MSISDN") && value.equals("own")) value = d.msisdn;
        boolean valid = p.inputType.equals("MSISDN") ? value.replaceAll("[ +-]", "").matches("[0-9]{9,15}")
                : p.inputType.equals("NUMERIC") ? value.matches("[0-9]{6,20}") : !value.isEmpty();
        if (!valid) return vasFailure("Invalid " + p.inputMessage.toLowerCase());
        Product v = new Product();
        v.kind = "PAY"; v.code = p.code; v.merchant = p.merchant; v.currency = p.currency; v.amount = "";
        // The service's profile goes along: the account choice asks with it again.
        v.vasProfileId = p.vasProfileId;
        if (p.vasMode.equals("ACCOUNTS")) {
            List<ServerState.Account> found = new ArrayList<>();
            for (ServerState.Account a : state.accounts) {
                if (a.vasProfileId != p.vasProfileId) continue;
                if (value.equals(a.number) || value.equals(String.valueOf(a.id))) {
                    v.description = a.name + " " + a.number; v.amount = a.balance; v.options = "partial";
                    d.checkout = v;
                    return ServiceResponse.newBuilder().setSuccess(true).setData(payment(v, null)).build();
                }
                if (value.equalsIgnoreCase(a.reference)) found.add(a);
            }
            if (found.isEmpty()) return vasFailure("No accounts for " + value);
            v.description = p.description + " " + value;
            return ServiceResponse.newBuilder().setSuccess(true).setMessage("SELECT_ACCOUNT").setData(payment(v, found)).build();
        }
        v.description = p.description + " for " + value;
        v.options = p.inputType.equals("MSISDN") ? "min=5.00,max=1000.00" : "min=20.00,max=5000.00";
        d.checkout = v;
        return ServiceResponse.newBuilder().setSuccess(true).setData(payment(v, null)).build();
    }

    private static ServiceResponse vasFailure(String message) {
        return ServiceResponse.newBuilder().setSuccess(false).setMessage(message).build();
    }

    private static PaymentResponse payment(Product p, List<ServerState.Account> accounts) {
        PaymentResponse.Builder b = PaymentResponse.newBuilder().setCode(p.code).setCurrency(p.currency)
                .setMerchantName(p.merchant).setShortDescription(p.description).setAmount(p.amount == null ? "" : p.amount)
                .setAcceptedCards("visa,master,MAESTRO,amex").setAcceptedPayments("AMT,SECURE_CODE,CNP")
                .setOnUs(p.has("onus")).setRequestTip(p.has("tip")).setRequestBilling(p.has("billing"))
                .setRequestShipping(p.has("shipping")).setRequestContact(p.has("contact"))
                .setRequestPartialPayment(p.has("partial") || p.amount == null || p.amount.isEmpty())
                .setMasterpassData(p.has("password"));
        if (p.amount != null && !p.amount.isEmpty()) b.setAmountString(p.currency + " " + p.amount);
        if (p.option("min") != null || p.option("max") != null) {
            AmountRange.Builder range = AmountRange.newBuilder();
            if (p.option("min") != null) range.setMinimum(p.option("min"));
            if (p.option("max") != null) range.setMaximum(p.option("max"));
            b.setAmountOptions(range);
        }
        if (p.option("extra") != null) {
            b.setExtraReferenceName(p.option("extra"))
                    .setExtraInput(InputField.newBuilder().setTitle(p.option("extra")).setType("TEXT").setRegex(".+")
                            .setRegexErrorMessage(p.option("extra") + " is needed"));
        }
        if (p.vasProfileId != 0) b.setVasProfileId(p.vasProfileId);
        if (p.kind.equals("VAS")) b.setVasInputType(p.inputType).setVasInputMessage(p.inputMessage).setVasInput("");
        if (accounts != null) {
            AccountList.Builder list = AccountList.newBuilder();
            for (ServerState.Account a : accounts) {
                list.addAccounts(AccountMessage.newBuilder().setId(String.valueOf(a.id)).setNumber(a.number).setName(a.name)
                        .setType(a.type).setBalance(a.balance).setDescription(a.description));
            }
            b.setAccountList(list);
        }
        return b.build();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8").trim();
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---- ciphers: the client's FieldCipher and PasswordCipher, opened with the session key

    /** FieldCipher: hex of a 16-byte IV and the AES/CBC/PKCS5 cipher text; null when it does not open. */
    static String openField(byte[] key, String hex) {
        byte[] sealed = hex(hex);
        if (sealed == null || sealed.length < 32) return null;
        return open(key, Arrays.copyOf(sealed, 16), Arrays.copyOfRange(sealed, 16, sealed.length));
    }

    /** PasswordCipher with the counter 0 the client sends: IV of eight zero bytes and the counter. */
    static String openCardKey(byte[] key, String hex) {
        byte[] sealed = hex(hex);
        return sealed == null ? null : open(key, ByteBuffer.allocate(16).putLong(8, 0L).array(), sealed);
    }

    private static String open(byte[] key, byte[] iv, byte[] sealed) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(c.doFinal(sealed), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[] hex(String s) {
        if (s == null || s.length() % 2 != 0 || !s.matches("[0-9a-fA-F]*")) return null;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
