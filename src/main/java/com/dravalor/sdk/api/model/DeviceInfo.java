/*
 * Plain holder of three identifier strings, each null until set.
 */
package com.dravalor.sdk.api.model;

/**
 * Identifiers of the handset.
 */
public class DeviceInfo {
    public String imei;
    public String imei2;
    public String deviceId;
}
