/*
 * A fresh random IV per call makes each output differ even for the same text and key. The IV
 * travels in front of the cipher text so the receiver can split it off.
 */
package com.dravalor.sdk.api.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a text field (a password) under the session key: AES/CBC/PKCS5Padding with a random
 * 16-byte IV; the result is the hex of IV followed by the cipher text. The server decrypts it
 * with the same session key.
 */
public class FieldCipher {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(byte[] key, String text) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
            // A 3-byte text pads to one block, giving 32 hex characters for the IV plus 32 for the
            // cipher text, 64 in all. A 16-byte text gains a whole padding block, giving 96.
            return toHex(iv) + toHex(sealed);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            // A wrong key length (AES takes 16, 24 or 32 bytes) surfaces here as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift undoes sign extension: byte 0xAB (-85) >> 4 is -6, and & 0xF
            // gives 10, so the output is "ab" in lowercase.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
