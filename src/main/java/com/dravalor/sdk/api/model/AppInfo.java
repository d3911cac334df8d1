/*
 * Plain holder of public string fields, all null until the caller sets them.
 */
package com.dravalor.sdk.api.model;

/**
 * The application and platform that open a session.
 */
public class AppInfo {
    public String appVersion;
    public String model;
    public String walletId;
    public String platformName;
    public String platformVersion;
}
