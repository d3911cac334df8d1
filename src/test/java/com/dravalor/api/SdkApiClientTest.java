/*
 * Drives ApiClient against an in-memory transport and settings store. Transport records each
 * session-open request and answers with session ids 1, 2, 3 in order and a 16-byte key per
 * session. Every other request is read as a session header; on purchase and password paths, the
 * request after it has its password fields decrypted with the key of the session named in that
 * header. The tests compare those decrypted passwords and the recorded open requests, so a value
 * sealed under the wrong session key fails decryption instead of passing.
 */
package com.dravalor.api;

import static org.junit.Assert.assertEquals;

import com.dravalor.sdk.api.model.AppInfo;
import com.dravalor.sdk.api.model.DeviceInfo;
import com.dravalor.sdk.api.platform.HttpClient;
import com.dravalor.sdk.api.platform.HttpResponse;
import com.dravalor.sdk.api.platform.Settings;
import com.dravalor.messages.LoginRequest;
import com.dravalor.messages.LoginResponse;
import com.dravalor.messages.LoginResult;
import com.dravalor.sdk.api.model.AuthRequest;
import com.dravalor.sdk.messages.NewSessionRequest;
import com.dravalor.sdk.messages.PasswordRequest;
import com.dravalor.sdk.messages.PurchaseRequest;
import com.dravalor.sdk.messages.SessionHeader;
import com.dravalor.sdk.messages.SessionResponse;
import com.dravalor.sdk.messages.SessionStatus;
import com.dravalor.sdk.messages.SmsResponse;
import com.google.protobuf.ByteString;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** ApiClient's own rules, against a scripted transport. */
public class SdkApiClientTest {

    /** Answers /session/new with a fresh id and key; other paths with the scripted status. */
    static class Transport implements HttpClient {
        final List<NewSessionRequest> opens = new ArrayList<>();
        final List<byte[]> keys = new ArrayList<>();
        final List<String> passwords = new ArrayList<>();
        int status = 200;
        byte[] reply = new byte[0];

        @Override
        public HttpResponse post(String url, byte[] body) throws java.io.IOException {
            InputStream in = new ByteArrayInputStream(body);
            if (url.contains("/session/new/")) {
                opens.add(NewSessionRequest.parseDelimitedFrom(in));
                // Key n is "session-key-" plus 10+n plus "xx", 16 bytes; the first open gives
                // "session-key-11xx", an AES-128 key.
                byte[] key = ("session-key-" + (10 + opens.size()) + "xx").getBytes();
                keys.add(key);
                return new HttpResponse(200, SessionResponse.newBuilder().setSuccess(true)
                        .setSessionId(opens.size()).setSequenceNumber(1)
                        .setSessionKey(ByteString.copyFrom(key)).setToken("client-token").build().toByteArray());
            }
            SessionHeader header = SessionHeader.parseDelimitedFrom(in);
            // Session ids equal the open count, so id n maps to keys index n-1.
            byte[] key = keys.get((int) header.getSessionId() - 1);
            if (url.contains("/purchase")) {
                PurchaseRequest purchase = PurchaseRequest.parseDelimitedFrom(in);
                // The card key hex is taken as cipher text alone, so a 16-byte IV prefix is added
                // before decrypt splits it.
                passwords.add(purchase.hasCardKey() ? decrypt(key, "00000000000000000000000000000000" + purchase.getCardKey().getCardKey())
                        : decrypt(key, purchase.getPassword().getPassword()));
            } else if (url.contains("Password/")) {
                PasswordRequest request = PasswordRequest.parseDelimitedFrom(in);
                passwords.add(decrypt(key, request.getPassword()));
                if (request.hasNewPassword()) passwords.add(decrypt(key, request.getNewPassword()));
            }
            // A scripted status lasts for one reply and then falls back to 200, so a 403 hits only
            // the next non-open request.
            int s = status;
            status = 200;
            return new HttpResponse(s, reply);
        }
    }

    static class Store implements Settings {
        byte[] bytes;
        public void store(byte[] b) { bytes = b; }
        public byte[] load() { return bytes; }
    }

    static ApiClient client(Transport transport, Settings settings) {
        return client(transport, settings, "9774d56d682e549c");
    }

