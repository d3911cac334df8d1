/*
 * One blocking call: post bytes to a URL and get the reply, or an IOException.
 */
package com.dravalor.sdk.api.platform;

import java.io.IOException;

/**
 * Transport of the API client: posts a body and returns the reply.
 */
public interface HttpClient {
    HttpResponse post(String url, byte[] body) throws IOException;
}
