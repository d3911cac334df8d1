/*
 * Checked exception that carries a message plus an appOutOfDate flag, set once in the constructor
 * and read back through isAppOutOfDate.
 */
package com.dravalor.sdk.api.exception;

/**
 * The server asks for an application update. appOutOfDate is true when the update is mandatory.
 */
public class ApiException extends Exception {
    private final boolean appOutOfDate;

    public ApiException(String message, boolean appOutOfDate) {
        super(message);
        this.appOutOfDate = appOutOfDate;
    }

    public boolean isAppOutOfDate() {
        return appOutOfDate;
    }
}
