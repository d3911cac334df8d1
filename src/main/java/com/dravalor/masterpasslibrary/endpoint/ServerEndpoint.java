package com.dravalor.masterpasslibrary.endpoint;

/**
 * A server base URL paired with a numeric id for the endpoint.
 */
public interface ServerEndpoint {
    String getUrl();
    long getId();
}
