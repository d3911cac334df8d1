/*
 * Plain holder with public fields; id starts at zero and alias at null.
 */
package com.dravalor.sdk.api.model;

/**
 * Summary of a billing or shipping address (or account): its id and the alias it is shown under.
 */
public class Address {
    public long id;
    public String alias;
}
