/*
 * Checked exception holding only a message, which is passed unchanged to Exception.
 */
package com.dravalor.sdk.api.exception;

/**
 * The session is open but the user must accept the latest terms first; the message is shown
 * in the terms dialog.
 */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
