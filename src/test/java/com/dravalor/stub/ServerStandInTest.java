/*
 * Drives the local PaymentServer through the app's real ApiClient over HTTP, one test per group of
 * routes: registration and session rules, profile and password, cards, payment and receipts,
 * lookups and value-added services, and card validation through the secure-code pages. Each test
 * gets a fresh server on a free port with results delayed by 200 ms. Each client() is a new
 * device, so registered() walks the full SMS sign-up for it. Tests read or change server.state
 * directly to find SMS codes and one-time passwords, or to force expired sessions, new terms and
 * version limits.
 */
package com.dravalor.stub;

import com.dravalor.api.ApiClient;
import com.dravalor.api.messages.ReceiptResponse;
import com.dravalor.api.messages.SecureCodeResponse;
import com.dravalor.masterpasslibrary.utils.UrlConnectionHttpClient;
import com.dravalor.messages.AuthResult;
import com.dravalor.messages.AuthStatus;
import com.dravalor.messages.CardResponse;
import com.dravalor.messages.CardStatus;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.messages.ResultCode;
import com.dravalor.messages.ServiceResponse;
import com.dravalor.sdk.api.exception.ApiException;
import com.dravalor.sdk.api.exception.ConnectionException;
import com.dravalor.sdk.api.exception.NetworkException;
import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.sdk.api.model.BillingAddress;
import com.dravalor.sdk.api.model.CardRequest;
import com.dravalor.sdk.api.model.ContactData;
import com.dravalor.sdk.api.model.DeviceInfo;
import com.dravalor.sdk.api.model.SecureCodeRequest;
import com.dravalor.sdk.api.platform.Settings;
import com.dravalor.client.messages.ResultStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The server stand-in answering the app's ApiClient, one test per group of paths. */
public class ServerStandInTest {

    private PaymentServer server;
    /**
     * Counts the clients made, so each one gets a distinct device id.
     */
    private int devices;

    @Before
    public void start() throws Exception {
        server = new PaymentServer(0, Paths.get("stubs/codes.txt")).start();
        // Results become available 200 ms after the request. paymentAndReceipts relies on this to
        // see no receipt at first and one after 300 ms.
        server.state.resultDelayMs = 200;
    }

    @After
    public void stop() {
        server.stop();
    }

    private ApiClient client() {
        DeviceInfo device = new DeviceInfo();
        // The counter suffix makes two clients in one test separate devices, each with its own
        // registration.
        device.deviceId = "a1b2c3d4e5f6a7b" + (devices++);
        // Keeps the stored blob in memory for this client only, so nothing carries over between
        // clients.
        Settings settings = new Settings() {
            byte[] blob;
            public void store(byte[] bytes) { blob = bytes; }
            public byte[] load() { return blob; }
        };
        return new ApiClient(server.url(), "WALLET", device, settings, new UrlConnectionHttpClient(), "Android Wallet 1.0 (1)", new AppInfo(), "+02:00");
    }

    private String smsCode(String msisdn) {
        // Read straight from server state, matching the number without its leading plus; returns
        // null when no device has asked for a code.
        for (ServerState.Device d : server.state.devices.values()) if (msisdn.equals(d.msisdn)) return d.smsCode;
        return null;
    }

    private ApiClient registered(String msisdn) throws Exception {
        ApiClient api = client();
        try {
            api.openSession();
            // A new device must be refused, and the refusal must carry Routes.SMS_NUMBER.
            fail("a new device is not registered");
        } catch (ConnectionException expected) {
            assertEquals(Routes.SMS_NUMBER, expected.getSmsNumber());
        }
        api.sendSms(msisdn);
        // The code is stored under the number without its plus sign.
        assertEquals(ResultStatus.SUCCESS, api.activateSession(smsCode(msisdn.replace("+", ""))));
        api.openSession();
        return api;
    }

    /**
     * Builds a card that expires in the future; passing null leaves the CVV out.
     */
    private static CardRequest card(String number, String cvv) {
        CardRequest c = new CardRequest();
        c.cardNumber = number;
        c.cvv = cvv;
        c.expiryMonth = "12";
        c.expiryYear = "2035";
        c.cardholderName = "A Person";
        return c;
    }

