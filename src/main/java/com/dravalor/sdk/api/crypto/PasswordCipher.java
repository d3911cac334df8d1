/*
 * Reuses FieldCipher.toHex for the output and differs from FieldCipher only in the IV, which comes
 * from the caller's counter instead of random bytes.
 */
package com.dravalor.sdk.api.crypto;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a card key (PIN or CVV) under the session key: AES/CBC/PKCS5Padding whose IV is
 * eight zero bytes followed by the big-endian counter; the result is the hex of the cipher text
 * alone. The server decrypts it with the same session key and counter (the client sends 0).
 */
public class PasswordCipher {

    public static String encrypt(byte[] key, String text, long counter) {
        // allocate gives zero bytes and putLong writes big-endian into bytes 8 to 15: counter 1
        // leaves bytes 0 to 14 zero and makes byte 15 equal to 1.
        byte[] iv = ByteBuffer.allocate(16).putLong(8, counter).array();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return FieldCipher.toHex(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            // Key-length and cipher failures are rethrown unchecked, so callers need no checked
            // exception handling.
            throw new IllegalStateException(e);
        }
    }
}
