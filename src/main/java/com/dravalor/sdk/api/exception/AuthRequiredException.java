/*
 * Checked exception built without arguments; its message is always the fixed text "Authentication
 * required".
 */
package com.dravalor.sdk.api.exception;

/**
 * A call failed: an HTTP status other than 200/403, an I/O error or a reply that does not parse.
 */
public class AuthRequiredException extends Exception {
    public AuthRequiredException() {
        super("Authentication required");
    }
}
