/*
 * Status and body of a reply; the fields are final, but the body array is stored as given, not
 * copied.
 */
package com.dravalor.sdk.api.platform;

/**
 * Status code and body of one HTTP reply.
 */
public class HttpResponse {
    public final int statusCode;
    public final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