    static ApiClient client(Transport transport, Settings settings, String deviceId) {
        DeviceInfo device = new DeviceInfo();
        device.deviceId = deviceId;
        AppInfo app = new AppInfo();
        app.platformName = "Android";
        app.platformVersion = "35";
        // Nothing connects to this URL; Transport only matches path fragments of the URL it is
        // given.
        return new ApiClient("http://127.0.0.1:1/nix", "wallet", device, settings, transport, "Android Test 1.0 (1)", app, "+00:00");
    }

    static String decrypt(byte[] key, String hex) {
        byte[] all = new byte[hex.length() / 2];
        // Each pair of hex digits becomes one byte, e.g. "1f" gives 31; the first 16 bytes are
        // then used as the IV.
        for (int i = 0; i < all.length; i++) all[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
            return new String(c.doFinal(all, 16, all.length - 16), "UTF-8");
        } catch (Exception e) {
            // Any decryption failure fails the test, which is how a password sealed under the
            // wrong key shows up.
            throw new AssertionError(e);
        }
    }

    @Test
    public void forbiddenReopensSessionAndResendsPasswordUnderNewKey() throws Exception {
        Transport transport = new Transport();
        ApiClient client = client(transport, new Store());
        // The session is opened first so that the scripted 403 falls on validatePassword and not
        // on the open.
        client.openSession();
        transport.status = 403;
        transport.reply = LoginRequest.newBuilder().setStatus("VALIDATED").build().toByteArray();

        assertEquals("VALIDATED", client.validatePassword("secret").getStatus());
        assertEquals(2, transport.opens.size());
        // The password decrypts once under each session's key, so the resend was resealed after
        // the reopen.
        assertEquals(Arrays.asList("secret", "secret"), transport.passwords);
    }

    @Test
    public void passwordsAndCardKeyAreSealedUnderTheSessionTheyAreSentIn() throws Exception {
        Transport transport = new Transport();
        transport.reply = LoginRequest.newBuilder().setStatus("CREATED").build().toByteArray();
        // Fresh clients that never call openSession are expected to open a session themselves,
        // since Transport needs a header to find a key.
        client(transport, new Store()).createPassword("first");
        transport.reply = LoginResponse.newBuilder().setResult(LoginResult.INVALID_PASSWORD).build().toByteArray();
        client(transport, new Store()).purchaseWithCardKey(new AuthRequest(), "1234");

        ApiClient client = client(transport, new Store());
        client.openSession();
        transport.status = 403;
        // Each 403 makes the password appear twice in the expected list below, once per session.
        client.purchasePassword(new AuthRequest(), "pay");
        transport.status = 403;
        transport.reply = LoginRequest.newBuilder().setStatus("UPDATED").build().toByteArray();
        client.updatePassword("old", "new");

        // create gives "first", the card-key purchase "1234", the purchase hit by a 403 "pay"
        // twice, and the update hit by a 403 "old" and "new" twice.
        assertEquals(Arrays.asList("first", "1234", "pay", "pay", "old", "new", "old", "new"), transport.passwords);
    }

    @Test
    public void aDeviceIdLongerThanTheKeyStillSealsTheStore() throws Exception {
        Transport transport = new Transport();
        Store settings = new Store();
        // A 20-character device id is used, and a second client on the same Settings must read the
        // token the first one sealed.
        client(transport, settings, "9774d56d682e549c0042").openSession();
        client(transport, settings, "9774d56d682e549c0042").openSession();
        assertEquals(transport.opens.get(0).getToken(), transport.opens.get(1).getToken());
    }

    @Test
    public void activationTokenAndClientTokenSurviveANewClient() throws Exception {
        Transport transport = new Transport();
        Store settings = new Store();
        ApiClient first = client(transport, settings);
        transport.reply = SmsResponse.newBuilder().setStatus(SessionStatus.SUCCESS).setActivationToken("act-1").build().toByteArray();
        // activateSession runs on a client that has not opened a session, so the first recorded
        // open comes from it.
        first.activateSession("12345");

        client(transport, settings).openSession();

        NewSessionRequest reopened = transport.opens.get(1);
        // The second client, built over the same settings, must send the stored activation token
        // and client token.
        assertEquals("act-1", reopened.getActivationToken());
        assertEquals(transport.opens.get(0).getToken(), reopened.getToken());
    }
}
