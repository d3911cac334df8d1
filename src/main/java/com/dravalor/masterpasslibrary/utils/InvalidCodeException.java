/*
 * Checked exception carrying only a message, so callers must handle a refused code explicitly.
 */
package com.dravalor.masterpasslibrary.utils;

/**
 * A payment code lookup that the server refused; the message is the server's, shown to the user.
 */
public class InvalidCodeException extends Exception {

    public InvalidCodeException(String message) {
        super(message);
    }
}
