/*
 * getToken maps a null token to an empty string; key has no such guard.
 */
package com.dravalor.sdk.api.model;

/**
 * The device's local key (it encrypts the stored session data) and the client token.
 */
public class Credentials {
    public String key;
    public String token;

    public String getToken() {
        return token == null ? "" : token;
    }
}
