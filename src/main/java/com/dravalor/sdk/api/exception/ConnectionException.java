/*
 * Checked exception holding a message and a code string; getSmsNumber returns the code and
 * getSmsBody returns the message, so both come straight from the constructor's two arguments.
 */
package com.dravalor.sdk.api.exception;

/**
 * The server refused to open a session for this device (it is not registered or activated).
 * The refusal carries what the device needs to register by SMS: the error code is the number
 * to send the SMS to, the error message is the SMS body.
 */
public class ConnectionException extends Exception {
    private final String code;

    public ConnectionException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getSmsNumber() {
        return code;
    }

    public String getSmsBody() {
        return getMessage();
    }
}
