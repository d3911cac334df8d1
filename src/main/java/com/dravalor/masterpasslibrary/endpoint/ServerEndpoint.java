package com.dravalor.masterpasslibrary.endpoint;

/**
 * A server base URL paired with a numeric id for the endpoint.
 */
public interface ServerEndpoint {
    String getUrl();
    long getId();

    /** The URL that server pages (such as the 3-D Secure return page) are found under. */
    default String getBaseUrl() { return getUrl(); }

    /** 0 for the live system, 1 for test, as getId. */
    default long getSystemMode() { return getId(); }

    default long getSystemType() { return getId(); }
}
