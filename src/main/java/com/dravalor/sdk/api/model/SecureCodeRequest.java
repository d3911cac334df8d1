/*
 * Plain holder of a challenge id and a response string.
 */
package com.dravalor.sdk.api.model;

/**
 * The answer of a 3-D Secure challenge: the challenge id and the PaRes the issuer returned.
 */
public class SecureCodeRequest {
    public long secureCodeId;
    public String paRes;
}
