/*
 * Checked exception that carries the URL to open besides its message; the URL is fixed at
 * construction and read with getUrl.
 */
package com.dravalor.masterpasslibrary.utils;

/**
 * A payment code lookup that the server answered with a redirect; the URL is opened instead.
 */
public class RedirectException extends Exception {

    private final String url;

    public RedirectException(String message, String url) {
        super(message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