    @Test
    public void sessionAndRegistration() throws Exception {
        ApiClient api = client();
        try {
            api.openSession();
            fail();
        } catch (ConnectionException expected) {
            // not registered: the app shows registration
        }
        // A two-digit number is refused; a full number with a leading plus is accepted.
        assertEquals(ResultStatus.FAILED, api.sendSms("12").getStatus());
        assertEquals(ResultStatus.SUCCESS, api.sendSms("+27821234567").getStatus());
        // Picks a wrong code that cannot equal the real one: 11111 when the real code is 00000,
        // otherwise 00000.
        assertEquals(ResultStatus.FAILED, api.activateSession("00000".equals(smsCode("27821234567")) ? "11111" : "00000"));
        assertEquals(ResultStatus.SUCCESS, api.activateSession(smsCode("27821234567")));
        api.openSession();

        // Raising the terms version makes openSession throw NetworkException until updateTc
        // accepts the new terms.
        server.state.termsVersion = 2;
        try {
            api.openSession();
            fail("new terms must be accepted");
        } catch (NetworkException expected) {
            api.updateTc();
        }
        // A newer latest version on its own is an optional update, so the ApiException does not
        // report the app as out of date.
        server.state.latestVersion = 2;
        try {
            api.openSession();
            fail("an update is offered");
        } catch (ApiException expected) {
            assertFalse(expected.isAppOutOfDate());
        }
        // Raising the minimum version makes the running app out of date.
        server.state.minVersion = 2;
        try {
            api.openSession();
            fail("an update is needed");
        } catch (ApiException expected) {
            assertTrue(expected.isAppOutOfDate());
        }
        // With the limits cleared and the sessions expired, openSession must sign in again and
        // obtain a token.
        server.state.minVersion = server.state.latestVersion = 0;
        server.state.expireSessions();
        api.openSession();
        assertNotNull(api.getToken());
    }

    @Test
    public void profileAndAddresses() throws Exception {
        ApiClient api = registered("+27820000001");
        ContactData contact = new ContactData();
        contact.firstName = "Ann";
        contact.lastName = "Lee";
        contact.email = "ann@example.org";
        // Profile changes need a password. None exists yet, so the answer is PASSWORD_REQUIRED
        // until createPassword runs.
        assertEquals(ResultCode.PASSWORD_REQUIRED, api.updateContact(contact).getResultCode());
        assertEquals("CREATED", api.createPassword("secret1").getStatus());
        assertEquals(ResultCode.SUCCESS, api.updateContact(contact).getResultCode());

        BillingAddress billing = new BillingAddress();
        billing.alias = "Home";
        billing.line1 = "1 Main Road";
        billing.line2 = "";
        billing.city = "Cape Town";
        billing.postalCode = "8001";
        billing.country = "ZA";
        long id = api.updateBilling(false, billing).getId();
        // getProfile reflects both the new address and the contact saved above.
        assertEquals(1, api.getProfile().getPayload().getAddressesCount());
        assertEquals("Ann", api.getProfile().getHeader().getFirstName());

        // After the session expires, a wrong password does not unlock changes, so deleting still
        // needs a successful validation.
        server.state.expireSessions();
        assertEquals("INVALID", api.validatePassword("wrong12").getStatus());
        assertEquals(ResultCode.PASSWORD_REQUIRED, api.deleteBilling(id).getResultCode());
        assertEquals("VALIDATED", api.validatePassword("secret1").getStatus());
        assertEquals(ResultCode.SUCCESS, api.deleteBilling(id).getResultCode());
        assertEquals(0, api.getProfile().getPayload().getAddressesCount());
        // After the change, the old password is rejected.
        assertEquals("SUCCESS", api.updatePassword("secret1", "secret2").getStatus());
        assertEquals("INVALID", api.validatePassword("secret1").getStatus());
    }

    @Test
    public void cards() throws Exception {
        ApiClient api = registered("+27820000002");
        // BIN lookup: this prefix needs a CVV, and the one starting with 9 is not supported.
        assertTrue(api.getBinInfo("4511111111111111").getCvvRequired());
        assertFalse(api.getBinInfo("9111111111111111").getSupported());
        CardRequest expired = card("4111111111111111", null);
        // An expiry year in the past makes linking fail.
        expired.expiryYear = "2001";
        assertEquals(CardStatus.FAILED, api.linkCard(expired).getStatus());
        CardResponse linked = api.linkCard(card("4111111111111111", "123"));
        assertEquals(CardStatus.SUCCESS, linked.getStatus());
        long cardId = linked.getCardList().getCards(0).getCardId();
        // The image id from the card list fetches a non-empty image.
        assertTrue(api.getCardImage(linked.getCardList().getCards(0).getImageId()).getImage().size() > 0);

        ApiClient other = registered("+27820000003");
        // The same card number on a second device comes back as RELINK_REQUIRED rather than being
        // linked.
        assertEquals(CardStatus.RELINK_REQUIRED, other.linkCard(card("4111111111111111", null)).getStatus());

        assertEquals(CardStatus.SUCCESS, api.delinkCard(cardId).getStatus());
        // After delinking, the profile lists no cards.
        assertEquals(0, api.getProfileData(0).getCardList().getCardsCount());
    }

