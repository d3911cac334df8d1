/*
 * Plain holder; the numeric fields start at zero and mcc and mnc at null.
 */
package com.dravalor.sdk.api.model;

/**
 * Where the handset is: GPS position and the serving GSM cell.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public int cellId;
    public int locAreaCode;
    public String mcc;
    public String mnc;
}
