/*
 * Holds session state and seals the client store for persistence. saveTo serialises both tokens
 * with writeUTF, encrypts them under the local key with a fresh IV and hands IV plus cipher text
 * to Settings; loadFrom reverses this. fetchToken replaces the token and saves at once. The local
 * key must have a length AES accepts, or both directions fail.
 */
package com.dravalor.sdk.api.session;

import com.dravalor.sdk.api.platform.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The open server session (id, sequence number, session key) and the stored client data (client
 * token and activation token). The stored data lives in Settings, encrypted with the local key
 * the session was built with: AES/CBC/PKCS5Padding, random IV written before the cipher text.
 */
public class Session {

    /** What the device keeps between runs. */
    public static class Store {
        /**
         * Both tokens start empty, so a new store serialises as two empty strings.
         */
        public String token = "";
        public String activationToken = "";
    }

    /**
     * One shared generator serves every instance for IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] localKey;
    public byte[] key;
    public long sessionId;
    public long sequenceNumber;
    public Store store = new Store();

    public Session(byte[] localKey) {
        this.localKey = localKey;
        this.key = localKey;
    }

    /** Replaces store with what settings hold; nothing stored (or unreadable) gives an empty store. */
    public void loadFrom(Settings settings) {
        store = new Store();
        byte[] sealed = settings.load();
        // Sixteen bytes or fewer hold at most the IV, so there is no cipher text to read.
        if (sealed == null || sealed.length <= 16) {
            return;
        }
        try {
            // The first 16 bytes are the IV and the rest is cipher text, e.g. a 32-byte blob gives
            // 16 bytes to decrypt.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(sealed, 16))
                    .doFinal(sealed, 16, sealed.length - 16);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
            store.token = in.readUTF();
            store.activationToken = in.readUTF();
        } catch (GeneralSecurityException | IOException e) {
            // A wrong key, bad padding or a truncated string leaves an empty store instead of a
            // half-filled one.
            e.printStackTrace();
            store = new Store();
        }
    }

    public void saveTo(Settings settings) {
        try {
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(plain);
            // writeUTF throws on null, so null tokens are written as empty strings.
            out.writeUTF(store.token == null ? "" : store.token);
            out.writeUTF(store.activationToken == null ? "" : store.activationToken);
            out.flush();
            // A new IV per save makes each blob differ; e.g. token "ab" and an empty activation
            // token give 6 plain bytes, padded to 16, so a 32-byte blob.
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            ByteArrayOutputStream sealed = new ByteArrayOutputStream();
            sealed.write(iv);
            sealed.write(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.toByteArray()));
            settings.store(sealed.toByteArray());
        } catch (GeneralSecurityException | IOException e) {
            // Failures, such as a key length AES rejects or a string too long for writeUTF,
            // surface as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Makes a new client token for this device and keeps it in settings. */
    public String fetchToken(Settings settings) {
        // The activation token already in store is kept and saved with the new token.
        store.token = UUID.randomUUID().toString();
        saveTo(settings);
        return store.token;
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(localKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