    @Test
    public void paymentAndReceipts() throws Exception {
        ApiClient api = registered("+27820000004");
        api.linkCard(card("5011111111111119", null));
        assertTrue(api.queryLookup("1000000001", "MANUAL").getSuccess());
        AuthRequest order = new AuthRequest();
        order.code = "1000000001";
        // purchaseWithCardKey accepts 1119, the last four digits of the linked card, and refuses
        // 0000.
        assertEquals(LoginResult.ERROR, api.purchaseWithCardKey(order, "0000").getResult());
        LoginResponse paid = api.purchaseWithCardKey(order, "1119");
        assertEquals(LoginResult.SUCCESS, paid.getResult());
        // No receipt exists yet because of the 200 ms delay set in start. It is there 300 ms
        // later, carrying the amount the server holds for this code.
        assertNull(api.pollReceipt(paid.getTimestamp()));
        Thread.sleep(300);
        ReceiptResponse receipt = api.pollReceipt(paid.getTimestamp());
        assertEquals("32.50", receipt.getAmount());
        assertEquals("SUCCESS", receipt.getStatus());

        api.createPassword("secret1");
        // Once a password exists, paying with a wrong one gives INVALID_PASSWORD.
        assertEquals(LoginResult.INVALID_PASSWORD, api.purchasePassword(order, "wrong12").getResult());
    }

    @Test
    public void lookupsAndVas() throws Exception {
        ApiClient api = registered("+27820000005");
        // An unknown code finds nothing.
        assertFalse(api.queryLookup("999", "MANUAL").getSuccess());
        // The code is passed URL-encoded, and the answer is a redirect to a URL on this server.
        ServiceResponse moved = api.queryLookup(URLEncoder.encode("1000000009", "UTF-8"), "SCAN");
        assertTrue(moved.getRedirect().getUrl().startsWith(server.url()));
        // This code leads to value-added service profile 11.
        assertEquals(11, api.queryLookup("2000000001", "SCAN").getData().getVasProfileId());

        // For profile 11, the reference 12 is refused and own is accepted.
        assertFalse(api.queryVas("2000000001", "12", 11, "").getSuccess());
        assertTrue(api.queryVas("2000000001", "own", 11, "").getSuccess());
        // A customer reference on profile 13 returns SELECT_ACCOUNT with two accounts to pick
        // from. Querying one of those accounts then gives its amount, 120.00.
        ServiceResponse accounts = api.queryVas("2000000003", "CUST-100", 13, "");
        assertEquals("SELECT_ACCOUNT", accounts.getMessage());
        assertEquals(2, accounts.getData().getAccountList().getAccountsCount());
        assertEquals(13, accounts.getData().getVasProfileId());
        assertEquals("120.00", api.queryVas("2000000003", "4401-0002", 13, "").getData().getAmount());
        // The menu holds two prepaid items.
        assertEquals(2, api.fetchMenu().getMenu().getPrepaidItemsCount());
    }

    @Test
    public void secureCodeUrls() throws Exception {
        ApiClient api = registered("+27820000006");
        CardResponse linked = api.linkCard(card("5555555555554444", "123"));
        long cardId = linked.getCardList().getCards(0).getCardId();
        // This card is validated through 3DS.
        assertEquals("3DS", linked.getCardList().getCards(0).getValidationMethod());

        SecureCodeResponse validate = api.getValidateUrl(cardId);
        // The one-time password is read from server state using the secure-code id.
        String otp = server.state.secureChecks.get(validate.getSecureCodeId()).otp;
        // TermUrl points back at this server's secure_code.jsp, and MD is sent empty.
        String form = "PaReq=" + validate.getPaReq() + "&TermUrl=" + URLEncoder.encode(server.url() + "/secure_code.jsp", "UTF-8") + "&MD=";
        // A wrong OTP gives a page with no PaRes.
        assertFalse(post(validate.getAcsUrl(), form + "&otp=1").contains("PaRes"));
        // The right OTP gives a page with a hidden PaRes field, which is captured here.
        Matcher m = Pattern.compile("name='PaRes' value='([^']+)'").matcher(post(validate.getAcsUrl(), form + "&otp=" + otp));
        assertTrue(m.find());
        // Posting that PaRes to TermUrl returns a page that calls Nix.handle with the same value.
        assertTrue(post(server.url() + "/secure_code.jsp", "PaRes=" + m.group(1)).contains("Nix.handle('" + m.group(1) + "')"));

        SecureCodeRequest answer = new SecureCodeRequest();
        answer.secureCodeId = validate.getSecureCodeId();
        answer.paRes = m.group(1);
        // validate3ds starts validation with the captured PaRes, and its timestamp identifies the
        // result to poll for.
        LoginResponse started = api.validate3ds(new AuthRequest(), answer);
        assertEquals(LoginResult.SUCCESS, started.getResult());
        AuthResult result = null;
        // Polls up to 20 times, 50 ms apart (about one second), because the result is delayed.
        for (int i = 0; i < 20 && result == null; i++) {
            Thread.sleep(50);
            result = api.pollValidate3ds(started.getTimestamp());
        }
        assertEquals(AuthStatus.SUCCESS, result.getStatus());
        // The card is now marked as validated.
        assertTrue(result.getCardList().getCards(0).getValidated());
    }

    /**
     * Posts a form body and returns the response page decoded as UTF-8. An error status makes
     * getInputStream throw, which fails the test.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) page.write(buf, 0, n);
        }
        return page.toString("UTF-8");
    }
}
