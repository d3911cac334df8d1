/*
 * Holder of one byte blob: store replaces it and load returns the last stored value.
 */
package com.dravalor.sdk.api.platform;

/**
 * Persistent store of one blob: the session data, encrypted with the device's local key.
 */
public interface Settings {
    void store(byte[] bytes);

    byte[] load();
}
